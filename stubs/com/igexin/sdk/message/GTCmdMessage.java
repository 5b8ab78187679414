// Stand-in for the push SDK: the result of a push command.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
