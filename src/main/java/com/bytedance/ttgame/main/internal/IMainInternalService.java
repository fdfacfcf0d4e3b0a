package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/** What the SDK's start knows of the host app that the modules read: config, context, ids, threads, logs. */
public interface IMainInternalService extends IModuleApi {
    /** Executor types for getExecutor. */
    int EXECUTOR_IO = 0;
    int EXECUTOR_CPU = 1;
    int EXECUTOR_SERIAL = 2;
    int EXECUTOR_BACKGROUND = 3;

    SdkConfig getSdkConfig();

    Context getAppContext();

    String getDeviceId();

    String getInstallId();

    ExecutorService getExecutor(int type);

    ScheduledExecutorService getScheduledExecutor();

    /** An event to the data log (the log service). */
    void sendLog(String eventName, JSONObject params);

    /** A log to the monitor service. */
    void monitorCommonLog(String logType, JSONObject params);

    /** Applies the SDK's language to the context's resources. */
    void changeContextLocale(Context context);
}
