/*
 * Selects the built-in earpiece by turning off speakerphone, wired headset and Bluetooth SCO
 * routing, leaving the earpiece as the remaining route; getDeviceName gives the fixed label for
 * this route.
 */
package com.bytedance.bae.router.device.impl;

import android.media.AudioManager;

import com.bytedance.bae.router.IAudioRouterCallback;
import com.bytedance.bae.router.device.IAudioRouteDevice;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BuiltInEarpieceDevice extends IAudioRouteDevice {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BuiltInEarpieceDevice(IAudioRouterCallback callback) {
        super(callback);
    }

    @Override
    public void activeDevice() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "ff38311d7dc95b64e15e5c44410e0d50") != null) {
            return;
        }
        AudioManager audioManager = getAudioManager();
        // With no AudioManager nothing changes.
        if (audioManager == null) {
            return;
        }
        audioManager.setSpeakerphoneOn(false);
        audioManager.setWiredHeadsetOn(false);
        audioManager.setBluetoothScoOn(false);
        // SCO is stopped after its routing flag is cleared, which also ends any SCO link started
        // by the Bluetooth device.
        audioManager.stopBluetoothSco();
    }

    @Override
    public String getDeviceName() {
        return "built-in earpiece";
    }
}
