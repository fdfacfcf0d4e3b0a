package com.bytedance.ttgame.module.share.api.utils;

import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the callback of the share in progress; each channel reports that share's result here:
 * code 0 for success, the SDK's code otherwise, and the social app's own code and message if any.
 */
public class ShareCallbackManager {
    private static IResultCallback callback;

    public static void setCallback(IResultCallback resultCallback) {
        callback = resultCallback;
    }

    public static void handleShareResult(int code, String message, Integer extraErrorCode, String extraErrorMessage) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("message", message);
            if (extraErrorCode != null) {
                result.put("extraErrorCode", extraErrorCode);
            }
            if (extraErrorMessage != null) {
                result.put("extraErrorMessage", extraErrorMessage);
            }
        } catch (JSONException ignored) {
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
