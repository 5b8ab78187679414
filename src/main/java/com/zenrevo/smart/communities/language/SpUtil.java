/*
 * Reads and writes one private preferences file, app_settings; getString uses the caller's
 * context, while the int methods use the one from MainApplication, which must already be
 * available.
 */
package com.zenrevo.smart.communities.language;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrevo.smart.communities.MainApplication;

/**
 * The app's own settings (language, login type), kept in SharedPreferences.
 */
public class SpUtil {

    private static final String SP_NAME = "app_settings";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Absent keys read as "" here and as 0 from getInt.
        return getSp(context).getString(key, "");
    }

    public static int getInt(String key) {
        return getSp(MainApplication.getContext()).getInt(key, 0);
    }

    public static void saveInt(String key, int value) {
        getSp(MainApplication.getContext()).edit().putInt(key, value).apply();
    }
}
