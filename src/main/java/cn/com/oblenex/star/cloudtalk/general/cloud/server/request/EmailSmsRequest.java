/*
 * Extends BaseRequest with a single email string; no format check is done.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class EmailSmsRequest extends BaseRequest {
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
