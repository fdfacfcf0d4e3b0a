// Plain stand-in for the SDK's RN engine (React Native pages, not rebuilt): it keeps the bridge
// modules registered by name and lets the start call one, as a page would, with a method and JSON
// parameters; numbers arrive as Double, as RN's maps give them.
package com.bytedance.ttgame.module.rn;

import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RNEngineService implements IRNEngineService {
    private final Map<String, ICommonBridgeInterface> modules = new ConcurrentHashMap<>();

    @Override
    public void registerRNAPI(ICommonBridgeInterface module) {
        modules.put(module.getName(), module);
    }

    /** False when no module of that name is registered. */
    public boolean call(String module, String method, String json, IResultCallback callback) {
        ICommonBridgeInterface target = modules.get(module);
        if (target == null) {
            return false;
        }
        target.onBridgeCalled(method, new Gson().fromJson(json, HashMap.class), callback);
        return true;
    }
}
