package cn.com.oblenex.star.cloudtalk.general.cloud.talkback;

/**
 * The far end of a talk-back session: its address and the call account it is reached at.
 */
public class CloudRemoteInfo {
    private String destAddr;
    private String userId;

    /**
     * Leaves both fields null until their setters run. Use the two-argument constructor when both
     * are known.
     */
    public CloudRemoteInfo() {
    }

    public CloudRemoteInfo(String destAddr, String userId) {
        this.destAddr = destAddr;
        this.userId = userId;
    }

    public String getDestAddr() {
        return destAddr;
    }

    public void setDestAddr(String destAddr) {
        this.destAddr = destAddr;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
