package com.bytedance.ttgame.sdk.module.bridge;

import org.json.JSONObject;

/** The page's callback for one bridge call: receives the call's result. */
public interface IResultCallback {
    void onResult(JSONObject result);
}
