/*
 * onInit starts the union-account SDK only when the config turns the OSDK channel on, and passes
 * its result to InitCallback listeners. The listener list and the init fields are shared between
 * that result callback and addInitResultListener under one lock. Because of that lock, no listener
 * misses the result or hears it twice from these two paths. The getters read SdkConfig.current()
 * at each call instead of caching values.
 */
package com.bytedance.ttgame.module.osdk.impl.common;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.osdk.api.IOSDKCommonService;
import com.bytedance.ttgame.module.osdk.api.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import gsdk.impl.osdk.common.HostApiProvider;

/**
 * The OSDK modules' common service. Its settings are the "osdk" section of the SDK config, read at
 * each call: "douyin_active" (the OSDK channel is on), "login_channel" (it signs the game in),
 * "hume_channel", "hume_sdk_version" and "open_extra_info".
 */
public class OsdkCommonServiceImpl implements IOSDKCommonService {
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private final List<InitCallback> initListeners = new CopyOnWriteArrayList<>();
    private volatile boolean initDone;
    private volatile int initCode;
    private volatile String initMessage;

    /** The start: brings up the union-account SDK when the OSDK channel is on. */
    public void onInit(Context context) {
        // With the channel off, the SDK isn't started and no listener is ever called.
        if (!isDouyinActive()) {
            return;
        }
        GBCommonSDK.init(context, getAppId(), new HostApiProvider(), (code, message) -> {
            List<InitCallback> listeners;
            // The result is stored and the list copied under the same lock that
            // addInitResultListener takes, so each listener is either in this copy or sees
            // initDone true, never both and never neither.
            synchronized (initListeners) {
                initCode = code;
                initMessage = message;
                initDone = true;
                listeners = new ArrayList<>(initListeners);
            }
            for (InitCallback listener : listeners) {
                listener.onResult(code, message);
            }
        });
    }

    private static JSONObject section() {
        SdkConfig config = SdkConfig.current();
        JSONObject section = config == null ? null : config.rawConfig.optJSONObject("osdk");
        // A missing config or a missing "osdk" section yields an empty object, so the opt getters
        // fall back to false for flags and an empty string for text.
        return section == null ? new JSONObject() : section;
    }

    /** A listener added after the start hears its result at once. */
    @Override
    public void addInitResultListener(InitCallback callback) {
        boolean done;
        synchronized (initListeners) {
            initListeners.add(callback);
            done = initDone;
        }
        if (done) {
            // initCode and initMessage were written before initDone was set under the lock, so
            // here they hold the result.
            callback.onResult(initCode, initMessage);
        }
    }

    @Override
    public String getAppId() {
        SdkConfig config = SdkConfig.current();
        return config == null ? null : config.appId;
    }

    @Override
    public String getHumeChannel() {
        SdkConfig config = SdkConfig.current();
        // Falls back to the config's channel when the section has no "hume_channel", and to an
        // empty string when there is no config.
        return section().optString("hume_channel", config == null ? "" : config.channel);
    }

    @Override
    public String getHumeSDKVersion() {
        return section().optString("hume_sdk_version");
    }

    @Override
    public String getOpenExtraInfo() {
        return section().optString("open_extra_info");
    }

    @Override
    public boolean isCloudRuntime() {
        IAccountService account = ModuleManager.INSTANCE.getService(IAccountService.class);
        return account != null && account.isCloudRuntime();
    }

    @Override
    public boolean isDouyinActive() {
        return section().optBoolean("douyin_active");
    }

    @Override
    public boolean isOSDKLoginChannel() {
        // login_channel counts only while douyin_active is true; login_channel set to true on its
        // own gives false.
        return isDouyinActive() && section().optBoolean("login_channel");
    }

    /** Sent through the SDK's event log. */
    @Override
    public void reportEvent(String event, Map<String, String> params) {
        IRocketCnApi api = ModuleManager.INSTANCE.getService(IRocketCnApi.class);
        if (api != null) {
            // A null map is sent as an empty JSON object; without the event-log service, the event
            // is dropped.
            api.onEvent(event, params == null ? new JSONObject() : new JSONObject(params));
        }
    }
}
