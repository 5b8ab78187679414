/*
 * Extends BaseRequest with an appAccount and a startDate and endDate pair.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class RecordLogRequest extends BaseRequest {
    private String appAccount;
    /**
     * Both dates are plain Strings; no parsing or ordering check ensures that startDate comes
     * before endDate.
     */
    private String endDate;
    private String startDate;

    public String getAppAccount() {
        return appAccount;
    }

    public void setAppAccount(String appAccount) {
        this.appAccount = appAccount;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
