/*
 * Selects the built-in speaker by clearing wired headset and Bluetooth SCO routing and then
 * turning speakerphone on; getDeviceName gives the fixed label for this route.
 */
package com.bytedance.bae.router.device.impl;

import android.media.AudioManager;

import com.bytedance.bae.router.IAudioRouterCallback;
import com.bytedance.bae.router.device.IAudioRouteDevice;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BuiltInSpeakerDevice extends IAudioRouteDevice {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BuiltInSpeakerDevice(IAudioRouterCallback callback) {
        super(callback);
    }

    @Override
    public void activeDevice() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "224307b69e7aa671ae984772025a00ff") != null) {
            return;
        }
        AudioManager audioManager = getAudioManager();
        if (audioManager == null) {
            return;
        }
        // When speakerphone is already on, it returns at once and leaves the wired and SCO
        // settings untouched.
        if (audioManager.isSpeakerphoneOn()) {
            return;
        }
        audioManager.setWiredHeadsetOn(false);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        // Speakerphone is turned on last, after the competing routes have been cleared.
        audioManager.setSpeakerphoneOn(true);
    }

    @Override
    public String getDeviceName() {
        return "built-in speaker";
    }
}
