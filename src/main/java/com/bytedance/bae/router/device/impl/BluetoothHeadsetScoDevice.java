/*
 * Tracks a Bluetooth headset and routes call audio to it over SCO, reporting headset
 * online/offline and SCO connected/disconnected to the router callback. The constructor creates a
 * Handler, checks the Bluetooth permission, takes the default adapter and asks for the HEADSET
 * profile proxy. The broadcast receiver is registered only once that proxy connects, and it turns
 * headset, adapter and SCO broadcasts into the device's online, offline and SCO methods.
 * activeDevice clears the other routes and starts SCO, and a checker posted on the handler
 * restarts SCO until it connects or the retries run out. mBluetoothScoConnected is shared by all
 * these paths and gates the SCO callbacks, and release undoes the setup.
 */
package com.bytedance.bae.router.device.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.bae.base.BaeLogging;
import com.bytedance.bae.router.IAudioRouterCallback;
import com.bytedance.bae.router.device.IAudioRouteDevice;
import com.bytedance.bae.router.device.IAudioRoutePlugDevice;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BluetoothHeadsetScoDevice extends IAudioRoutePlugDevice {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = "BluetoothHeadsetDevice";
    /**
     * Delay in milliseconds between starting SCO and checking whether it connected.
     */
    private final static int BLUETOOTH_SCO_CONNECT_CHECK_TIME_GAP = 4000;
    /**
     * Retries allowed before reporting -3: one start plus three retries, with checks at about 4,
     * 8, 12 and 16 s after activeDevice, the last of which gives up.
     */
    private final static int BLUETOOTH_SCO_CONNECT_CHECK_MAX_RETRY_TIMES = 3;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothHeadset mBluetoothHeadset;
    private Handler mHandler;
    private BluetoothProfile.ServiceListener mBluetoothServiceListener;
    /**
     * Counts retries in the current SCO attempt; it is reset to 0 on success, on timeout and in
     * release.
     */
    private int mBluetoothScoConnectCheckTimes;
    /**
     * Set only by onScoConnected and cleared by onScoDisconnected and release, so disconnect and
     * activeDevice can tell whether SCO is up.
     */
    private boolean mBluetoothScoConnected;
    /**
     * Held as one instance so removeCallbacks can cancel exactly the check that postDelayed
     * queued.
     */
    private final Runnable mBluetoothSCOConnectionCheckerRunnable = this::bluetoothSCOConnectionCheck;
    /**
     * True until the headset proxy connects and again after it disconnects; while true, an SCO
     * drop also unregisters the receiver.
     */
    private boolean mPhoneBluetoothClosed = true;

    /**
     * Maps the three actions from getIntentFilter onto the owning device, cast from the base
     * receiver's audioRoutePlugDevice; a null owner makes every branch return without acting.
     */
    private static class BluetoothHeadsetBroadcastReceiver
            extends IAudioRoutePlugDevice.PlugDeviceBroadcastReceiver  {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Registering for the SCO state action can deliver the last stored state at once
         * (afterRegisterReceiver handles that intent), so the first DISCONNECTED seen is taken as
         * the starting state, not as a drop.
         */
        private boolean firstScoBroadcast = true;

        BluetoothHeadsetBroadcastReceiver(BluetoothHeadsetScoDevice device) {
            super(device);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, "517da1b91bbb42e70b908051809cdd9a") != null) {
                return;
            }
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // -99 marks a missing extra; it matches no case and falls to default.
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -99);
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                BaeLogging.i(TAG, TAG + ": " + action + ":" + state);
                if (audioRoutePlugDevice == null) {
                    return;
                }
                switch (state) {
                    // A headset profile connection only reaches the online path when the intent
                    // carries a device, because the overload returns on a null device.
                    case BluetoothAdapter.STATE_CONNECTED:
                        ((BluetoothHeadsetScoDevice) audioRoutePlugDevice).onDeviceOnline(device);
                        break;
                    case BluetoothAdapter.STATE_DISCONNECTED:
                        ((BluetoothHeadsetScoDevice) audioRoutePlugDevice).onDeviceOffline();
                        break;
                    default:
                        break;
                }
            } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
                int scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -99);
                if (audioRoutePlugDevice == null) {
                    return;
                }
                switch (scoState) {
                    case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                        if (((BluetoothHeadsetScoDevice) audioRoutePlugDevice).mBluetoothAdapter == null) {
                            break; // release 之后 mBluetoothAdapter 为空，这里避免空指针
                        }
                        int deviceState = ((BluetoothHeadsetScoDevice) audioRoutePlugDevice).mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                        // SCO audio is counted only while the adapter reports the HEADSET profile
                        // connected, and onScoConnected also requires a current device.
                        if (deviceState == BluetoothAdapter.STATE_CONNECTED) {
                            ((BluetoothHeadsetScoDevice) audioRoutePlugDevice).onScoConnected();
                        }
                        break;
                    case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                        if (((BluetoothHeadsetScoDevice) audioRoutePlugDevice) == null) {
                            break;
                        }
                        if (!firstScoBroadcast) {
                            ((BluetoothHeadsetScoDevice) audioRoutePlugDevice).onScoDisconnected();
                        }
                        firstScoBroadcast = false;
                        break;
                    default:
                        break;
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Turning the adapter off drops the headset route; turning it on goes through the
                // same device-based online path as a headset connection.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -99);
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                BaeLogging.i(TAG, TAG + ": " + action + ":" + state);
                if (audioRoutePlugDevice == null) {
                    return;
                }
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        ((BluetoothHeadsetScoDevice) audioRoutePlugDevice).onDeviceOnline(device);
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        ((BluetoothHeadsetScoDevice) audioRoutePlugDevice).onDeviceOffline();
                    default:
                        break;
                }
            }
        }
    }


    public BluetoothHeadsetScoDevice(IAudioRouterCallback callback) {
        // The handler comes first so it exists before any Bluetooth callback can start SCO
        // polling.
        super(callback);
        initHandler();
        initBluetoothHeadset();
    }

    private void initHandler() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "5da0eebc2536d220d475caf0ba73d4c4") != null) {
            return;
        }
        // With no context no handler is created, so startBluetoothSco queues no check and SCO is
        // never polled or retried.
        Context context = getContext();
        if (context == null) {
            return;
        }
        // 优先使用当前线程的 Looper，没有则使用主线程 Looper
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
            if (looper == null) {
                // Reports -5 and leaves mHandler null when no looper is available.
                mCallback.onError(-5, null);
                return;
            }
        }
        mHandler = new Handler(looper);
    }

    private void initBluetoothHeadset() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "fbc9556b4fbc7b9f848fc2525460bedd") != null) {
            return;
        }
        try {
            Context context = getContext();
            if (context == null) {
                return;
            }
            // Without the permission the adapter, proxy and receiver are never set up, so this
            // object never reports Bluetooth events.
            if (!checkPermission(context)) {
                return;
            }
            // A listener already present means the proxy was requested; this stops a second
            // getProfileProxy call.
            if (mBluetoothServiceListener != null) {
                BaeLogging.i(TAG, TAG + ": BluetoothServiceListener has already initialized.");
                return;
            }
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                BaeLogging.e(TAG, TAG + ": BluetoothAdapter get failed.");
                return;
            }
            mBluetoothServiceListener = createServiceListener();
            // The proxy arrives later in onServiceConnected, which is also where the broadcast
            // receiver gets registered.
            boolean res = mBluetoothAdapter.getProfileProxy(context, mBluetoothServiceListener, BluetoothProfile.HEADSET);
            // 初始化时可能已经连着蓝牙
            int state = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            if (BluetoothAdapter.STATE_CONNECTED == state) {
                // Uses the literal name because no BluetoothDevice is at hand here; it still ends
                // in setCurrentDevice and the online callback.
                onDeviceOnline("bluetooth-headset");
            }
            BaeLogging.i(TAG, TAG + ": initBluetoothHeadset finished. res: " + res);
        } catch (Throwable e) {
            BaeLogging.e(TAG, TAG + ": initBluetoothHeadset Error", e);
        }
    }

    private BluetoothProfile.ServiceListener createServiceListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "3790ca84a670aaabfdc1027916fb86ef");
        if (result != null) {
            return (BluetoothProfile.ServiceListener) result.result;
        }
        return new BluetoothProfile.ServiceListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                if (PatchProxy.proxy(new Object[]{new Integer(profile), proxy}, this, changeQuickRedirect, false, "901e3b9579acfb4de553db0035a528e4") != null) {
                    return;
                }
                mPhoneBluetoothClosed = false;
                BaeLogging.i(TAG, TAG + ": createServiceListener: onServiceConnected");
                // Only the HEADSET profile is stored; the receiver is registered here, after the
                // proxy exists.
                if (profile == BluetoothProfile.HEADSET) {
                    mBluetoothHeadset = (BluetoothHeadset) proxy;
                    registerReceiver();
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
                if (PatchProxy.proxy(new Object[]{new Integer(profile)}, this, changeQuickRedirect, false, "3bf7b205328612dfa3f5fb73f8b53690") != null) {
                    return;
                }
                // Marks Bluetooth closed so the next SCO drop also unregisters the receiver.
                mPhoneBluetoothClosed = true;
                BaeLogging.i(TAG, TAG + ": createServiceListener: onServiceDisconnected");
                if (profile == BluetoothProfile.HEADSET) {
                    mBluetoothHeadset = null;

                    // Once the headset proxy is gone, any SCO left on is stopped and the SCO route
                    // cleared.
                    AudioManager audioManager = IAudioRouteDevice.getAudioManager();
                    if (audioManager != null && audioManager.isBluetoothScoOn()) {
                        audioManager.stopBluetoothSco();
                        audioManager.setBluetoothScoOn(false);
                    }
                }
            }
        };
    }

    private void onScoConnected() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "cc465323b98a816fc959e3cd7b2f5e43") != null) {
            return;
        }
        // Ignores SCO when no headset is the current device; the flag is set after the callback.
        if (!devicePlugged()) {
            return;
        }
        mCallback.onBluetoothScoConnected();
        mBluetoothScoConnected = true;
    }

    private void onScoDisconnected() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "3018db9ffd329fb9f4d02756542ef58e") != null) {
            return;
        }
        // Cancels any pending check first, so no retry restarts SCO after it dropped.
        if (mHandler != null && mBluetoothSCOConnectionCheckerRunnable != null) {
            mHandler.removeCallbacks(mBluetoothSCOConnectionCheckerRunnable);
        }
        // Repeated disconnect reports produce only one onBluetoothScoDisconnected.
        if (!mBluetoothScoConnected) {
            return;
        }
        mCallback.onBluetoothScoDisconnected();
        mBluetoothScoConnected = false;
        if (mPhoneBluetoothClosed) {
            unregisterReceiver();
        }
    }

    private void onDeviceOnline(BluetoothDevice device) {
        if (PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false, "c3759d57d2a0c54d5892033a94837fc5") != null) {
            return;
        }
        // A null device, as in adapter state intents that carry none, is ignored.
        if (device == null) {
            return;
        }
        // The online callback fires only when setCurrentDevice returns true.
        if (setCurrentDevice("bluetooth-headset")) {
            onDeviceOnline();
        }
    }

    private void onDeviceOnline(String deviceName) {
        if (PatchProxy.proxy(new Object[]{deviceName}, this, changeQuickRedirect, false, "06e045fa82a0cbcd982636d01dda8c5d") != null) {
            return;
        }
        if (deviceName == null) {
            return;
        }
        if (setCurrentDevice(deviceName)) {
            onDeviceOnline();
        }
    }

    @Override
    protected void onDeviceOnline() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "b4b158ae2cfb7e25e8e3df2c4cf24ce3") != null) {
            return;
        }
        // Both overloads funnel here once the current device is set.
        mCallback.onBluetoothHeadsetOnline();
    }

    @Override
    protected void onDeviceOffline() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "6f2dcbfa202c868a043ddf015c399c5f") != null) {
            return;
        }
        // Clears the current device only after reporting offline, and only when one was set.
        if (devicePlugged()) {
            mCallback.onBluetoothHeadsetOffline();
            setCurrentDevice(null);
        } else {
            BaeLogging.e(TAG, TAG + ": device not plugged.");
        }
    }

    private boolean checkPermission(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "617a8d3c89dbf632f718b5455aa13f76");
        if (result != null) {
            return (Boolean) result.result;
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        int appTargetVersion = context.getApplicationInfo().targetSdkVersion;
        // Both the OS and the app target must be API 31 or higher to check BLUETOOTH_CONNECT; for
        // example, on API 33 with targetSdkVersion 30 the legacy BLUETOOTH permission is checked.
        if (sdkVersion >= 31 && appTargetVersion >= 31) {
            final String permission = "android.permission.BLUETOOTH_CONNECT";
            int res = context.checkCallingOrSelfPermission(permission);
            if (res != PackageManager.PERMISSION_GRANTED) {
                BaeLogging.e(TAG, "permission " + permission +
                        " not be granted. osVersion:" + sdkVersion + " targetVersion:" +
                        appTargetVersion);
                return false;
            } else {
                BaeLogging.i(TAG, "permission " + permission +
                        " granted. osVersion:" + sdkVersion + " targetVersion:" + appTargetVersion);
                return true;
            }
        } else {
            final String permission = "android.permission.BLUETOOTH";
            int res = context.checkCallingOrSelfPermission(permission);
            if (res != PackageManager.PERMISSION_GRANTED) {
                BaeLogging.e(TAG, "permission " + permission +
                        " not be granted. osVersion:" + sdkVersion + " targetVersion:" +
                        appTargetVersion);
                return false;
            } else {
                BaeLogging.i(TAG, "permission " + permission +
                        " granted. osVersion:" + sdkVersion + " targetVersion:" + appTargetVersion);
                return true;
            }
        }
    }

    @Override
    protected IntentFilter getIntentFilter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "13fd928e2966ad41d7317de42666973b");
        if (result != null) {
            return (IntentFilter) result.result;
        }
        // These three actions match the three branches of
        // BluetoothHeadsetBroadcastReceiver.onReceive.
        IntentFilter intentFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    @Override
    protected void prepareForBroadcastReceiver() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "b635ba4c4d8e0f60c0821be7cbc099e1") != null) {
            return;
        }
        // The receiver gets this device as its owner before the intent filter is set.
        setBroadcastReceiver(new BluetoothHeadsetBroadcastReceiver(this));
        setIntentFilter();
    }

    @Override
    protected void afterRegisterReceiver(Intent stickyIntent) {
        if (PatchProxy.proxy(new Object[]{stickyIntent}, this, changeQuickRedirect, false, "85e5f84fd9ca363ac2c96bd1a80aba1b") != null) {
            return;
        }
        if (stickyIntent == null) {
            return;
        }
        // Handles the SCO state returned at registration, so SCO that is already up is reported
        // without waiting for a change.
        if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(stickyIntent.getAction())) {
            // A missing extra defaults to 0, which is not CONNECTED, so it is logged as not
            // connected.
            int scoState = stickyIntent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, 0);
            if (scoState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                onScoConnected();
            } else {
                BaeLogging.i(TAG, TAG + ": init BluetoothDevice sco not connected.");
            }
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "2ea5a57bf8e5181888daaab9b40749d2") != null) {
            return;
        }
        AudioManager audioManager = getAudioManager();
        // SCO is stopped before the proxy is closed and the fields are nulled.
        if (audioManager != null && audioManager.isBluetoothScoOn()) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }
        if (mBluetoothAdapter != null) {
            // closeProfileProxy needs the adapter, so it runs before mBluetoothAdapter is cleared;
            // the receiver's null check relies on that null afterwards.
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
            mBluetoothAdapter = null;
        }
        if (mBluetoothServiceListener != null) {
            mBluetoothServiceListener = null;
        }
        if (mBluetoothHeadset != null) {
            mBluetoothHeadset = null;
        }
        if (mHandler != null) {
            // The pending check is removed before the handler is dropped, so it cannot run against
            // released state.
            mHandler.removeCallbacks(mBluetoothSCOConnectionCheckerRunnable);
            mHandler = null;
        }
        mBluetoothScoConnectCheckTimes = 0;
        mBluetoothScoConnected = false;

        super.release();
        BaeLogging.i(TAG, TAG + ": release finished.");
    }

    @Override
    public void activeDevice() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "070dc96ab1faf62b1c9e4ca1416775ac") != null) {
            return;
        }
        // Reports -4 when no headset is current or SCO is already connected, so SCO is not
        // restarted on top of a live link.
        if (!devicePlugged() || mBluetoothScoConnected) {
            mCallback.onError(-4, null);
            return;
        }
        AudioManager audioManager = getAudioManager();
        if (audioManager == null) {
            return;
        }
        // Speaker, wired and SCO routing are cleared and SCO stopped, so the start below begins
        // from a reset state.
        audioManager.setSpeakerphoneOn(false);
        audioManager.setWiredHeadsetOn(false);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        startBluetoothSco();
    }

    private void startBluetoothSco() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "6b67935a3d1c1d639e1b6a2d01a96e54") != null) {
            return;
        }
        AudioManager audioManager = getAudioManager();
        if (audioManager == null) {
            return;
        }
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        // 轮询检查 SCO 是否已连接
        if (mHandler != null) {
            // Removing before posting keeps at most one check queued, even when retries call this
            // again.
            mHandler.removeCallbacks(mBluetoothSCOConnectionCheckerRunnable);
            mHandler.postDelayed(mBluetoothSCOConnectionCheckerRunnable, BLUETOOTH_SCO_CONNECT_CHECK_TIME_GAP);
        }
    }

    private void retryStartBluetoothSco() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "5d6212bf65ec04fa25395139a740c4c5") != null) {
            return;
        }
        startBluetoothSco();
    }

    private void bluetoothSCOConnectionCheck() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "51511674a15be82213156aee672bb7a4") != null) {
            return;
        }
        BaeLogging.w(TAG, TAG + ": bluetoothSCOConnectionCheck: " + mBluetoothScoConnectCheckTimes);
        // Success stops polling and resets the counter; onScoConnected does not cancel the check
        // itself.
        if (mBluetoothScoConnected) {
            mHandler.removeCallbacks(mBluetoothSCOConnectionCheckerRunnable);
            mBluetoothScoConnectCheckTimes = 0;
            return;
        }

        // For example, at the fourth check the counter is 3, so -3 is reported and the counter
        // reset without another start.
        if (mBluetoothScoConnectCheckTimes >= BLUETOOTH_SCO_CONNECT_CHECK_MAX_RETRY_TIMES) {
            mCallback.onError(-3,
                              "time out for check sco while startBluetoothSco.");
            mBluetoothScoConnectCheckTimes = 0;
            return;
        }
        // Counts the retry before restarting SCO, which posts the next check 4000 ms later.
        ++mBluetoothScoConnectCheckTimes;
        retryStartBluetoothSco();
    }
}
