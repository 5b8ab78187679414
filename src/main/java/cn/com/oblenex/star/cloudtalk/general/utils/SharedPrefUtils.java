/*
 * Stores and reads strings in the private preferences file named config.
 */
package cn.com.oblenex.star.cloudtalk.general.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {

    public static SharedPreferences prefs;

    private static SharedPreferences getPrefs(Context context) {
        // The preferences are opened once and cached, so later calls ignore their context
        // argument.
        if (null  == prefs) {
            prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    //保存string到本地文件
    public static void putString(Context context, String key, String value){
        // commit() writes synchronously before returning, and its success flag is discarded.
        getPrefs(context).edit().putString(key, value).commit();
    }

    //从本地文件中获取string
    public static String getString(Context context, String key , String defaultString){
        return getPrefs(context).getString(key,defaultString);
    }
}
