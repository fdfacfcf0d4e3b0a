// Stand-in for the Cronet engine's Log: writes to android.util.Log.
package com.ttnet.gsdk.org.chromium.base;

public class Log {
    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
