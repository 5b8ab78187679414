/*
 * Application subclass that applies a saved language and country as each activity is created.
 * attachBaseContext passes the base context through MultiLanguageUtil before onCreate runs.
 * onCreate then keeps the application context in a static field and registers a lifecycle
 * listener. For every created activity, the listener re-reads both saved values. When both are
 * non-empty and MultiLanguageUtil reports that the activity differs from the setting, it switches
 * the language using that activity.
 */
package com.zenrevo.smart.communities.language;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 描述：实现监听Activity，以确保首页加载前必须切换语言
 */

public class MultiLanguageApp extends Application {
    /**
     * Set only in onCreate, so getContext returns null if it is called before the application has
     * been created.
     */
    private static Context mAppContext;

    /**
     * @return 返回全局的ApplicationContext
     */
    public static Context getContext() {
        return mAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = getApplicationContext();
        registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Applies the saved locale to the application context when both saved parts are non-empty and
     * the current setting differs.
     */
    private void changeLanguage(){
        String lauguage = SpUtil.getString(getApplicationContext(),
                ConstantGlobal.LOCALE_LANGUAGE);
        String country = SpUtil.getString(getApplicationContext(),
                ConstantGlobal.LOCALE_COUNTRY);
        if (!TextUtils.isEmpty(lauguage) && !TextUtils.isEmpty(country)) {
            if (!MultiLanguageUtil.isSameWithSetting(MultiLanguageApp.this)) {
                Locale targetLocale = new Locale(lauguage, country);
                MultiLanguageUtil.changeAppLanguage(getApplicationContext(), targetLocale,false);
            }
        }
    }

    //实现监听Activity,以防语言错乱
    Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks(){
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            String lauguage = SpUtil.getString(getApplicationContext(),
                    ConstantGlobal.LOCALE_LANGUAGE);
            String country = SpUtil.getString(getApplicationContext(),
                    ConstantGlobal.LOCALE_COUNTRY);
            // Both parts must be non-empty; with a language such as "zh" saved but no country,
            // nothing is changed.
            if (!TextUtils.isEmpty(lauguage) && !TextUtils.isEmpty(country)) {
                if (!MultiLanguageUtil.isSameWithSetting(activity)) {
                    Locale targetLocale = new Locale(lauguage, country);
                    //修改app语言设置
                    MultiLanguageUtil.changeAppLanguage(activity, targetLocale,false);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so the application is built on the wrapped context from the start.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(base));
    }
}
