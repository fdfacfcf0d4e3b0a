package com.bytedance.ttgame.module.share.api.utils;

import com.bytedance.ttgame.core.SdkConfig;

import org.json.JSONObject;

/**
 * The share channels' keys, from the "share" section of the SDK config; a missing key reads as
 * empty, and the channel then reports that it cannot start.
 */
public class ShareKeyManager {
    private static String key(String name) {
        SdkConfig config = SdkConfig.current();
        JSONObject share = config == null ? null : config.rawConfig.optJSONObject("share");
        return share == null ? "" : share.optString(name);
    }

    /** The official channel shares through the social apps' SDKs; partner channels through Android's share. */
    public static boolean isToutiaoChannel() {
        SdkConfig config = SdkConfig.current();
        return config != null && config.isBsdkChannel();
    }

    public static String getQQKey() {
        return key("qq_key");
    }

    public static String getWXKey() {
        return key("wx_key");
    }

    public static String getWBKey() {
        return key("wb_key");
    }

    public static String getWBUrl() {
        return key("wb_redirect_url");
    }

    public static String getWBScope() {
        return key("wb_scope");
    }
}
