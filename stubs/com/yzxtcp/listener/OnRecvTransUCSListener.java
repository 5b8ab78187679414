// Stand-in for the call SDK: receives data-channel messages from other users (door stations).
package com.yzxtcp.listener;

public abstract class OnRecvTransUCSListener {
    public abstract void onRecvTranslate(String userId, String message, String extra, String extraInfo);
}
