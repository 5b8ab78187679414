// Stand-in for the call SDK: video calls to door stations; every call is answered at once.
package com.yzx.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.yzx.listenerInterface.CallStateListener;
import com.yzxtcp.data.UcsReason;

import org.webrtc.voiceengine.WebRtcAudioTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCSCall {
    private static final List<CallStateListener> callStateListeners = new CopyOnWriteArrayList<>();

    private static boolean cameraPreViewStatu;
    private static boolean extAudioTransEnable;
    private static LinearLayout localLayout;
    private static LinearLayout remoteLayout;
    private static UCSCameraType videoMode;
    private static UCSCameraType refreshedCamera;
    private static UCSFrameType frameType;
    private static int localRotation;
    private static boolean micMute;
    private static String recordPath;

    /**
     * Counts dials and hang-ups, so an answer posted for a call already hung up is dropped.
     */
    private static int callSeq;
    private static WebRtcAudioTrack audioTrack;

    public static void addCallStateListener(CallStateListener listener) {
        callStateListeners.add(listener);
    }

    public static void setCameraPreViewStatu(Context context, boolean statu) {
        cameraPreViewStatu = statu;
    }

    public static void setExtAudioTransEnable(Context context, boolean enable) {
        extAudioTransEnable = enable;
    }

    public static void initCameraConfig(Context context, LinearLayout local, LinearLayout remote) {
        localLayout = local;
        remoteLayout = remote;
    }

    /**
     * The door station alerts and answers; the call's audio then plays silence until hangUp.
     */
    public static void dial(CallType callType, final String dest, String userData) {
        // The callType and userData arguments are ignored and nothing leaves the device, whereas
        // the SDK places the call through its server and reports alerting and answer only as the
        // callee responds.
        final int seq;
        synchronized (UCSCall.class) {
            seq = ++callSeq;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (UCSCall.class) {
                    if (seq != callSeq) {
                        return;
                    }
                    if (audioTrack == null) {
                        audioTrack = new WebRtcAudioTrack();
                        audioTrack.startPlayout();
                    }
                }
                for (CallStateListener listener : callStateListeners) {
                    listener.onAlerting(dest);
                }
                for (CallStateListener listener : callStateListeners) {
                    listener.onAnswer(dest, "");
                }
            }
        });
    }

    public static void hangUp(final String dest) {
        synchronized (UCSCall.class) {
            callSeq++;
            if (audioTrack != null) {
                audioTrack.stopPlayout();
                audioTrack = null;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (CallStateListener listener : callStateListeners) {
                    listener.onHangUp(dest, new UcsReason(0, "hang up"));
                }
            }
        });
    }

    public static void setMicMute(boolean mute) {
        micMute = mute;
    }

    public static boolean isMicMute() {
        return micMute;
    }

    public static void setSpeakerphone(Context context, boolean on) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(on);
    }

    public static boolean isSpeakerphoneOn(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn();
    }

    public static void switchVideoMode(UCSCameraType cameraType) {
        videoMode = cameraType;
    }

    public static void refreshCamera(UCSCameraType cameraType, UCSFrameType type) {
        refreshedCamera = cameraType;
        frameType = type;
    }

    public static void videoUpdateLocalRotation(int rotation, int cameraIndex) {
        localRotation = rotation;
    }

    /**
     * Saves the (blank) picture of the camera as a JPEG named fileName in folder (the app's call
     * screen passes the name, then the folder), then reports onCameraCapture.
     */
    public static void videoCapture(UCSCameraType cameraType, String fileName, String folder) {
        final String imgPath = new File(folder, fileName).getPath();
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        try {
            FileOutputStream out = openFile(imgPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (CallStateListener listener : callStateListeners) {
                    listener.onCameraCapture(imgPath);
                }
            }
        });
    }

    /**
     * Writes a short empty recording to videoPath.
     */
    public static void startVideoRecord(String videoPath, int mode) {
        recordPath = videoPath;
        try {
            FileOutputStream out = openFile(videoPath);
            out.write(new byte[16]);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void stopVideoRecord() {
        recordPath = null;
    }

    private static FileOutputStream openFile(String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        return new FileOutputStream(file);
    }
}
