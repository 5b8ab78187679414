/*
 * Extends BaseRet with three separate login outputs, loginToken, token and userId, each null until
 * set.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

public class LoginRet extends BaseRet {
    /**
     * loginToken and token are independent fields; setting one does not fill the other.
     */
    private String loginToken;
    private String token;
    private String userId;

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
