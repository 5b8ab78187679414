package com.zenrevo.smart.communities.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtils {

    /**
     * 1 when the app's task is in front, 2 when it is in the background, 0 when it has none.
     */
    public static int isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Up to 100 tasks, most recent first; on newer Android only the caller's own tasks are
        // listed.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
        for (int i = 0; i < tasks.size(); i++) {
            if (packageName.equals(tasks.get(i).topActivity.getPackageName())) {
                // Index 0 is the task in front.
                return i == 0 ? 1 : 2;
            }
        }
        return 0;
    }
}
