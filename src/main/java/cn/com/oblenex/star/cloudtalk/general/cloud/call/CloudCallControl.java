/*
 * The call operations the talk-back code relies on: login and logout against the cloud server,
 * opening and closing a video call, camera preview, mic and speaker control, snapshots, recording
 * and pass-through data. It also takes listeners for call status and incoming data.
 * CloudCallManager implements it over the UCS call library.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.call;

import android.content.Context;
import android.widget.LinearLayout;

import cn.com.oblenex.star.cloudtalk.general.cloud.callback.CallStatusListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.callback.TranslateListener;

/**
 * 设备控制接口
 */
public interface CloudCallControl {

    void refreshLogin();
    void initCameraPreview(Context context, LinearLayout localVideoLayout, LinearLayout remoteVideoLayout);

    void connect(String target);

    void login(String userId, String serverToken);

    void addTranslateListener(TranslateListener translateListener);

    void addCallStatusListener(CallStatusListener callStatusListener);

    void setMicMute(boolean on);

    void logout();

    void startVideoRecord(String videoPath);

    void sendData(String dest, String string);

    void setSpeakerphone(boolean on);

    void disconnect();

    void videoCapture(String toUserId, String imgPath);

    int getLoginState();

    boolean isMicMute();

    boolean isSpeakerphoneOn();

    void stopVideoRecord();
}
