// Stand-in for the call SDK's voice engine: call playout through AudioTrackThread, fed with silence.
package org.webrtc.voiceengine;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class WebRtcAudioTrack {
    private static final String TAG = "WebRtcAudioTrack";
    private static final int SAMPLE_RATE = 16000;
    private static final int BUFFER_MS = 10;

    static boolean speakerMute = false;

    boolean NoPlay = false;
    boolean existSdcard = false;
    long nativeAudioTrack = 0;
    int samplesPerMs = SAMPLE_RATE / 1000;
    int bytesPerBuffer = samplesPerMs * BUFFER_MS * 2;
    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bytesPerBuffer);
    byte[] emptyBytes = new byte[bytesPerBuffer];
    byte[] tempBufPlay = new byte[bytesPerBuffer];
    AudioTrack audioTrack;
    FileOutputStream fosPlay;
    int bufferedPlaySamples;
    int playPosition;
    int playDelayMs;

    private AudioTrackThread audioThread;

    public void startPlayout() {
        // Rate and channels are fixed at 16 kHz mono here, whereas the voice engine's version
        // takes them from the earlier initPlayout call.
        int minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufferSize, bytesPerBuffer * 2), AudioTrack.MODE_STREAM);
        audioThread = new AudioTrackThread(this, "AudioTrackJavaThread");
        audioThread.setDaemon(true);
        audioThread.start();
    }

    public void stopPlayout() {
        audioThread.stopThread();
        audioThread = null;
        audioTrack.release();
        audioTrack = null;
    }

    /**
     * Fills byteBuffer with the next 10 ms of the call's audio (silence here), taking as long as it lasts.
     */
    void nativeGetPlayoutData(int sizeInBytes, long nativeAudioTrack) {
        byteBuffer.clear();
        byteBuffer.put(emptyBytes, 0, sizeInBytes);
        byteBuffer.rewind();
        try {
            Thread.sleep(BUFFER_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void Logd(String msg) {
        Log.d(TAG, msg);
    }

    static void Loge(String msg) {
        Log.e(TAG, msg);
    }
}
