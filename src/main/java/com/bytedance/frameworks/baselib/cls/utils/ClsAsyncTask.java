/*
 * Base for work handed to ClsAsyncTaskManager. Subclasses supply run(), and the constructors fix
 * an initial delay, a repeat interval and a time unit, which the manager reads to pick a one-shot
 * or a fixed-delay schedule. The defaults are no delay, no repeat and seconds.
 */
package com.bytedance.frameworks.baselib.cls.utils;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.TimeUnit;

public abstract class ClsAsyncTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long mInitialDelay = 0;
    private long mLoopInterval = 0;
    private TimeUnit mTimeUnit = TimeUnit.SECONDS;

    public ClsAsyncTask() {
    }

    public ClsAsyncTask(long loopInterval) {
        mLoopInterval = loopInterval;
    }

    public ClsAsyncTask(long initialDelay, long loopInterval) {
        this(loopInterval);
        mInitialDelay = initialDelay;
    }

    public ClsAsyncTask(long initialDelay, long loopInterval, TimeUnit timeUnit) {
        this(initialDelay, loopInterval);
        mTimeUnit = timeUnit;
    }

    /**
     * Any positive interval means repeat; zero or a negative value makes the task run once.
     */
    public boolean isLoop() {
        return mLoopInterval > 0;
    }

    public long getInitialDelay() {
        return mInitialDelay;
    }

    public long getLoopInterval() {
        return mLoopInterval;
    }

    public TimeUnit getTimeUnit() {
        return mTimeUnit;
    }
}
