// Stand-in for the Cronet engine's Logger: writes to android.util.Log.
package com.ttnet.gsdk.org.chromium.base;

public class Logger {
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
