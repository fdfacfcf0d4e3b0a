package com.bytedance.frameworks.baselib.cls.utils;

/**
 * Told when the whole app comes to the foreground or goes to the background.
 */
public interface IAppMonitorObserver {
    void onResume();

    void onSuspend();
}
