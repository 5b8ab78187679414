// Stand-in for the call SDK: the calling service setup.
package com.yzx.api;

import android.content.Context;

import com.yzx.listenerInterface.ConnectionListener;

public class UCSService {

    public static void init(Context context, boolean isDebug) {
        // No engine to set up: the stand-in has no native side.
    }

    public static void addConnectionListener(ConnectionListener listener) {
        // Its connection never drops; the login result goes through ILoginListener (UCSManager).
    }
}
