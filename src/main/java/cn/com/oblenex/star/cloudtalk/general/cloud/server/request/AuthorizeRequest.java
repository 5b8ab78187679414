/*
 * Adds one authorize string to the token and userId inherited from BaseRequest.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class AuthorizeRequest extends BaseRequest {
    private String authorize;

    public String getAuthorize() {
        return authorize;
    }

    public void setAuthorize(String authorize) {
        this.authorize = authorize;
    }
}
