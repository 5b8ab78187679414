/*
 * Forwards network-state queries to com.yzxtcp.tools.NetWorkTools and returns its results
 * unchanged.
 */
package cn.com.oblenex.star.cloudtalk.general.utils;

import android.content.Context;

public class NetWorkTools {
    /**
     * The type flags are distinct powers of two, so several can be combined with bitwise OR;
     * NETWORK_ON is zero and shares no bit with them.
     */
    public static final int NETWORK_ON = 0;
    public static final int NETWORK_WIFI = 0x01;
    public static final int NETWORK_EDGE = 0x02;
    public static final int NETWORK_3G = 0x04;
    public static final int NETWORK_ETHERNET = 0x08;
    public NetWorkTools() {

    }

    public static int getCurrentNetWorkType(Context context) {
        return com.yzxtcp.tools.NetWorkTools.getCurrentNetWorkType(context);
    }

    public static boolean isNetWorkConnect(Context context) {
        return com.yzxtcp.tools.NetWorkTools.isNetWorkConnect(context);
    }

    public static boolean isConnectWifi(final Context context) {
        return  com.yzxtcp.tools.NetWorkTools.isConnectWifi(context);
    }
}
