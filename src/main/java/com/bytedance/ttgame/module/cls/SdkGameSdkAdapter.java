package com.bytedance.ttgame.module.cls;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.chromium.gsdk.engine.GameSdkAbsAdapter;
import org.json.JSONObject;

/**
 * The identity values the network engine (and through it the client-log library) reads: the
 * device id from the SDK's main service, the app id, app name and the engine's secret from the
 * SDK config.
 */
public class SdkGameSdkAdapter extends GameSdkAbsAdapter {

    public SdkGameSdkAdapter(Context context) {
        super(context);
    }

    /** The start reads the SDK config before it builds this adapter. */
    private SdkConfig config() {
        return SdkConfig.current();
    }

    @Override
    public String getDeviceId() {
        IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        return mainService != null ? mainService.getDeviceId() : null;
    }

    @Override
    public String getAppId() {
        return config().appId;
    }

    @Override
    public String getAppName() {
        return config().appName;
    }

    @Override
    public String getSecret() {
        JSONObject cls = config().rawConfig.optJSONObject("cls");
        return cls != null ? cls.optString("secret") : null;
    }
}
