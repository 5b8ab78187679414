/*
 * Root of the request types: supplies the token and userId strings that its subclasses inherit,
 * each null until set.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class BaseRequest {
    private String token;
    private String userId;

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
