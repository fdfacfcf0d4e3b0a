package com.bytedance.ttgame.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK config, read at the start from the asset sdk_config.json: the app's ids and channel,
 * the server URLs, and rawConfig, the whole file, where each module reads its own section.
 * "${standin.port}" in the file is replaced by the system property standin.port (default 18080),
 * so the server URLs point at this machine's stand-in server.
 */
public class SdkConfig {
    public static final String ASSET_NAME = "sdk_config.json";

    private static volatile SdkConfig current;

    public String appId;
    public String appName;
    public String packageName;
    public String channel;
    public String channelOp;
    public String updateChannel;
    public String flavor;
    public String sdkVersion;
    public int serverRegion;
    public boolean debug;
    public JSONObject urls;
    public JSONObject rawConfig;

    /** Reads the config asset and makes it the current one. */
    public static SdkConfig load(Context context) throws IOException, JSONException {
        SdkConfig config = parse(readAsset(context, ASSET_NAME));
        if (TextUtils.isEmpty(config.packageName)) {
            config.packageName = context.getPackageName();
        }
        current = config;
        return config;
    }

    public static SdkConfig parse(String json) throws JSONException {
        String port = System.getProperty("standin.port", "18080");
        JSONObject raw = new JSONObject(json.replace("${standin.port}", port));
        SdkConfig config = new SdkConfig();
        config.rawConfig = raw;
        config.appId = raw.optString("app_id");
        config.appName = raw.optString("app_name");
        config.packageName = raw.optString("package_name");
        config.channel = raw.optString("channel");
        config.channelOp = raw.optString("channel_op");
        config.updateChannel = raw.optString("update_channel");
        config.flavor = raw.optString("flavor");
        config.sdkVersion = raw.optString("sdk_version");
        config.serverRegion = raw.optInt("server_region");
        config.debug = raw.optBoolean("debug");
        config.urls = raw.optJSONObject("urls") == null ? new JSONObject() : raw.optJSONObject("urls");
        return config;
    }

    /** The config read at the start, or null before it. */
    public static SdkConfig current() {
        return current;
    }

    /** The current config's URL under the key, or null. */
    public static String url(String key) {
        SdkConfig config = current;
        return config == null ? null : config.getUrl(key);
    }

    public String getUrl(String key) {
        String url = urls.optString(key);
        return url.isEmpty() ? null : url;
    }

    public String getChannelOp() {
        return channelOp;
    }

    /** The official build's channel (the SDK's own accounts), as against a partner channel. */
    public boolean isBsdkChannel() {
        return "bsdk".equals(channelOp);
    }

    private static String readAsset(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
