/*
 * Follows an analog wired headset through the system headset-plug broadcast and reports it to the
 * router callback. The nested receiver reads the "state" extra: 1 reports online under a fixed
 * name, 0 reports offline, and any other value is logged. Plug events on a named USB port are
 * dropped so the USB device class handles them. There is no scan at construction, so plug state
 * comes only from broadcasts.
 */
package com.bytedance.bae.router.device.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.bytedance.bae.base.BaeLogging;
import com.bytedance.bae.router.IAudioRouterCallback;
import com.bytedance.bae.router.device.IAudioRoutePlugDevice;

/**
 * 有线耳机
 */
public class WiredHeadsetDevice extends IAudioRoutePlugDevice {

    private static final String TAG = "WiredHeadsetDevice";
    private static final String HEADSET_PLUG = Intent.ACTION_HEADSET_PLUG;

    public WiredHeadsetDevice(IAudioRouterCallback callback) {
        super(callback);
        BaeLogging.d(TAG, "WiredHeadsetDevice ctor");
    }

    @Override
    protected void prepareForBroadcastReceiver() {
        setBroadcastReceiver(new WiredHeadsetBroadcastReceiver(this));
        setIntentFilter();
    }

    @Override
    protected IntentFilter getIntentFilter() {
        return new IntentFilter(HEADSET_PLUG);
    }

    /**
     * Every plug event stores the same fixed name whatever the microphone flag is, so a second
     * state-1 event just fires the online callback again.
     */
    private void onDeviceOnline(boolean hasMic) {
        setCurrentDevice("wired-headset");
        onDeviceOnline();
    }

    @Override
    protected void onDeviceOnline() {
        mCallback.onWiredHeadsetOnline();
    }

    @Override
    protected void onDeviceOffline() {
        // Offline fires only while a device is current, so a repeated unplug event is a no-op.
        if (devicePlugged()) {
            setCurrentDevice(null);
            mCallback.onWiredHeadsetOffline();
        }
    }

    @Override
    public void release() {
        // Clears the current device before the base release without firing the offline callback.
        setCurrentDevice(null);
        super.release();
        BaeLogging.d(TAG, "release finished.");
    }

    /**
     * 切换到 wired headset
     */
    @Override
    public void activeDevice() {
        // Without a plugged headset the error goes to the callback and no audio setting is
        // touched.
        if (!devicePlugged()) {
            // Device not plugged, should reply error.
            mCallback.onError(-4, null);
            return;
        }
        AudioManager audioManager = getAudioManager();
        if (audioManager == null) {
            return;
        }
        // Speaker and Bluetooth SCO are switched off before the wired headset is turned on.
        audioManager.setSpeakerphoneOn(false);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setWiredHeadsetOn(true);
    }

    private static class WiredHeadsetBroadcastReceiver extends PlugDeviceBroadcastReceiver {

        WiredHeadsetBroadcastReceiver(WiredHeadsetDevice device) {
            super(device);
        }

        public void onReceive(Context context, Intent intent) {
            if (HEADSET_PLUG.equals(intent.getAction())) {
                // A plug broadcast without a "state" extra is ignored entirely.
                if (intent.hasExtra("state")) {
                    String addr = intent.getStringExtra("address");
                    String portName = intent.getStringExtra("portName");

                    // USB headsets on a "USB"/"usb" port are left to the USB device handling
                    if (!"".equals(addr) && !"".equals(portName)
                            && null != portName && (portName.startsWith("USB") || portName.startsWith("usb"))) {
                        BaeLogging.w(TAG, "this device is a non analog headset. will be drop it, perhaps will be in usb device logged.");
                        return;
                    }
                    // A missing state reads as -1 and falls through to the warning branch below.
                    int state = intent.getIntExtra("state", -1);
                    WiredHeadsetDevice device = (WiredHeadsetDevice) audioRoutePlugDevice;
                    if (device == null) {
                        return;
                    }
                    if (state == 1) {
                        boolean hasMic = false;
                        // In this broadcast a microphone value of 1 marks a headset with a
                        // microphone; a missing extra reads as -1 and counts as none.
                        int microphone = intent.getIntExtra("microphone", -1);
                        hasMic = microphone == 1;
                        device.onDeviceOnline(hasMic);
                    } else if (state == 0) {
                        BaeLogging.d(TAG, "Headset wired disconnected");
                        device.onDeviceOffline();
                    } else {
                        BaeLogging.w(TAG, "Headset unknown event detected, state=" + state);
                    }
                }
            }
        }
    }
}
