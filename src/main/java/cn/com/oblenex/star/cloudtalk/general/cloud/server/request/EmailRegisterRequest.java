/*
 * Extends BaseRequest with four strings: code, email, password and type.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class EmailRegisterRequest extends BaseRequest {
    /**
     * code is a plain String; this class neither checks nor converts it.
     */
    private String code;
    private String email;
    /**
     * password is held exactly as set, with no processing here.
     */
    private String password;
    /**
     * type accepts any String; no values are defined for it.
     */
    private String type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
