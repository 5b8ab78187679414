// Stand-in for the call SDK: network state helpers.
package com.yzxtcp.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkTools {

    /**
     * 0 no network, 0x01 Wi-Fi, 0x04 mobile data, 0x08 Ethernet.
     */
    public static int getCurrentNetWorkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 0x01;
        }
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return 0x08;
        }
        return 0x04;
    }

    public static boolean isNetWorkConnect(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnectWifi(Context context) {
        return getCurrentNetWorkType(context) == 0x01;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}
