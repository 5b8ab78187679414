/*
 * Extends BaseRequest with password, phoneNo, type and verifyCode strings, mirroring
 * EmailRegisterRequest with phoneNo in place of email and verifyCode in place of code.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class PhoneRegisterRequest extends BaseRequest {
    private String password;
    private String phoneNo;
    private String type;
    /**
     * verifyCode is stored as given; this class does not compare it with anything.
     */
    private String verifyCode;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
