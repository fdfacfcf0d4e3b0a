/*
 * Gates library logging on one process-wide level held in a volatile static, so a level set from
 * any thread applies to later calls. Debug lines need the level at DEBUG or lower, error lines
 * need it at ERROR or lower, and the level starts at ERROR.
 */
package com.bytedance.frameworks.baselib.cls.utils;

import android.util.Log;

/**
 * The library's log: lines below the level set by Cls.init (android.util.Log priorities) are
 * dropped.
 */
public class Logger {
    private static final String DEFAULT_TAG = "Cls";
    private static volatile int sLogLevel = Log.ERROR;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static boolean debug() {
        return sLogLevel <= Log.DEBUG;
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug()) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    /**
     * A null throwable is passed straight to Log.e, which then logs only the message.
     */
    public static void e(String tag, String msg, Throwable throwable) {
        if (sLogLevel <= Log.ERROR) {
            Log.e(tag, msg, throwable);
        }
    }
}
