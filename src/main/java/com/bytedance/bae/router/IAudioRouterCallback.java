package com.bytedance.bae.router;

/**
 * Device events and errors that the route devices raise, received by AudioRouteController.
 */
public interface IAudioRouterCallback {
    void onWiredHeadsetOnline();

    void onWiredHeadsetOffline();

    void onUsbHeadsetOnline();

    void onUsbHeadsetOffline();

    void onBluetoothHeadsetOnline();

    void onBluetoothHeadsetOffline();

    void onBluetoothScoConnected();

    void onBluetoothScoDisconnected();

    void onError(int code, String msg);
}
