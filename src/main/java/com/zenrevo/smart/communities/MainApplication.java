/*
 * Exposes the app instance, its context and the current user through static accessors, and sets up
 * configuration and key-value storage at startup. A lifecycle callback counts started activities
 * to tell foreground from background. It refreshes the cloud login each time that count rises from
 * zero to one, and it tracks live activities so exit() can finish them. Saved language and country
 * settings are applied when the base context is attached and again whenever an activity is
 * created.
 */
package com.zenrevo.smart.communities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;

import com.zenrevo.smart.communities.bean.UserInfo;
import com.zenrevo.smart.communities.language.ConstantGlobal;
import com.zenrevo.smart.communities.language.MultiLanguageUtil;
import com.zenrevo.smart.communities.language.SpUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainApplication extends Application {


    //打印tag标签
    private static final String TAG = "MainApplication";

    //当前全局context
    private static Context mContext;

    //应用程序  全局对象
    public static MainApplication mInstance;


    private static UserInfo user;


    //获取当前应用程序唯一实例对象
    public static MainApplication getInstance() {
        // Null until onCreate has run, as is getContext(); getMessage(int) and AppMessage
        // dereference these values.
        return mInstance;
    }

    //应用程序context
    public static Context getContext() {
        return mContext;
    }

    public static UserInfo getUserInfo() {
        return user;
    }

    public static void setUser(UserInfo user) {
        // Stores the user in a static field shared by the whole process.
        MainApplication.user = user;
    }


    @Override
    public void onCreate() {
        Log.d(TAG, "app init...");
        // The statics are set before super.onCreate(), so code reached during the setup below can
        // already use getContext() and getInstance().
        mContext = getApplicationContext();
        mInstance = this;
        super.onCreate();
        // Registered before any activity starts, so the first onActivityStarted counts up from
        // zero.
        registerActivityLifecycleCallbacks(callbacks);

        //本地存储配置初始化
        ConfigManage.init(this);
        //key-value持久化框架
        Hawk.init(this).build();
    }


    @Override
    public void onTerminate() {
        Log.d(TAG, "onTerminate");
        super.onTerminate();
    }


    //切换成简体中文
    private void setLanguage(){
        Resources resources = getResources();//获取资源对象
        Configuration config = resources.getConfiguration();//获取configuration
        DisplayMetrics dm = resources.getDisplayMetrics();//获取屏幕metrics(显示尺寸)

        //进行语言设置
        config.locale = Locale.SIMPLIFIED_CHINESE;//中文简体
        getResources().updateConfiguration(config,dm);//更新配置
    }

    //根据资源id获取字符串
    public static String getMessage(int id){
        // Uses mInstance, so calls made before onCreate fail with a NullPointerException.
        return mInstance.getResources().getString(id);
    }


    private void changeLanguage(){
        String languageCode = SpUtil.getString(getApplicationContext(), ConstantGlobal.LOCALE_LANGUAGE);
        String countryCode = SpUtil.getString(getApplicationContext(), ConstantGlobal.LOCALE_COUNTRY);
        if (!TextUtils.isEmpty(languageCode) && !TextUtils.isEmpty(countryCode)) {
            //判断当前设置语言和APP使用语言是否一致，不一致则切换语言
            if (!MultiLanguageUtil.isSameWithSetting(this)) {
                Locale locale = new Locale(languageCode, countryCode);
                MultiLanguageUtil.changeAppLanguage(getApplicationContext(), locale,false);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Hands super the context returned by MultiLanguageUtil.attachBaseContext in place of the
        // original base.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(base));
    }


    public static boolean isForeGround() {

        // True while at least one activity is between its start and stop callbacks.
        return activityCount > 0;
    }

    public static String getCurrentActivityName() {
        return currentActivityName;
    }
    /**
     * Holds the last started activity and is not cleared on stop, so in the background it still
     * names the last one shown.
     */
    private static String currentActivityName = "";
    private static int activityCount = 0;
    private static List<Activity> activityList = new ArrayList<>();
    Application.ActivityLifecycleCallbacks callbacks = new ActivityLifecycleCallbacks() {

        @Override
        public void onActivityStopped(Activity activity) {
            // Paired with the increment in onActivityStarted; e.g. after A starts (1), B starts
            // (2) and A stops (1), the app still counts as foreground.
            activityCount--;
            Log.w(TAG, "onActivityStopped-->" + activity.getLocalClassName() + " " + activityCount);
            if (activityCount <= 0) {
                Log.w(TAG, "app is on background...");
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
            currentActivityName = activity.getLocalClassName();
            Log.w(TAG, "onActivityStarted-->" + activity.getLocalClassName() + " " + activityCount);
            // Added on its first start only, as destroy removes it once.
            if (!activityList.contains(activity)) {
                activityList.add(activity);
            }
            // Only the 0-to-1 step triggers a refresh, so moving between activities does not, but
            // returning after every activity has stopped does.
            if (activityCount == 1) {
                Log.w(TAG, "app is is in the foreground...");
                //进入前台刷新登录
                CloudServerManage.getInstance().refreshLogin();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removing on destroy keeps exit() from finishing activities that are already gone.
            activityList.remove(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            String languageCode = SpUtil.getString(getApplicationContext(), ConstantGlobal.LOCALE_LANGUAGE);
            String countryCode = SpUtil.getString(getApplicationContext(), ConstantGlobal.LOCALE_COUNTRY);
            // Both codes must be non-empty, and the locale changes only when the activity's
            // current one differs from the saved setting.
            if (!TextUtils.isEmpty(languageCode) && !TextUtils.isEmpty(countryCode)) {
                //判断当前设置语言和APP使用语言是否一致，不一致则切换语言
                if (!MultiLanguageUtil.isSameWithSetting(activity)) {
                    Locale locale = new Locale(languageCode, countryCode);
                    MultiLanguageUtil.changeAppLanguage(activity, locale,false);
                }
            }
        }
    };

    public static void exit() {

        // Finishes every tracked activity in list order; the process itself is not ended here.
        for (int i = 0; i < activityList.size(); i++) {
            if (null != activityList.get(i)) {
                activityList.get(i).finish();
            }
        }

    }

}
