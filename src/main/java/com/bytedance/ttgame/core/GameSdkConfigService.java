/*
 * Reads and writes the signed-in user's SDK state through the cache service under one repository,
 * while the SDK version comes from the config. A missing access token or login way returns an
 * empty string, not null.
 */
package com.bytedance.ttgame.core;

import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;

import java.util.Map;

import org.json.JSONObject;

/** The signed-in game user's SDK state, kept in the cache repository "gsdk_config". */
public class GameSdkConfigService implements IGameSdkConfigService {
    static final String CONFIG_REPO = "gsdk_config";

    private final ICacheService cache;
    private final SdkConfig sdkConfig;

    public GameSdkConfigService(ICacheService cache, SdkConfig sdkConfig) {
        this.cache = cache;
        this.sdkConfig = sdkConfig;
    }

    @Override
    public String getAccessToken() {
        return cache.getString(CONFIG_REPO, "access_token", "");
    }

    @Override
    public String getLoginWay() {
        return cache.getString(CONFIG_REPO, "login_way", "");
    }

    @Override
    public String getSdkVersion() {
        return sdkConfig.sdkVersion;
    }

    @Override
    public void setIsLogoff(boolean isLogoff) {
        cache.putBoolean(CONFIG_REPO, "is_logoff", isLogoff);
    }

    /** Kept as JSON text under "pass_info". */
    @Override
    public void setPassInfoFromWebview(Map<String, Object> passInfo) {
        // A null map stores null, which removes the key. Otherwise JSONObject converts the values,
        // e.g. {uid=7} is stored as {"uid":7}.
        cache.putString(CONFIG_REPO, "pass_info", passInfo == null ? null : new JSONObject(passInfo).toString());
    }
}
