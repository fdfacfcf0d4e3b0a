// Stand-in for Jato, the native VM-tuning library (not served; its work is done in native code):
// keeps the state the calls set (class verification, thread priority) and logs each call to the
// logger given at init. The VM itself is not tuned.
package com.bytedance.common.jato;

import android.content.Context;
import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Jato {
    private static c logger;
    private static ExecutorService workExecutor;
    private static boolean classVerifyDisabled;
    private static int savedPriority = Integer.MIN_VALUE;

    public static synchronized void init(Context context, boolean debug, c log, ExecutorService executor) {
        logger = log;
        workExecutor = executor;
        log("init, debug " + debug);
    }

    public static void preloadBoostInfo() {
        log("preloadBoostInfo");
    }

    public static void shrinkVM(int sizePreO, int sizePostO) {
        log("shrinkVM " + sizePreO + "/" + sizePostO);
    }

    public static synchronized void disableClassVerify() {
        classVerifyDisabled = true;
        log("class verify disabled");
    }

    public static synchronized void enableClassVerify() {
        classVerifyDisabled = false;
        log("class verify enabled");
    }

    /** No CPU boost without the native part: always false. */
    public static boolean tryCpuBoostWithResult(long durationMillis) {
        log("tryCpuBoost " + durationMillis + " ms, class verify disabled " + classVerifyDisabled);
        return false;
    }

    public static synchronized void setPriority(int priority) {
        savedPriority = Process.getThreadPriority(Process.myTid());
        Process.setThreadPriority(priority);
    }

    public static synchronized void resetPriority() {
        if (savedPriority != Integer.MIN_VALUE) {
            Process.setThreadPriority(savedPriority);
            savedPriority = Integer.MIN_VALUE;
        }
    }

    public static synchronized ExecutorService getWorkExecutorService() {
        if (workExecutor == null) {
            workExecutor = Executors.newSingleThreadExecutor();
        }
        return workExecutor;
    }

    private static void log(String msg) {
        c current = logger;
        if (current != null) {
            current.a(msg);
        }
    }
}
