// Stand-in for the call SDK: login to the call server and the data channel to door stations.
package com.yzxtcp;

import android.os.Handler;
import android.os.Looper;

import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;
import com.yzxtcp.listener.OnRecvTransUCSListener;
import com.yzxtcp.listener.OnSendTransRequestListener;
import com.yzxtcp.tools.tcp.packet.common.UCSTransStock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class UCSManager {
    /**
     * Reason code of a successful login.
     */
    public static final int LOGIN_SUCCESS = 300107;

    /**
     * Every message sent on the data channel, in order, as {dest, data}. Read by tests and runs.
     */
    public static final List<String[]> sentTransData = Collections.synchronizedList(new ArrayList<String[]>());

    private static OnRecvTransUCSListener recvTransListener;
    private static ILoginListener loginListener;

    public static void setOnRecvTransUCSListener(OnRecvTransUCSListener listener) {
        recvTransListener = listener;
    }

    public static void setLoginListener(ILoginListener listener) {
        loginListener = listener;
    }

    /**
     * Any token is accepted: the login succeeds.
     */
    public static void connect(String token, ILoginListener listener) {
        loginListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loginListener.onLogin(new UcsReason(LOGIN_SUCCESS, "login success"));
            }
        });
    }

    public static void disconnect() {
        // Nothing to close: the stand-in holds no connection.
    }

    public static void sendTransData(final String dest, UCSTransStock stock, final OnSendTransRequestListener listener) {
        // onError is never called, so every send succeeds, unlike the SDK.
        sentTransData.add(new String[]{dest, stock.onTranslate()});
        final String requestId = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(dest, requestId);
            }
        });
    }

    /**
     * Delivers a message from a door station (userId) to the registered listener, on the main thread.
     */
    public static void receiveTransData(final String userId, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                recvTransListener.onRecvTranslate(userId, message, "", "");
            }
        });
    }
}
