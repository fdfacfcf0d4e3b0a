package com.bytedance.ttgame.module.apimonitor;

import android.util.Log;

import java.util.Arrays;

/**
 * Watches the API calls of one service implementation: each service holds one, and its Proxy__
 * wrapper reports every interface call to it before delegating. Each call is logged with the
 * module, the API method and its signature.
 */
public class ModuleApiMonitor {
    private static final String TAG = "ModuleApiMonitor";

    public void onApiEnter(String moduleId, String apiName, String implName, String methodName,
            String[] paramTypes, String returnType) {
        log("enter", moduleId, apiName, methodName, paramTypes, returnType);
    }

    public void onApiExit(String moduleId, String apiName, String implName, String methodName,
            String[] paramTypes, String returnType) {
        log("exit", moduleId, apiName, methodName, paramTypes, returnType);
    }

    public void onProxyApiEnter(String moduleId, String apiName, String implName, String methodName,
            String[] paramTypes, String returnType) {
        log("proxy enter", moduleId, apiName, methodName, paramTypes, returnType);
    }

    public void onProxyApiExit(String moduleId, String apiName, String implName, String methodName,
            String[] paramTypes, String returnType) {
        log("proxy exit", moduleId, apiName, methodName, paramTypes, returnType);
    }

    private static void log(String what, String moduleId, String apiName, String methodName, String[] paramTypes,
            String returnType) {
        Log.d(TAG, what + " [" + moduleId + "] " + apiName + "." + methodName + Arrays.toString(paramTypes)
                + " -> " + returnType);
    }
}
