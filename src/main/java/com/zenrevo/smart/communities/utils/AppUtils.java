/*
 * Static Android helpers for status bar translucency and tint, navigation bar presence and height,
 * tall-screen detection, and a device brand guess. getOSBrand reads properties through
 * getSystemProperty, which starts a getprop process on each call. hasBottomNavigationBar calls
 * getOSBrand, so one check can start up to two processes. No state is shared between the helpers.
 */
package com.zenrevo.smart.communities.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.zenrevo.smart.communities.bean.DeviceBrand;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class AppUtils {
    private static final String TAG = "AppUtils";

    public static void applyKitKatTranslucency(Activity act, int colorRes) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (Build.VERSION_CODES.KITKAT <= sdkInt) {
            setTranslucentStatus(act, true);
            // The manager is created only after the translucent flag is set, because it reads the
            // window flags when constructed to decide whether a status bar tint can be shown.
            SystemBarTintManager tintManager = new SystemBarTintManager(act);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(colorRes);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatus(Activity act, boolean on) {
        Window win = act.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        win.setAttributes(winParams);
    }


    // 检测是否有底部导航栏
    public static boolean hasBottomNavigationBar(Context context){
        // The framework bool config_showNavigationBar gives the base answer, and an identifier of
        // 0 means the resource is absent, so the result is false.
        boolean hasSoftwareKeys=true;
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasSoftwareKeys = resources.getBoolean(id);
        } else {
            hasSoftwareKeys = false;
        }

        // For this one brand, the hidden SystemProperties.get is called by reflection on
        // qemu.hw.mainkeys. A value of "1" means hardware keys and so no bar, and "0" means a bar.
        // Any other value or any reflection failure keeps the resource answer.
        if (DeviceBrand.HUAWEI.equals(getOSBrand())) {
            try {
                Class<?> serviceManagerClass = Class.forName("android.os.SystemProperties");
                Method method = serviceManagerClass.getMethod("get", String.class);
                String qemu;
                qemu = (String) method.invoke(serviceManagerClass, "qemu.hw.mainkeys");
                if ("1".equals(qemu)) {
                    hasSoftwareKeys = false;
                } else if ("0".equals(qemu)) {
                    hasSoftwareKeys = true;
                }
            } catch (Exception e) {
            }
        }
        return hasSoftwareKeys;
    }

    /**
     * 获取机型
     */
    public static DeviceBrand getOSBrand(){
        // The first match wins. The first check needs the exact enum name, case included, inside
        // Build.MANUFACTURER. The second needs a non-empty ROM property. The next two match
        // manufacturer substrings. Only after that is a second property read.
        if (Build.MANUFACTURER.contains(DeviceBrand.HUAWEI.name())){
            return DeviceBrand.HUAWEI;
        }else if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))){
            return DeviceBrand.MIUI;
        }
        else if (Build.MANUFACTURER.contains("QiKU") || Build.MANUFACTURER.contains("360")){
            return DeviceBrand.QIKU;
        }
        else if (Build.MANUFACTURER.contains("OPPO") || Build.MANUFACTURER.contains("oppo")){
            return DeviceBrand.OPPO;
        }
        String rom = getSystemProperty("ro.build.version.emui");
        // A null from getSystemProperty, when getprop cannot be run, counts as empty here and
        // falls back to DEF.
        if (TextUtils.isEmpty(rom)){
            return DeviceBrand.DEF;
        }else if (rom.contains("flyme")|| rom.toLowerCase().contains("flyme")){
            return DeviceBrand.MEIZU;
        }
        return DeviceBrand.DEF;
    }
    /**
     * 获取NavigationBar的高度
     */
    public static int getNavigationBarHeight(Context context) {
        // The result is -1 when the framework dimen is absent. Otherwise it is the resource height
        // in pixels, which says nothing about whether the bar is shown.
        int result = -1;
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            result = resources.getDimensionPixelSize(id);
        }
        return result;
    }

    /**
     * 判断是否是全面屏
     */
    public static boolean isAllScreenDevice(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        // getRealSize includes the system bars, so the ratio is of the whole panel rather than the
        // app area.
        display.getRealSize(point);
        float width;
        float height;
        if (point.x < point.y){
            width = point.x;
            height = point.y;
        }else {
            width = point.y;
            height = point.x;
        }
        // With sides sorted so that height is the longer one, 1080x2340 gives about 2.17 and
        // 1080x2160 gives 2.0, both true, while 1080x1920 gives about 1.78, which is false.
        if (height / width >= 1.97f){
            return true;
        }
        return false;
    }
    /**
     * get system property
     */
    public static String getSystemProperty(final String propName) {
        // The method returns the first line that getprop prints for the name, or null if nothing
        // is printed or an IOException occurs. The finally block also closes the reader on the
        // error path.
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (final IOException ex) {
            Log.e(TAG, "Unable to read sysprop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (final IOException e) {
                    Log.e(TAG, "Exception while closing InputStream", e);
                }
            }
        }
        return line;
    }
}
