/*
 * Turns each monitor call into a JSON record and prints it as one line to standard output. The
 * record is wrapped with the data provider's common parameters when a provider is set, and
 * initMonitor keeps only that provider. Common logs first pass getLogTypeSwitch, which reads the
 * switch object from the cache service's remote config; the other monitor calls print without that
 * check. Module loggers always print info and warning lines, and print debug lines only while the
 * shared flag is on.
 */
package com.bytedance.ttgame.core.sdkmonitor;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's monitor (served through Proxy__SdkMonitorLogService). There is no monitor server: each
 * record is printed to standard output as "monitor <kind> <name> <json>", with the common values
 * of the data provider given at initMonitor, so the calls are visible in the launcher's output.
 * A log type is switched on unless the remote config "gsdk_monitor_switch" sets it to false.
 */
public class SdkMonitorLogService implements ISdkMonitorLogService {
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    private volatile DataProvider dataProvider;
    /**
     * Read by every module logger on each debug call, so setModuleLoggerDebug also affects loggers
     * already made.
     */
    private volatile boolean moduleLoggerDebug;

    @Override
    public Boolean getLogTypeSwitch(String logType) {
        ICacheService cache = ModuleManager.INSTANCE.getService(ICacheService.class);
        JSONObject switches = cache == null ? null : cache.optJsonObject("gsdk_monitor_switch");
        // Only an explicit false disables a type: no cache service, no stored switch object, or no
        // entry for the type all give true. E.g. {"login":false} disables "login" only.
        return switches == null || switches.optBoolean(logType, true);
    }

    @Override
    public void initMonitor(Context context, String monitorAppId, SdkConfig sdkConfig, Map headers,
            DataProvider dataProvider) {
        // Replaces any earlier provider; later lines use the newest one.
        this.dataProvider = dataProvider;
    }

    @Override
    public void monitorApiError(long startTime, long duration, String requestUrl, String module, String api, int code,
            JSONObject resultJson) {
        JSONObject record = new JSONObject();
        put(record, "start_time", startTime);
        put(record, "duration", duration);
        put(record, "url", requestUrl);
        put(record, "module", module);
        put(record, "code", code);
        // org.json's put with a null value removes the key, so a null result is left out of the
        // record.
        put(record, "result", resultJson);
        print("api_error", api, record);
    }

    @Override
    public void monitorCommonLog(String logType, JSONObject jsonObject) {
        // A switched-off type prints nothing.
        if (Boolean.TRUE.equals(getLogTypeSwitch(logType))) {
            print("common_log", logType, jsonObject);
        }
    }

    @Override
    public void monitorEvent(String name, JSONObject logExtra, JSONObject categoryJson, JSONObject metricsJson) {
        JSONObject record = new JSONObject();
        put(record, "extra", logExtra);
        put(record, "category", categoryJson);
        put(record, "metric", metricsJson);
        print("event", name, record);
    }

    @Override
    public void monitorSLA(long startTime, long duration, String path, String method, String module, int localErrorCode,
            JSONObject resultJson) {
        JSONObject record = new JSONObject();
        put(record, "start_time", startTime);
        put(record, "duration", duration);
        put(record, "method", method);
        put(record, "module", module);
        put(record, "error_code", localErrorCode);
        put(record, "result", resultJson);
        print("sla", path, record);
    }

    @Override
    public void monitorStatusAndDuration(String name, int statusCode, JSONObject serviceJson, JSONObject duration) {
        JSONObject record = new JSONObject();
        put(record, "status", statusCode);
        put(record, "service", serviceJson);
        put(record, "duration", duration);
        print("status", name, record);
    }

    @Override
    public IModuleLogger newModuleLogger(String serviceName) {
        return new IModuleLogger() {
            @Override
            public void d(String tag, String msg) {
                if (moduleLoggerDebug) {
                    log("D", tag, msg);
                }
            }

            @Override
            public void i(String tag, String msg) {
                log("I", tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                log("W", tag, msg);
            }

            private void log(String level, String tag, String msg) {
                JSONObject record = new JSONObject();
                put(record, "level", level);
                put(record, "tag", tag);
                put(record, "msg", msg);
                print("module_log", serviceName, record);
            }
        };
    }

    @Override
    public void setModuleLoggerDebug(Boolean isDebug) {
        // A null argument turns debug lines off.
        moduleLoggerDebug = Boolean.TRUE.equals(isDebug);
    }

    private void print(String kind, String name, JSONObject record) {
        JSONObject line = new JSONObject();
        DataProvider provider = dataProvider;
        // With no provider or no common parameters, the line has only "data"; e.g.
        // monitorCommonLog("pay", {"ok":1}) prints monitor common_log pay {"data":{"ok":1}}.
        if (provider != null && provider.getCommonParams() != null) {
            put(line, "common", new JSONObject(provider.getCommonParams()));
        }
        put(line, "data", record);
        System.out.println("monitor " + kind + " " + name + " " + line);
    }

    /**
     * JSONException is caught here so callers need no try block; the values passed are ints,
     * longs, strings and JSON objects, which org.json accepts.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // Keys are never null here.
        }
    }
}
