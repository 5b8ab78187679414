/*
 * Compares each call's numeric level against minLevel and sends passing messages to logcat, and to
 * FileLogger when saveToFile is set; the short-named methods just forward to the full-name ones.
 */
package cn.com.oblenex.star.cloudtalk.general.utils;

import android.util.Log;

public class LogUtils2 {
    private static int levelVerbose = 0;
    private static int levelDebug = 1;
    private static int levelInfo = 2;
    private static int levelWarn = 3;
    private static int levelError = 4;
    private static int levelAssert = 5;
    /**
     * A level logs only when it is strictly greater than this value; at 6 none of the levels 0 to
     * 5 passes, so nothing is printed or saved, while a value of 2 would let warn (3) and error
     * (4) through.
     */
    private static int minLevel = 6;

    /**
     * When true, every message that passes the level check also goes to FileLogger, whose first
     * use clears its log file.
     */
    private static boolean saveToFile = false;

    public static void verbose(String tag, String msg) {
        if(levelVerbose > minLevel) {
            if(saveToFile) {
                FileLogger.getInstance().write("v", msg);
            }
            Log.v(tag, msg);
        }
    }
    public static void d(String tag, String msg) {
        debug(tag, msg);
    }
    public static void log(String tag, String msg) {
        debug(tag, msg);
    }
    public static void i(String tag, String msg) {
        info(tag, msg);
    }
    public static void w(String tag, String msg) {
        warn(tag, msg);
    }
    public static void e(String tag, String msg) {
        error(tag, msg);
    }
    public static void debug(String tag, String msg) {
        if(levelDebug > minLevel) {
            Log.d(tag, msg);
            if(saveToFile) {
                FileLogger.getInstance().write("d", msg);
            }
        }
    }
    public static void info(String tag, String msg) {
        if(levelInfo > minLevel) {
            Log.i(tag, msg);
            if(saveToFile) {
                FileLogger.getInstance().write("i", msg);
            }
        }
    }

    public static void warn(String tag, String msg) {
        if(levelWarn > minLevel) {
            Log.w(tag, msg);
            if(saveToFile) {
                FileLogger.getInstance().write("w", msg);
            }
        }
    }
    public static void error(String tag, String msg) {
        if(levelError > minLevel) {
            Log.e(tag, msg);
            if(saveToFile) {
                FileLogger.getInstance().write("e", msg);
            }
        }
    }
}
