/*
 * Static pass-throughs to android.util.Log; the Throwable form logs the throwable's string as the
 * message plus its stack trace.
 */
package com.bytedance.ttgame.module.account.api;

import android.util.Log;

/** The sign-in flow's lines in the device log. */
public class LoginLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
