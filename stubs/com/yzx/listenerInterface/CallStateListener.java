// Stand-in for the call SDK: call state and media callbacks.
package com.yzx.listenerInterface;

import com.yzx.api.UCSCameraType;
import com.yzxtcp.data.UcsReason;

public interface CallStateListener {
    void onIncomingCall(String callId, String callType, String caller, String nickName, String userData);

    void onDialFailed(String dest, UcsReason reason);

    void onHangUp(String dest, UcsReason reason);

    void onConnecting(String dest);

    void onAlerting(String dest);

    void onAnswer(String dest, String info);

    void onDTMF(int code);

    void onCameraCapture(String imgPath);

    void initPlayout(int sampleRate, int num_channels, int bytesPerSample);

    void initRecording(int sampleRate, int OutChannelMode, int InChannelMode);

    void onEncryptStream(byte[] outInfo, byte[] encContent, int encLen, int[] outLen);

    void onDecryptStream(byte[] UserId, byte[] encContent, int encLen, int[] outLen);

    void onNetWorkState(int type, String status);

    int readRecordingData(byte[] data, int length);

    int writePlayoutData(byte[] data, int length);

    void onRemoteCameraMode(UCSCameraType ucsCameraType);

    void singlePass(int state);

    void onTransPreviewImg(String userId, byte[] imageData, int length);
}
