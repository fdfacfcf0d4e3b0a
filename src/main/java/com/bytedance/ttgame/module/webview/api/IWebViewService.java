package com.bytedance.ttgame.module.webview.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.webview.api.aidl.Command;

import java.util.Map;

/** The SDK's web pages: the commands they may run, by level and name. */
public interface IWebViewService extends IModuleApi {
    void registerCommand(int level, Command command);

    /** Runs the sync command registered under that level and name; null when there is none. */
    Map handleWebSyncAction(Context context, int level, String actionName, Map params);
}
