package com.bytedance.ttgame.framework.gbridge;

import org.json.JSONObject;

/** One bridge call as its method sees it: an async method answers Unity through callBackResult. */
public class GBridgeContext {
    private final String tunnel;
    private final String callName;
    private final String callbackId;

    public GBridgeContext(String tunnel, String callName, String callbackId) {
        this.tunnel = tunnel;
        this.callName = callName;
        this.callbackId = callbackId;
    }

    /** Sends the call's result to Unity, marked with the call's callback id. */
    public void callBackResult(JSONObject result) {
        GBridgeManager.sendCallback(tunnel, callName, callbackId, result);
    }
}
