/*
 * Exposes logout and password-info updates to web pages in two ways: as SyncCommands registered
 * with the web view service under type 1 when the module is constructed, and as public synchronous
 * bridge methods. Each bridge method logs an event, forwards its action name with type 1 to
 * handleWebSyncAction, and replies through the bridge context. updatePassInfo also stores the
 * page's parameters in the SDK config service itself, while setIsLogoff is called only from the
 * logout command.
 */
package com.bytedance.ttgame.module.bridge.base;

import android.content.Context;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.b;
import com.bytedance.sdk.bridge.model.d;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AccountBridgeModule {

    public AccountBridgeModule() {
        registerCommands();
    }

    /**
     * Skipped entirely when no web view service is available, in which case the commands are never
     * registered.
     */
    private void registerCommands() {
        IWebViewService webviewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (webviewService != null) {
            webviewService.registerCommand(1, logout);
            webviewService.registerCommand(1, updatePassInfo);
        }
    }

    private Command logout = new SyncCommand() {
        @Override
        public Map execute(Context context, Map args) {
            // Marks the SDK config as logged off; args are ignored and an empty map is returned.
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogoff(true);
            return new HashMap();
        }

        @Override
        public String name() {
            return "logout";
        }
    };

    private Command updatePassInfo = new SyncCommand() {
        @Override
        public Map execute(Context context, Map args) {
            // Only returns an empty map; the pass info itself is stored by the bridge method.
            return new HashMap();
        }

        @Override
        public String name() {
            return "updatePassInfo";
        }
    };

    @BridgeMethod(
            value = "logout",
            sync = "SYNC",
            privilege = "public")
    public void logout(@BridgeContext d context) {
        // Logged before the service check, so the event is recorded even when the reply carries
        // the error message.
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger("gsdk_webview_service").i("Account", "AccountLogout");

        IWebViewService webviewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (webviewService != null) {
            webviewService.handleWebSyncAction(context.d(), 1, "logout", null);
            // Replies with null arguments when the service exists; without it, the reply carries
            // "webviewService not exists".
            context.a(b.b_3.a((JSONObject) null, (String) null));
        } else {
            context.a(b.b_3.a("webviewService not exists", null));
        }
    }


    @BridgeMethod(
            value = "updatePassInfo",
            sync = "SYNC",
            privilege = "public")
    public void updatePassInfo(@BridgeContext d context, @BridgeParam("__all_params__") JSONObject jsonParam) {
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger("gsdk_webview_service").i("Account", "AccountUpdatePassInfo");
        HashMap<String, Object> passinfo = new HashMap();
        // Null or empty parameters leave passinfo as an empty map, which is still stored and
        // forwarded.
        if (jsonParam != null && jsonParam.length() > 0) {
            passinfo = transform(jsonParam);
        }
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPassInfoFromWebview(passinfo);
        IWebViewService webviewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (webviewService != null) {
            webviewService.handleWebSyncAction(context.d(), 1, "updatePassInfo", passinfo);
            context.a(b.b_3.a((JSONObject) null, (String) null));
        } else {
            context.a(b.b_3.a("webviewService not exists", null));
        }
    }

    /**
     * Copies each top-level key with opt, so nested objects and arrays stay org.json values rather
     * than maps; e.g. {"a":1,"b":{"c":2}} gives a→1 and b→a JSONObject.
     */
    private static HashMap<String, Object> transform(JSONObject jsonObject) {
        HashMap<String, Object> map = new HashMap<>();
        if (jsonObject.length() == 0) {
            return map;
        }

        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, jsonObject.opt(key));
        }
        return map;
    }
}
