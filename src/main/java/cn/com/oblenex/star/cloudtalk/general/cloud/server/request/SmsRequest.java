/*
 * Request bean for an SMS call, adding five String fields to BaseRequest: clock, phoneNo,
 * phoneNo_t, prefix and type. Each has a plain getter and setter that store or return the value
 * exactly as given; nothing here formats the numbers, combines them with the prefix or checks the
 * type.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

public class SmsRequest extends BaseRequest {
    private String clock;
    private String phoneNo;
    private String phoneNo_t;
    private String prefix;
    private String type;

    public String getClock() {
        return clock;
    }

    public void setClock(String clock) {
        this.clock = clock;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPhoneNo_t() {
        return phoneNo_t;
    }

    public void setPhoneNo_t(String phoneNo_t) {
        this.phoneNo_t = phoneNo_t;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
