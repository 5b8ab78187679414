/*
 * A plain holder for the call-event type string posted on EventBus.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.call;

public class CallStateEvent {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
