/*
 * Extends BaseRequest with four strings (brocastFlag, code, timestamp, value) and a list of
 * queueName strings.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.request;

import java.util.List;

public class MqFunctionRequest extends BaseRequest {
    private String brocastFlag;
    private String code;
    /**
     * queueName is a List despite its singular name; setQueueName stores the given reference
     * without copying, so later changes to that list show through getQueueName.
     */
    private List<String> queueName;
    /**
     * timestamp is a String; no clock or format is applied here.
     */
    private String timestamp;
    private String value;

    public String getBrocastFlag() {
        return brocastFlag;
    }

    public void setBrocastFlag(String brocastFlag) {
        this.brocastFlag = brocastFlag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<String> getQueueName() {
        return queueName;
    }

    public void setQueueName(List<String> queueName) {
        this.queueName = queueName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
