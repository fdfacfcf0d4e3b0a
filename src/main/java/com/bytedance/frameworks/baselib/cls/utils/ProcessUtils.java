/*
 * Finds the current process's name once and caches it in a volatile static. It tries
 * Application.getProcessName on Android P and later, then the running-process list matched by pid,
 * then the package name. isMainProcess compares that name with the package name.
 */
package com.bytedance.frameworks.baselib.cls.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * The current process's name, and whether it is the app's main process (named like the package).
 */
public class ProcessUtils {
    private static volatile String sCurProcessName;

    public static String getCurProcessName(Context context) {
        if (sCurProcessName != null) {
            return sCurProcessName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (name == null && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                // If several entries share this pid, the last one wins.
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        if (name == null && context != null) {
            name = context.getPackageName();
        }
        // A null result is cached as null, so the lookup runs again on the next call.
        sCurProcessName = name;
        return name;
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String name = getCurProcessName(context);
        // A name that could not be found counts as the main process.
        return name == null || name.equals(context.getPackageName());
    }
}
