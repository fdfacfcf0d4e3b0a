package com.bytedance.ttgame.rocketapi.callback;

/** Told the device's new network state (a NetStateManager.NET_STATE_* value) when it changes. */
public interface NetStateCallback {
    void stateChanged(int netState);
}
