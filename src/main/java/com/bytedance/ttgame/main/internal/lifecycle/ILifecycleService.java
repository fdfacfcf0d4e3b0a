package com.bytedance.ttgame.main.internal.lifecycle;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.lang.ref.WeakReference;

/** The app's activities as the SDK sees them. */
public interface ILifecycleService extends IModuleApi {
    /** The activity last resumed, or null before any. */
    WeakReference<Activity> getTopActivity();
}
