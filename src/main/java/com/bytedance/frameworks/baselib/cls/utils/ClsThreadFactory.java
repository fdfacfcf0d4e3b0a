/*
 * Creates the worker threads for the per-type executors. Each thread is named "Cls-" plus the
 * given name, lowers itself to background priority when it starts, and logs any Throwable that
 * escapes the runnable instead of letting it propagate out of the thread.
 */
package com.bytedance.frameworks.baselib.cls.utils;

import android.os.Process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ThreadFactory;

public class ClsThreadFactory implements ThreadFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String mThreadName;

    private static final String TAG = ClsThreadFactory.class.getSimpleName();

    public ClsThreadFactory(String threadName) {
        // Every thread from one factory shares this name, for example "Cls-NETWORK" for the
        // NETWORK type.
        mThreadName = "Cls-" + threadName;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false,
                "82205ec4072e4ff5b328c1b2b86da6bc");
        if (result != null) {
            return (Thread) result.result;
        }
        return new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "f992faf64e5aa1f5847fa773057201a4") != null) {
                    return;
                }
                // Set inside the new thread because Process.setThreadPriority(int) applies to the
                // calling thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                try {
                    runnable.run();
                } catch (Throwable throwable) {
                    Logger.e(TAG, "ClsThreadFactory error when running in thread " + mThreadName, throwable);
                }
            }
        }, mThreadName);
    }
}
