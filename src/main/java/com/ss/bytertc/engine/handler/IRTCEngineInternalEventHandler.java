/*
 * Internal engine event callbacks whose bodies are all empty, so a subclass overrides only the
 * events it needs and silently ignores the rest.
 */
package com.ss.bytertc.engine.handler;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class IRTCEngineInternalEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onPeerConnectionICEMux(boolean enable) {
    }

    public void onSignalingAddrChanged(String addr) {
    }

    public void onConfigAddrChanged(String addr) {
    }

    public void onChannelTypeChanged(boolean usingAeApi) {
    }

    public void onSystemInfoLog(double packageRate, double bandWidth, double ruleCount) {
    }
}
