/*
 * Tracks the front activity by registering itself for the application's activity callbacks in its
 * constructor. Creating or resuming an activity makes it the top, and destroying the top clears
 * it. The top is held through a weak reference in a volatile field, so a finished activity is not
 * kept alive and other threads see the newest value.
 */
package com.bytedance.ttgame.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities (the activity last created or resumed is on top). It is also what
 * the bridge modules are given of the game: the application and the activity in front.
 */
public class LifecycleService implements ILifecycleService, IApplicationProvider, Application.ActivityLifecycleCallbacks {
    private final Application application;
    private volatile WeakReference<Activity> topActivity;

    public LifecycleService(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public WeakReference<Activity> getTopActivity() {
        // Null before any activity is created and after the top is destroyed; the referenced
        // activity may also have been collected.
        return topActivity;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public Activity getCurrentActivity() {
        WeakReference<Activity> top = topActivity;
        return top == null ? null : top.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on creation too, so an activity counts as top even before it resumes.
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current top clears the field; destroying an activity behind it leaves the top
        // in place.
        if (getCurrentActivity() == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
