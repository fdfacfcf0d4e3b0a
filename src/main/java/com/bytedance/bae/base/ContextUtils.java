package com.bytedance.bae.base;

import android.content.Context;

/**
 * The application context the audio router works with; the engine hosting the router sets it.
 */
public class ContextUtils {
    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
