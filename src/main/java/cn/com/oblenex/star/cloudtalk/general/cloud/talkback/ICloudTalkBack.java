package cn.com.oblenex.star.cloudtalk.general.cloud.talkback;

/**
 * ICloudTalkBack云对讲网络返回数据及播放铃声的接口
 */
public interface ICloudTalkBack {

    /**
     * Callbacks come from the talk-back layer; implementers should not assume which thread calls
     * them.
     */
    void onUnLockResult(boolean isSuccess);

    void onScreenShotResult(boolean isSuccess, String imgPath);

    void onRecordVideoResult(boolean isSuccess, String path);

    void starRing();

    void stopRing();

    /**
     * Returns the room number for the given device address.
     */
    String getFixRoomNumber(String destAddr);
}
