/*
 * Bridges a native audio-route controller, identified by a long handle, to a Java
 * AudioRouteDeviceManager that does the device switching. The private routing and query methods
 * pass straight through to the manager. The manager reports headset, USB, Bluetooth and SCO
 * changes back through the IAudioRouterCallback methods, and each of these forwards the event to a
 * native method along with the stored handle. The handle also serves as a liveness flag: release()
 * sets it to 0 first, after which events are only logged and no longer forwarded. A second
 * release() returns 0 without touching the manager.
 */
package com.bytedance.bae.router;

import com.bytedance.bae.base.BaeLogging;
import com.bytedance.bae.router.device.AudioRouteDeviceManager;

public class AudioRouteController implements IAudioRouterCallback {
    private static final String TAG = "AudioRouteController";

    /**
     * Handle passed to every native callback; 0 means released, and each callback checks it before
     * forwarding.
     */
    private long mNativeAudioRouteControllerPtr;

    private AudioRouteDeviceManager mAudioRouteDeviceManager;

    /**
     * The manager gets this object as its callback, so its device events arrive in the callback
     * methods below.
     */
    AudioRouteController(long nativePtr) {
        mNativeAudioRouteControllerPtr = nativePtr;
        mAudioRouteDeviceManager = new AudioRouteDeviceManager(this);
    }

    private int setAudioRouting(int audio_routing, boolean is_media_mode) {
        return mAudioRouteDeviceManager.setAudioRouting(audio_routing, is_media_mode);
    }

    private String getCaptureDeviceName() {
        return mAudioRouteDeviceManager.getCaptureDeviceName();
    }

    private String getRenderDeviceName() {
        return mAudioRouteDeviceManager.getRenderDeviceName();
    }

    private String getSessionInfo() {
        return mAudioRouteDeviceManager.getSessionInfo();
    }

    private int release() {
        // The handle is zeroed before the manager is released, so any device event raised during
        // or after the teardown is logged but not passed to native code with a stale handle.
        if (mNativeAudioRouteControllerPtr != 0) {
            mNativeAudioRouteControllerPtr = 0;
            BaeLogging.i(TAG, "AudioRouteController: release(Java)");
            // Returns whatever the manager's release reports, which in the manager shown is always
            // 0.
            int ret = mAudioRouteDeviceManager.release();
            mAudioRouteDeviceManager = null;
            BaeLogging.i(TAG, "AudioRouteController: release(Java) finished");
            return ret;
        } else {
            BaeLogging.i(TAG, "AudioRouteController: already released.");
            return 0;
        }
    }

    // implements IAudioRouterCallback
    @Override
    public void onWiredHeadsetOnline() {
        BaeLogging.i(TAG, "AudioRouteController: onWiredHeadsetOnline, nativePtr: " + mNativeAudioRouteControllerPtr);
        if (mNativeAudioRouteControllerPtr != 0) {
            onWiredHeadsetOnline(mNativeAudioRouteControllerPtr);
        }
    }

    @Override
    public void onWiredHeadsetOffline() {
        BaeLogging.i(TAG, "AudioRouteController: onWiredHeadsetOffline, nativePtr: " + mNativeAudioRouteControllerPtr);
        if (mNativeAudioRouteControllerPtr != 0) {
            onWiredHeadsetOffline(mNativeAudioRouteControllerPtr);
        }
    }

    @Override
    public void onUsbHeadsetOnline() {
        BaeLogging.i(TAG, "AudioRouteController: onUsbHeadsetOnline, nativePtr: " + mNativeAudioRouteControllerPtr);
        if (mNativeAudioRouteControllerPtr != 0) {
            onUsbHeadsetOnline(mNativeAudioRouteControllerPtr);
        }
    }

    @Override
    public void onUsbHeadsetOffline() {
        BaeLogging.i(TAG, "AudioRouteController: onUsbHeadsetOffline, nativePtr: " + mNativeAudioRouteControllerPtr);
        if (mNativeAudioRouteControllerPtr != 0) {
            onUsbHeadsetOffline(mNativeAudioRouteControllerPtr);
        }
    }

    @Override
    public void onBluetoothHeadsetOnline() {
        BaeLogging.i(TAG, "AudioRouteController: onBluetoothHeadsetOnline, nativePtr: " + mNativeAudioRouteControllerPtr);
        if (mNativeAudioRouteControllerPtr != 0) {
            onBluetoothHeadsetOnline(mNativeAudioRouteControllerPtr);
        }
    }

    @Override
    public void onBluetoothHeadsetOffline() {
        BaeLogging.i(TAG, "AudioRouteController: onBluetoothHeadsetOffline, nativePtr: "
                + mNativeAudioRouteControllerPtr);
        if (mNativeAudioRouteControllerPtr != 0) {
            onBluetoothHeadsetOffline(mNativeAudioRouteControllerPtr);
        }
    }

    @Override
    public void onBluetoothScoConnected() {
        BaeLogging.i(TAG, "AudioRouteController: onBluetoothScoConnected, nativePtr: " + mNativeAudioRouteControllerPtr);
        if (mNativeAudioRouteControllerPtr != 0) {
            onBluetoothScoConnected(mNativeAudioRouteControllerPtr);
        }
    }

    @Override
    public void onBluetoothScoDisconnected() {
        BaeLogging.i(TAG, "AudioRouteController: onBluetoothScoDisconnected, nativePtr: "
                + mNativeAudioRouteControllerPtr);
        if (mNativeAudioRouteControllerPtr != 0) {
            onBluetoothScoDisconnected(mNativeAudioRouteControllerPtr);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (msg != null) {
            BaeLogging.e(TAG, "AudioRouteController: " + String.format("code: %d, msg: %s", code, msg));
        } else {
            BaeLogging.e(TAG, "AudioRouteController: " + String.format("code: %d", code));
        }
    }

    // JNI Callback.
    private native void onWiredHeadsetOnline(long nativePtr);
    /**
     * Each native method takes the handle as it is read at call time; the Java wrappers above
     * never call them while it is 0.
     */
    private native void onWiredHeadsetOffline(long nativePtr);
    private native void onUsbHeadsetOnline(long nativePtr);
    private native void onUsbHeadsetOffline(long nativePtr);
    private native void onBluetoothHeadsetOnline(long nativePtr);
    private native void onBluetoothHeadsetOffline(long nativePtr);
    private native void onBluetoothScoConnected(long nativePtr);
    private native void onBluetoothScoDisconnected(long nativePtr);
}
