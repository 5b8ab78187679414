// Stand-in for the call SDK: result of a data-channel send.
package com.yzxtcp.listener;

public interface OnSendTransRequestListener {
    void onSuccess(String userTel, String requestId);

    void onError(int errorCode, String erroInfo);
}
