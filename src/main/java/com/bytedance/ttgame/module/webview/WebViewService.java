/*
 * Keeps web page commands in a two-level map, by level and then by command name, and runs the
 * synchronous ones on request. initBridge separately hands JS bridge registration to
 * WebBridgeRegistry.
 */
package com.bytedance.ttgame.module.webview;

import android.content.Context;

import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import gsdk.impl.main.DEFAULT.WebBridgeRegistry;
import timber.log.Timber;

/** The WebView service: the web pages' command registry and the JS bridges they call. */
public class WebViewService implements IWebViewService {
    /**
     * Concurrent maps at both levels let registration and lookup come from different threads. A
     * later command with the same level and name replaces the earlier one.
     */
    private final Map<Integer, Map<String, Command>> commands = new ConcurrentHashMap<>();

    /** Registers the JS bridge modules; called by the WebView module's boot task. */
    public void initBridge() {
        WebBridgeRegistry.registerBridges();
    }

    @Override
    public void registerCommand(int level, Command command) {
        // computeIfAbsent creates the inner map for a level atomically on its first registration.
        commands.computeIfAbsent(level, key -> new ConcurrentHashMap<>()).put(command.name(), command);
    }

    @Override
    public Map handleWebSyncAction(Context context, int level, String actionName, Map params) {
        Map<String, Command> byName = commands.get(level);
        Command command = byName == null ? null : byName.get(actionName);
        // instanceof is false for null, so an unknown level, an unknown name and a non-sync
        // command all end here with null.
        if (!(command instanceof SyncCommand)) {
            Timber.tag("WebViewService").w("no sync command " + actionName + " at level " + level);
            return null;
        }
        // A null params map is replaced by an empty HashMap, so the command always gets a map.
        return ((SyncCommand) command).execute(context, params == null ? new HashMap() : params);
    }
}
