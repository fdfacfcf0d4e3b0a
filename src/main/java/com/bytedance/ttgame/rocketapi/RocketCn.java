package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

/**
 * The SDK's entry point for the game. Components are looked up in the module registry, so this and
 * every other lookup answer the same instance.
 */
public class RocketCn {
    private static final RocketCn INSTANCE = new RocketCn();

    public static RocketCn getInstance() {
        return INSTANCE;
    }

    /** Called by the application's attachBaseContext: the registry gets the context first. */
    public void initAfterAttachBaseContext(Context context) {
        ModuleManager.INSTANCE.setAppContext(context);
    }

    /** Called by the application's onCreate: registers the SDK's services and starts its modules. */
    public void init(Context context) {
        ModuleManager.INSTANCE.setAppContext(context);
        ModuleManager.INSTANCE.registerService(IRocketCnApi.class, new RocketCnApi());
        // Client logs (cls): the network engine starts the log library, then ClsLog keeps the logs for retrieve tasks.
        if (org.chromium.gsdk.engine.GameSdkClient.tryInitGameSdk(new com.bytedance.ttgame.module.cls.SdkGameSdkAdapter(context))) {
            com.bytedance.frameworks.baselib.cls.ClsLog.init(new com.bytedance.frameworks.baselib.cls.ClsLogConfig.Builder(context).build());
        }
    }

    public <T> T getComponent(Class<T> clazz) {
        return ModuleManager.INSTANCE.getService(clazz);
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onRestart(Activity activity) {
    }

    public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
