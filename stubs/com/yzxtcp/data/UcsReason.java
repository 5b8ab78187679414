// Stand-in for the call SDK: a result code with its message.
package com.yzxtcp.data;

public class UcsReason {
    private int reason;
    private String msg;

    public UcsReason(int reason, String msg) {
        this.reason = reason;
        this.msg = msg;
    }

    public int getReason() {
        return reason;
    }

    public String getMsg() {
        return msg;
    }
}
