package com.bytedance.ttgame.main.internal.sdkmonitor;

/** A module's logger from the monitor service: each line carries the module's service name. */
public interface IModuleLogger {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);
}
