package com.bytedance.ttgame.framework.gbridge.plugin;

import android.util.Log;

/** The bridge's log: the bridge modules' lines go to the device log. */
public class SdkLog {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
