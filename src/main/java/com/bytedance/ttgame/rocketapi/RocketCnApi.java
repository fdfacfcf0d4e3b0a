/*
 * Each method looks up its collaborator in ModuleManager at call time and does nothing when that
 * service is missing. Calls made before the SDK start registers the services are therefore dropped
 * rather than failing.
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * The implementation of IRocketCnApi that the SDK's start registers: events go to the monitor and
 * log services, a permission result to every registered component that takes one (has a
 * dispatchPermissionResult of the same parameters).
 */
public class RocketCnApi implements IRocketCnApi {
    private static final String TAG = "RocketCnApi";

    @Override
    public void handleIntent(Intent intent) {
        log("handleIntent " + intent);
    }

    @Override
    public void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("dispatchPermissionResult " + requestCode);
        // The method must be public (getMethod) and take exactly these parameters. The API itself
        // is skipped: it is registered too and has this very method, so calling it would recurse
        // without end.
        for (Object component : ModuleManager.INSTANCE.getServices()) {
            if (component == this) {
                continue;
            }
            try {
                Method method = component.getClass().getMethod("dispatchPermissionResult",
                        Activity.class, int.class, String[].class, int[].class);
                method.invoke(component, activity, requestCode, permissions, grantResults);
            } catch (NoSuchMethodException e) {
                // The component takes no permission results.
            } catch (ReflectiveOperationException e) {
                // For InvocationTargetException, getCause gives what the component threw; other
                // reflective errors may have a null cause. A failing component does not stop the
                // loop.
                log("dispatchPermissionResult to " + component.getClass().getName() + " failed: " + e.getCause());
            }
        }
    }

    @Override
    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        ISdkMonitorLogService monitor = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        if (monitor != null) {
            // The monitor takes extra before category and metric, so the arguments are reordered
            // here.
            monitor.monitorEvent(serviceName, extra, category, metric);
        }
    }

    @Override
    public void onEvent(String eventName, JSONObject params) {
        IMainInternalService host = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (host != null) {
            // The SDK start registers the core service under IMainInternalService, so events reach
            // its sendLog.
            host.sendLog(eventName, params);
        }
    }

    /**
     * Logs at info level under TAG; the message is dropped when no log service is registered.
     */
    private static void log(String msg) {
        IGLogService log = ModuleManager.INSTANCE.getService(IGLogService.class);
        if (log != null) {
            log.i(TAG, msg);
        }
    }
}
