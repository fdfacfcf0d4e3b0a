package com.bytedance.ttgame.main.internal.log;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/** The SDK's log: each line goes to the device log and to the SDK's log file. */
public interface IGLogService extends IModuleApi {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void w(String tag, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
