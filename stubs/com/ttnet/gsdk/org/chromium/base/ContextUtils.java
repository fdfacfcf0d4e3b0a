// Stand-in for the Cronet engine's ContextUtils: holds the application context the engine was
// built with.
package com.ttnet.gsdk.org.chromium.base;

import android.content.Context;

public class ContextUtils {
    private static Context sApplicationContext;

    public static void initApplicationContext(Context context) {
        sApplicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
