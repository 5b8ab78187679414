/*
 * Extends BaseRequest with appId, email, mobile, sign and timestamp strings, each null until set.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class RegisterAppUserRequest extends BaseRequest {
    private String appId;
    private String email;
    /**
     * The phone field is named mobile here rather than phoneNo.
     */
    private String mobile;
    /**
     * sign is only stored and returned; this class computes no signature and checks none.
     */
    private String sign;
    private String timestamp;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
