// Stand-in for the push SDK: registration and the client id of this install.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "push_sdk";
    private static final String KEY_CLIENT_ID = "clientid";
    private static PushManager instance;

    private boolean pushOn;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Registers this install: its client id is made the first time and kept.
     */
    public void initialize(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_CLIENT_ID, null) == null) {
            prefs.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        // This logs one line right away, while the SDK keeps the logger for its later log lines.
        logger.log("clientid = " + getClientid(context) + ", push on = " + pushOn);
    }

    /**
     * Null until initialize has run once on this install.
     */
    public String getClientid(Context context) {
        return prefs(context).getString(KEY_CLIENT_ID, null);
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
