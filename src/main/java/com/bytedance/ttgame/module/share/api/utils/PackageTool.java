/*
 * Static helpers over an Android Context: one reads the app's display label through the package
 * manager, and the other starts an activity without letting a launch failure escape.
 */
package com.bytedance.ttgame.module.share.api.utils;

import android.content.Context;
import android.content.Intent;

public class PackageTool {
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** Starts the activity; false when no activity takes the intent. */
    public static boolean tryStartIntent(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            // Any RuntimeException from startActivity becomes false, not only a missing handler.
            return false;
        }
    }
}
