package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.json.JSONObject;

/** The SDK's entry component for the game: intents, permission results and events. */
public interface IRocketCnApi extends IModuleApi {
    void handleIntent(Intent intent);

    void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);

    void onEvent(String eventName, JSONObject params);
}
