/*
 * Provides the SDK core's shared services. It holds the config and context, and keeps the device,
 * install and open-udid ids as random UUIDs stored in the cache on first use. It owns four
 * executor pools plus a scheduled pool, all of daemon threads. Events and monitor logs go to
 * services looked up in ModuleManager at call time, and are dropped when none is registered. The
 * constructor decides whether the user is new before it creates the ids, so that check must stay
 * first.
 */
package com.bytedance.ttgame.core;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * The host services of the SDK core (registered as ICoreInternalService and IMainInternalService):
 * the SDK config, the application context, the ids made at the first start and kept in the cache
 * repository "gsdk_core", thread pools, and events and logs handed to the log and monitor
 * services.
 */
public class CoreInternalService implements ICoreInternalService {
    static final String CORE_REPO = "gsdk_core";

    private final Context context;
    private final SdkConfig sdkConfig;
    private final ICacheService cache;
    private final boolean newUser;
    /**
     * The array order gives the type numbers read by getExecutor. Type 0 is an io cached pool.
     * Type 1 is a cpu pool of at least two threads, e.g. two on a one-core device and eight on
     * eight cores. Type 2 is a single serial thread. Type 3 is two low-priority background
     * threads.
     */
    private final ExecutorService[] executors = {
            Executors.newCachedThreadPool(threads("gsdk-io", Thread.NORM_PRIORITY)),
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()),
                    threads("gsdk-cpu", Thread.NORM_PRIORITY)),
            Executors.newSingleThreadExecutor(threads("gsdk-serial", Thread.NORM_PRIORITY)),
            Executors.newFixedThreadPool(2, threads("gsdk-background", Thread.MIN_PRIORITY)),
    };
    private final ScheduledExecutorService scheduled =
            Executors.newScheduledThreadPool(2, threads("gsdk-scheduled", Thread.NORM_PRIORITY));

    public CoreInternalService(Context context, SdkConfig sdkConfig, ICacheService cache) {
        this.context = context;
        this.sdkConfig = sdkConfig;
        this.cache = cache;
        // This is read before id("device_id") below creates the id; read after it, it would always
        // be false.
        this.newUser = !cache.contains(CORE_REPO, "device_id");
        // The device and install ids are made now; the open-udid is made only at its first
        // request.
        id("device_id");
        id("install_id");
    }

    /**
     * Each factory has its own counter, so threads are named like gsdk-io-1, gsdk-io-2. Daemon
     * threads don't keep the process from exiting.
     */
    private static ThreadFactory threads(String name, int priority) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            thread.setPriority(priority);
            return thread;
        };
    }

    /** The id kept under the key, made at its first use. */
    private synchronized String id(String key) {
        String id = cache.getString(CORE_REPO, key, null);
        // The lock makes the read and the first write one step, so two threads asking at once get
        // the same UUID.
        if (id == null) {
            id = UUID.randomUUID().toString();
            cache.putString(CORE_REPO, key, id);
        }
        return id;
    }

    @Override
    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    @Override
    public Context getAppContext() {
        return context;
    }

    @Override
    public String getDeviceId() {
        return id("device_id");
    }

    @Override
    public String getInstallId() {
        return id("install_id");
    }

    @Override
    public String getAppLogOpenUdid() {
        return id("open_udid");
    }

    /** Type 0 io (grows as needed), 1 cpu, 2 serial (one thread), 3 background; any other is io. */
    @Override
    public ExecutorService getExecutor(int type) {
        // E.g. type 7 or -1 returns the io pool.
        return type >= 0 && type < executors.length ? executors[type] : executors[EXECUTOR_IO];
    }

    @Override
    public ScheduledExecutorService getScheduledExecutor() {
        return scheduled;
    }

    /** An event of the data log: it goes to the log service under the tag "applog". */
    @Override
    public void sendLog(String eventName, JSONObject params) {
        // Looked up on each call, so a log service registered later is used; with none registered,
        // the event is dropped.
        IGLogService log = ModuleManager.INSTANCE.getService(IGLogService.class);
        if (log != null) {
            log.i("applog", "event " + eventName + " " + params);
        }
    }

    @Override
    public void monitorCommonLog(String logType, JSONObject params) {
        ISdkMonitorLogService monitor = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        if (monitor != null) {
            monitor.monitorCommonLog(logType, params);
        }
    }

    @Override
    public String getUrl(String key) {
        return sdkConfig.getUrl(key);
    }

    /** The SDK config's "language", or the device's. */
    @Override
    public String getCurrentLanguage() {
        // optString gives an empty string when the key is absent, which falls back to the device
        // language.
        String language = sdkConfig.rawConfig.optString("language");
        return TextUtils.isEmpty(language) ? Locale.getDefault().getLanguage() : language;
    }

    @Override
    public void changeContextLocale(Context target) {
        Configuration configuration = target.getResources().getConfiguration();
        // Changes the target's own resource configuration in place; a language like "en" makes a
        // locale with no country.
        configuration.setLocale(new Locale(getCurrentLanguage()));
        target.getResources().updateConfiguration(configuration, target.getResources().getDisplayMetrics());
    }

    @Override
    public boolean isDebug() {
        return sdkConfig.debug;
    }

    @Override
    public boolean isNewUser() {
        return newUser;
    }
}
