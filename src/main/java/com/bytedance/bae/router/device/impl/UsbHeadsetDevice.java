/*
 * Tracks whether a USB audio device is attached and reports its arrival and removal to the router
 * callback. The constructor scans the USB devices already attached, so one present before any
 * broadcast is reported at once. After that, the nested receiver handles attach and detach
 * broadcasts matched by the filter this class supplies. A device counts as audio when any
 * interface of any configuration has the audio class. The current device name is shared state: it
 * is set on attach, compared on detach, and cleared on offline or release; activeDevice turns off
 * the speaker and Bluetooth SCO before turning the wired headset route on.
 */
package com.bytedance.bae.router.device.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.Build;

import com.bytedance.bae.base.BaeLogging;
import com.bytedance.bae.router.IAudioRouterCallback;
import com.bytedance.bae.router.device.IAudioRoutePlugDevice;

import java.util.Map;

/**
 * USB耳机
 */
public class UsbHeadsetDevice extends IAudioRoutePlugDevice {

    private static final String TAG = "UsbHeadsetDevice";
    private static final String USB_DEVICE_ATTACHED = "android.hardware.usb.action.USB_DEVICE_ATTACHED";
    private static final String USB_DEVICE_DETACHED = "android.hardware.usb.action.USB_DEVICE_DETACHED";

    /**
     * The scan runs after super so the base class already holds the callback that reports an
     * already-attached device.
     */
    public UsbHeadsetDevice(IAudioRouterCallback callback) {
        super(callback);
        initUsbHeadset();
    }

    @Override
    protected void prepareForBroadcastReceiver() {
        setBroadcastReceiver(new UsbHeadsetBroadcastReceiver(this));
        setIntentFilter();
    }

    @Override
    protected IntentFilter getIntentFilter() {
        // One filter carries both actions, so a single receiver sees attach and detach alike.
        IntentFilter intentFilter = new IntentFilter(USB_DEVICE_ATTACHED);
        intentFilter.addAction(USB_DEVICE_DETACHED);
        return intentFilter;
    }

    /**
     * Returns true as soon as any interface in any configuration reports the audio class; the loop
     * still visits every interface. For example, a device with one configuration whose interfaces
     * have classes 3 and 1 gives true. Returns false below API 21, with no context, or for a null
     * device.
     */
    private boolean isUsbHeadsetDevice(UsbDevice device) {
        // The UsbDevice configuration accessors used below need API 21.
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }
        if (getContext() == null) {
            return false;
        }
        if (device == null) {
            return false;
        }
        boolean isHeadset = false;
        int configCount = device.getConfigurationCount();
        for (int j = 0; j < configCount; j++) {
            UsbConfiguration configuration = device.getConfiguration(j);
            int interfaceCount = configuration.getInterfaceCount();
            for (int k = 0; k < interfaceCount; k++) {
                UsbInterface intf = configuration.getInterface(k);
                if (intf.getInterfaceClass() == 1 /*UsbConstants.USB_CLASS_AUDIO*/) {
                    isHeadset = true;
                }
            }
        }
        return isHeadset;
    }

    @Override
    public void release() {
        // The current device is cleared before the base release, so no offline callback is fired.
        setCurrentDevice(null);
        super.release();
        BaeLogging.d(TAG, "release finished.");
    }

    /**
     * Each attached audio device found is reported online in turn, so with two of them the
     * callback fires twice and the last one iterated stays current. Any failure is logged rather
     * than thrown, so construction still completes.
     */
    private void initUsbHeadset() {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Context c = getContext();
        if (c == null) {
            return;
        }
        try {
            UsbManager mUsbManager = (UsbManager) c.getSystemService(Context.USB_SERVICE);
            Map<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
            for (String key : deviceList.keySet()) {
                UsbDevice dev = deviceList.get(key);
                if (isUsbHeadsetDevice(dev)) {
                    onDeviceOnline(dev);
                }
            }
            BaeLogging.d(TAG, "initUsbHeadset finished.");
        } catch (Throwable t) {
            BaeLogging.e(TAG, "initUsbHeadset failed.", t);
        }
    }

    /**
     * A null device is ignored; otherwise its system device name becomes the current device before
     * the callback fires.
     */
    private void onDeviceOnline(UsbDevice device) {
        if (device != null) {
            setCurrentDevice(device.getDeviceName());
            onDeviceOnline();
        }
    }

    private void onDeviceOnline(String name) {
        if (name != null) {
            setCurrentDevice(name);
            onDeviceOnline();
        }
    }
    @Override
    protected void onDeviceOnline() {
        mCallback.onUsbHeadsetOnline();
    }

    @Override
    protected void onDeviceOffline() {
        // The guard makes a repeated offline a no-op, so the offline callback fires once per
        // plugged period.
        if (devicePlugged()) {
            setCurrentDevice(null);
            mCallback.onUsbHeadsetOffline();
        }
    }

    /**
     * 切换到 usb headset
     */
    @Override
    public void activeDevice() {
        // Without a plugged device the error goes to the callback and no audio setting is touched.
        if (!devicePlugged()) {
            // Device not plugged, should reply error.
            mCallback.onError(-4, null);
            return;
        }
        AudioManager audioManager = getAudioManager();
        if (audioManager == null) {
            return;
        }

        // USB output is selected through the same wired-headset flag as an analog headset, after
        // speaker and SCO routing are switched off.
        audioManager.setSpeakerphoneOn(false);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setWiredHeadsetOn(true);
    }

    /**
     * Reaches its device through the base receiver's audioRoutePlugDevice and casts it back to
     * this type to call the private helpers.
     */
    private static class UsbHeadsetBroadcastReceiver extends PlugDeviceBroadcastReceiver {

        UsbHeadsetBroadcastReceiver(UsbHeadsetDevice device) {
            super(device);
        }

        public void onReceive(Context context, Intent intent) {
            if (USB_DEVICE_ATTACHED.equals(intent.getAction())) {
                if (Build.VERSION.SDK_INT < 21) {
                    BaeLogging.w(TAG, "USB_DEVICE_ATTACHED needs api level 21");
                    return;
                }
                // The extra may be missing, in which case the null check inside isUsbHeadsetDevice
                // sends it to the warning branch.
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                UsbHeadsetDevice usbHeadsetDevice = (UsbHeadsetDevice) audioRoutePlugDevice;
                if (usbHeadsetDevice == null) {
                    return;
                }
                if (usbHeadsetDevice.isUsbHeadsetDevice(device)) {
                    BaeLogging.d(TAG, "Headset usb connected");
                    usbHeadsetDevice.onDeviceOnline(device);
                } else {
                    BaeLogging.w(TAG, "Headset unknown usb device detected attached");
                }
            } else if (USB_DEVICE_DETACHED.equals(intent.getAction())) {
                if (Build.VERSION.SDK_INT < 21) {
                    BaeLogging.w(TAG, "USB_DEVICE_DETACHED needs api level 21");
                    return;
                }
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                UsbHeadsetDevice usbHeadsetDevice = (UsbHeadsetDevice) audioRoutePlugDevice;
                if (usbHeadsetDevice == null) {
                    return;
                }
                // On detach the device is checked by its interfaces and matched against the
                // current device name.
                if (usbHeadsetDevice.isUsbHeadsetDevice(device)
                        && device.getDeviceName().equals(usbHeadsetDevice.getDeviceName())) {
                    // A detach of an audio device that is not the current one is only logged, so
                    // the current device stays online.
                    BaeLogging.d(TAG, "Headset usb disconnected");
                    usbHeadsetDevice.onDeviceOffline();
                } else {
                    BaeLogging.w(TAG, "Headset unknown usb device detected datached");
                }
            }
        }
    }

}
