/*
 * Turns activity start and stop callbacks into app-wide foreground and background events for a
 * single listener. A counter of started activities rises on each start and falls on each stop, and
 * only the crossings between zero and one are reported. The object must be registered as the
 * application's activity lifecycle callbacks to receive these calls; the other callbacks do
 * nothing.
 */
package com.bytedance.frameworks.baselib.cls.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities: the first start brings the app to the foreground, the last stop
 * sends it to the background.
 */
public class LifeCycleMonitor implements Application.ActivityLifecycleCallbacks {

    public interface AppStateListener {
        void onEnterToForeground();

        void onEnterToBackground();
    }

    private int mStartedCount = 0;
    private AppStateListener mListener;

    public void setAppStateChangedListener(AppStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the start that takes the count from 0
        // to 1 is reported; the count rises even when no listener is set.
        if (mStartedCount++ == 0 && mListener != null) {
            mListener.onEnterToForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The first test keeps the count from going below zero on a stop with no matching start;
        // only the stop that takes it from 1 to 0 reports the background.
        if (mStartedCount > 0 && --mStartedCount == 0 && mListener != null) {
            mListener.onEnterToBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
