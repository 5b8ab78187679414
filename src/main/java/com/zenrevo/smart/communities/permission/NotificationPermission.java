/*
 * A lazily created, synchronized singleton with no state; checkPermission asks the system
 * NotificationManager, on each call, whether notifications from this app are currently enabled.
 */
package com.zenrevo.smart.communities.permission;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Tells whether the user lets the app post notifications.
 */
public class NotificationPermission {

    private static NotificationPermission instance;

    public static synchronized NotificationPermission getInstance() {
        if (instance == null) {
            instance = new NotificationPermission();
        }
        return instance;
    }

    public boolean checkPermission(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.areNotificationsEnabled();
    }
}
