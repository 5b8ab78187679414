/*
 * Holds five independent String values for a login session: an account and password alongside
 * token, userId and userToken. Each getter returns its field as last set, and each field stays
 * null until its setter runs. Nothing here checks or links the values.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server;

public class LoginInfoBean {
    private String account;
    private String password;
    /**
     * token and userToken are separate fields; setting one leaves the other unchanged.
     */
    private String token;
    private String userId;
    private String userToken;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
