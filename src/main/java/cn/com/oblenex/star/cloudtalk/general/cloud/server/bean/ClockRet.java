/*
 * Extends BaseRet with one clock string, so an instance carries both resultCode and clock.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

public class ClockRet extends BaseRet {
    private String clock;

    public String getClock() {
        return clock;
    }

    public void setClock(String clock) {
        this.clock = clock;
    }
}
