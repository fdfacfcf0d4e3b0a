package com.bytedance.ttgame.framework.gbridge.module;

import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bridge module: the methods marked @GBridgeMethod are called from Unity on the module's tunnel
 * (GBridgeManager.registerModule).
 */
public interface BaseModule {
    Gson GSON = new Gson();

    String getBridgeTunnel();

    /** Puts the value into the result; a value JSON cannot hold is logged and left out. */
    static void add(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            SdkLog.e("GBridge", "cannot add " + key + ": " + e.getMessage());
        }
    }
}
