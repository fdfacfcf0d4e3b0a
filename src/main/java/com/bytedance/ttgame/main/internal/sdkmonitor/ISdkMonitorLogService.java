/*
 * Declares the monitor service that modules get from the registry. initMonitor takes the monitor
 * app id, config, headers and a provider of common params. The record methods cover API errors,
 * SLA timings, events, status with duration and typed common logs. The service also hands out
 * per-module loggers.
 */
package com.bytedance.ttgame.main.internal.sdkmonitor;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

import org.json.JSONObject;

/** The SDK's monitor: events, common logs, API errors and SLA records, and per-module loggers. */
public interface ISdkMonitorLogService extends IModuleApi {
    /** Gives the monitor the values it adds to every record. */
    interface DataProvider {
        Map<String, String> getCommonParams();
    }

    Boolean getLogTypeSwitch(String logType);

    /**
     * headers is a raw Map, so its key and value types are not checked at compile time.
     */
    void initMonitor(Context context, String monitorAppId, SdkConfig sdkConfig, Map headers, DataProvider dataProvider);

    void monitorApiError(long startTime, long duration, String requestUrl, String module, String api, int code,
            JSONObject resultJson);

    void monitorCommonLog(String logType, JSONObject jsonObject);

    void monitorEvent(String name, JSONObject logExtra, JSONObject categoryJson, JSONObject metricsJson);

    void monitorSLA(long startTime, long duration, String path, String method, String module, int localErrorCode,
            JSONObject resultJson);

    void monitorStatusAndDuration(String name, int statusCode, JSONObject serviceJson, JSONObject duration);

    IModuleLogger newModuleLogger(String serviceName);

    void setModuleLoggerDebug(Boolean isDebug);
}
