package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

/** The implementation of IRocketCnApi that the SDK's start registers. */
public class RocketCnApi implements IRocketCnApi {
    private static final String TAG = "RocketCnApi";

    @Override
    public void handleIntent(Intent intent) {
        Log.i(TAG, "handleIntent " + intent);
    }

    @Override
    public void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "dispatchPermissionResult " + requestCode);
    }

    @Override
    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        Log.i(TAG, "monitorEvent " + serviceName + " " + category);
    }

    @Override
    public void onEvent(String eventName, JSONObject params) {
        Log.i(TAG, "onEvent " + eventName + " " + params);
    }
}
