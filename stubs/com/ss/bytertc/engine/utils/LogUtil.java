// Stand-in for the RTC native engine's logger: writes to android.util.Log.
package com.ss.bytertc.engine.utils;

import android.util.Log;

public class LogUtil {
    public enum LogLevel {
        VERBOSE, DEBUG, INFO, WARNING, ERROR
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
