/*
 * Owns one instance each of five route devices (Bluetooth SCO, built-in earpiece, built-in
 * speaker, wired headset, USB headset) and switches the audio route by activating one of them from
 * a single-bit routing code. setAudioRouting validates the shared Context and AudioManager through
 * check(), activates the chosen device and records the code in mCurrentRouting, which the
 * device-name getters read later. Errors are reported both as a negative return value and through
 * the IAudioRouterCallback, which is also handed to each device. release() drops every device and
 * the callback.
 */
package com.bytedance.bae.router.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import androidx.core.content.ContextCompat;

import com.bytedance.bae.base.BaeLogging;
import com.bytedance.bae.router.IAudioRouterCallback;
import com.bytedance.bae.router.device.impl.BluetoothHeadsetScoDevice;
import com.bytedance.bae.router.device.impl.BuiltInEarpieceDevice;
import com.bytedance.bae.router.device.impl.BuiltInSpeakerDevice;
import com.bytedance.bae.router.device.impl.UsbHeadsetDevice;
import com.bytedance.bae.router.device.impl.WiredHeadsetDevice;

public class AudioRouteDeviceManager {
    private static final String TAG = "AudioRouteDeviceManager";

    private IAudioRouterCallback mCallback;

    private BluetoothHeadsetScoDevice mBluetoothHeadsetScoDevice;
    private BuiltInEarpieceDevice mBuiltInEarpieceDevice;
    private BuiltInSpeakerDevice mBuiltInSpeakerDevice;
    private WiredHeadsetDevice mWiredHeadsetDevice;
    private UsbHeadsetDevice mUsbHeadsetDevice;

    /**
     * Last routing code accepted by setAudioRouting; it starts at 0, so the name getters return an
     * empty string until a route is set.
     */
    private int mCurrentRouting;

    public AudioRouteDeviceManager(IAudioRouterCallback callback) {
        mCallback = callback;
        mBluetoothHeadsetScoDevice = new BluetoothHeadsetScoDevice(callback);
        mBuiltInEarpieceDevice = new BuiltInEarpieceDevice(callback);
        mBuiltInSpeakerDevice = new BuiltInSpeakerDevice(callback);
        mWiredHeadsetDevice = new WiredHeadsetDevice(callback);
        mUsbHeadsetDevice = new UsbHeadsetDevice(callback);
    }

    /**
     * Returns 0 on success, -1 or -2 when check() finds no Context or AudioManager, and -7 for an
     * unsupported code; on any failure mCurrentRouting keeps its previous value.
     */
    public int setAudioRouting (int audio_routing, boolean is_media_mode) {
        {
            int code = check();
            if (code != 0) {
                return code;
            }
        }

        // Fetched again after check() because the switch below needs the instance; this null
        // branch returns -1 without calling onError.
        AudioManager am = IAudioRouteDevice.getAudioManager();
        if (am == null) {
            BaeLogging.e(TAG, "AudioRouteDeviceManager: setAudioRouting failed. AudioManager is null");
            return -1;
        }

        BaeLogging.w(TAG, "AudioRouteDeviceManager: setAudioRouting, routing: " + audio_routing
                + ", system mode: " + IAudioRouteDevice.modeToString(am.getMode())
                + ", is_media_mode: " + is_media_mode);

        // only switch to supported devices.
        switch (audio_routing) {
            // Codes are matched exactly, so a combined value such as 0x03 is not split into
            // earpiece and speaker but falls to default and returns -7.
            case 0x01:  // earpiece
                mBuiltInEarpieceDevice.activeDevice();
                break;
            case 0x02:  // speakerphone
                mBuiltInSpeakerDevice.activeDevice();
                break;
            case 0x04:  // wired headset
                mWiredHeadsetDevice.activeDevice();
                break;
            case 0x08:  // bluetooth headset sco
                // In media mode no SCO link is set up: an active one is stopped and switched off,
                // and the SCO device is not activated, yet 0x08 is still recorded as the current
                // routing.
                if (is_media_mode) {
                    if (am.isBluetoothScoOn()) {
                        BaeLogging.w(TAG, "AudioRouteDeviceManager: stopBluetoothSco because is_media_mode: true");
                        am.stopBluetoothSco();
                        am.setBluetoothScoOn(false);
                    }
                } else {
                    mBluetoothHeadsetScoDevice.activeDevice();
                }
                break;
            case 0x10:  // usb headset
                mUsbHeadsetDevice.activeDevice();
                break;
            default:
                mCallback.onError(-7, "setAudioRouting: " + audio_routing);
                return -7;
        }

        mCurrentRouting = audio_routing;
        BaeLogging.w(TAG, "AudioRouteDeviceManager: setAudioRouting, success.");
        return 0;
    }

    /**
     * Reports the first missing dependency through onError with a null message and returns its
     * code: -1 for no Context, checked first, then -2 for no AudioManager; 0 when both exist.
     */
    private int check() {
        if (IAudioRouteDevice.getContext() == null) {
            mCallback.onError(-1, null);
            return -1;
        }
        if (IAudioRouteDevice.getAudioManager() == null) {
            mCallback.onError(-2, null);
            return -2;
        }
        return 0;
    }

    /**
     * Releases each device and nulls it, so a repeated call skips them; always returns 0.
     */
    public int release () {
        if (mBluetoothHeadsetScoDevice != null) {
            mBluetoothHeadsetScoDevice.release();
            mBluetoothHeadsetScoDevice = null;
        }

        if (mUsbHeadsetDevice != null) {
            mUsbHeadsetDevice.release();
            mUsbHeadsetDevice = null;
        }

        if (mWiredHeadsetDevice != null) {
            mWiredHeadsetDevice.release();
            mWiredHeadsetDevice = null;
        }

        if (mBuiltInSpeakerDevice != null) {
            mBuiltInSpeakerDevice.release();
            mBuiltInSpeakerDevice = null;
        }

        if (mBuiltInEarpieceDevice != null) {
            mBuiltInEarpieceDevice.release();
            mBuiltInEarpieceDevice = null;
        }

        if (mCallback != null) {
            mCallback = null;
        }

        return 0;
    }

    /**
     * Maps mCurrentRouting back to its device using the same codes as setAudioRouting; capture and
     * render share one route, so getRenderDeviceName returns this same name.
     */
    public String getCaptureDeviceName() {
        IAudioRouteDevice device;
        switch (mCurrentRouting) {
            case 0x01:  // earpiece
                device = mBuiltInEarpieceDevice;
                break;
            case 0x02:  // speakerphone
                device = mBuiltInSpeakerDevice;
                break;
            case 0x04:  // wired headset
                device  = mWiredHeadsetDevice;
                break;
            case 0x08:  // bluetooth headset sco
                device = mBluetoothHeadsetScoDevice;
                break;
            case 0x10:  // usb headset
                device = mUsbHeadsetDevice;
                break;
            default:
                return "";
        }
        return device.getDeviceName();
    }

    public String getRenderDeviceName() {
        return getCaptureDeviceName();
    }

    /**
     * Builds a one-line text snapshot of the AudioManager state, plus whether the device has the
     * microphone feature and whether RECORD_AUDIO is granted. Returns "get failed." when check()
     * fails, which also triggers onError.
     */
    public String getSessionInfo () {
        int code = check();
        if (code != 0) {
            return "get failed.";
        }

        AudioManager am = IAudioRouteDevice.getAudioManager();

        Context context = IAudioRouteDevice.getContext();

        boolean has_mic = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
        boolean has_mic_permission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;

        return "{ Audio State: audio_mode:" + IAudioRouteDevice.modeToString(am.getMode() )
                + ", has_mic:" + has_mic
                + ", mic_muted:" + am.isMicrophoneMute()
                + ", music_active:" + am.isMusicActive()
                + ", speakerphone:" + am.isSpeakerphoneOn()
                + ", headset:" + am.isWiredHeadsetOn()
                + ", bt_sco:" + am.isBluetoothScoOn()
                + ", music_active:" + am.isMusicActive()
                + ", permission:" + has_mic_permission
                + " }";
    }
}
