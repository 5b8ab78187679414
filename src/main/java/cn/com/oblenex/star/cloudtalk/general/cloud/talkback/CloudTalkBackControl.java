/*
 * Provides one process-wide talkback controller that forwards video, audio and capture requests to
 * a CloudCallControl and relays capture results to an ICloudTalkBack listener. Both are injected
 * through setters after getInstance. Until they are set, requests are ignored, the two state
 * queries return false and results are discarded.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.talkback;

import android.content.Context;
import android.widget.LinearLayout;

import cn.com.oblenex.star.cloudtalk.general.cloud.call.CloudCallControl;

/**
 * CloudTalkBackControl云对讲控制类
 */
public class CloudTalkBackControl {

    private final String tag = CloudTalkBackControl.class.getSimpleName();

    private CloudCallControl cloudInterface;//通话接口
    private ICloudTalkBack talkBackListener;//回调

    private static CloudTalkBackControl instance;
    /**
     * 获取单实例
     * @return CloudTalkBackControl
     */
    public static CloudTalkBackControl getInstance() {
        // Locking on the class makes the null check and creation atomic, so concurrent first
        // callers get the same instance.
        synchronized (CloudTalkBackControl.class) {
            if (instance == null) {
                instance = new CloudTalkBackControl();
            }
            return instance;
        }
    }

    /**
     * Set this before any media request; null turns every request back into a no-op.
     */
    public void setiCloudInterface(CloudCallControl cloudInterface) {
        this.cloudInterface = cloudInterface;
    }

    /**
     * Receives the results relayed by onScreenShotResult and onRecordVideoResult; while null,
     * those results are lost.
     */
    public void setiCloudTalkBack(ICloudTalkBack iCloudTalkBack) {
        this.talkBackListener = iCloudTalkBack;
    }

    /**********************************************************
     *  Interface Category - Video View
    ***********************************************************/

    /**
     *  初始化视频画面
     * @param context Context
     * @param videoContainer 视频容器
     * @param snapContainer 抓拍容器
     */
    public void initVideoView(Context context, LinearLayout videoContainer, LinearLayout snapContainer){
        // Without a transport nothing is set up, so the containers stay empty if
        // setiCloudInterface has not run.
        if (cloudInterface != null) cloudInterface.initCameraPreview(context, videoContainer, snapContainer);
    }

    /**********************************************************
     *  Interface Category - Setting
     ***********************************************************/

    /**
     *  设置麦克风静音状态
     * @param isMicOn boolean
     */
    public void setMicMute(boolean isMicOn){
        if (cloudInterface != null) cloudInterface.setMicMute(isMicOn);
    }

    /**
     * 查询当前麦克风状态
     * @return boolean
     */
    public boolean isMicMute(){
        // False means either not muted or no transport set; callers cannot tell these apart.
        if (cloudInterface != null) return cloudInterface.isMicMute();
        else return false;
    }

    /**
     * 修改是否开启扬声器播放
     * @param isSpeakerOn boolean
     */
    public void setSpeakerphone(boolean isSpeakerOn){
        if (cloudInterface != null) cloudInterface.setSpeakerphone(isSpeakerOn);
    }

    /**
     * 获取当前通话扬声器状态
     * @return boolean
     */
    public boolean isSpeakerphone(){
        if (cloudInterface != null) return cloudInterface.isSpeakerphoneOn();
        else return false;
    }

    /**********************************************************
     *  Interface Category - Capture
     ***********************************************************/

    /**
     * 截屏
     * @param sessionId String
     * @param path String
     */
    public void screenShot(String sessionId, String path) {
        // No result comes back here; onScreenShotResult is where a capture outcome is passed on to
        // the listener.
        if (cloudInterface != null) cloudInterface.videoCapture(sessionId, path);
    }

    /**
     * 开始录像
     * @param path String 保存路径
     */
    public void startRecordVideo(String path) {
        // Nothing here tracks whether a recording is running, so pairing start and stop is up to
        // the caller.
        if (cloudInterface != null) cloudInterface.startVideoRecord(path);
    }

    /**
     * 停止录像
     */
    public void stopRecordVideo() {
        if (cloudInterface != null) cloudInterface.stopVideoRecord();
    }

    /**
     *  屏幕截屏回调
     * @param isSuccess boolean
     * @param imgPath String
     */
    public void onScreenShotResult(boolean isSuccess, String imgPath){
        if (talkBackListener != null) talkBackListener.onScreenShotResult(isSuccess, imgPath);
    }

    /**
     * 录像回调
     * @param isSuccess boolean
     * @param path String
     */
    public void onRecordVideoResult(boolean isSuccess, String path){
        if (talkBackListener != null) talkBackListener.onRecordVideoResult(isSuccess,path);
    }

}
