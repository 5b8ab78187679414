// Stand-in for the call SDK's voice engine: audio helpers.
package org.webrtc.voiceengine;

public final class WebRtcAudioUtils {

    public static String getThreadInfo() {
        return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
    }
}
