/*
 * Extends BaseRequest with appId, customerId and customerPwd, so one object holds these three
 * strings plus the inherited token and userId.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class AppLoginRequest extends BaseRequest {
    private String appId;
    private String customerId;
    /**
     * customerPwd is stored and returned exactly as given; this class applies no transformation.
     */
    private String customerPwd;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerPwd() {
        return customerPwd;
    }

    public void setCustomerPwd(String customerPwd) {
        this.customerPwd = customerPwd;
    }
}
