package com.zenrevo.smart.communities.push.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zenrevo.smart.communities.BuildConfig;

/**
 * Settings of the push REST service and the auth token it hands out.
 */
public class Config {

    /**
     * Manifest meta-data that points the push REST service elsewhere; BuildConfig.SERVER_URL when unset.
     */
    public static final String SERVER_URL_KEY = "PUSH_SERVER_URL";

    /**
     * Static and mutable; AuthInteractor reads them at each fetch, not once.
     */
    public static String appid = BuildConfig.APPLICATION_ID;
    public static String appkey = BuildConfig.APPKEY;
    public static String mastersecret = BuildConfig.MASTERSECRET;
    public static String serverUrl = BuildConfig.SERVER_URL;
    /**
     * Null until some caller stores a token; nothing in this class sets it.
     */
    public static String authToken;

    /**
     * Has to run before the first fetch, or the BuildConfig URL is used.
     */
    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // An absent entry, or one that is not a string, keeps the BuildConfig value.
            if (metaData != null && metaData.getString(SERVER_URL_KEY) != null) {
                serverUrl = metaData.getString(SERVER_URL_KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
