package com.bytedance.frameworks.baselib.cls.config;

import org.json.JSONObject;

/**
 * Told of each applied server config ("config_data" of the settings answer).
 */
public interface IServerConfigObserver {
    void onServerConfigChanged(JSONObject configData);
}
