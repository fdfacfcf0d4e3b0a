/*
 * Serves as the base for audio route devices that can be plugged in or removed at runtime, watched
 * through a broadcast receiver. Construction runs a fixed sequence: the subclass's
 * prepareForBroadcastReceiver must supply the receiver through setBroadcastReceiver and the filter
 * through setIntentFilter, and then registerReceiver subscribes the receiver on the application
 * context. The receiver keeps a back reference to its device, and the connected device's name is
 * held in a small PlugDeviceInfo record. release undoes all of this in order: it unregisters,
 * detaches the receiver, clears state and finally drops the callback.
 */
package com.bytedance.bae.router.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.bae.base.BaeLogging;
import com.bytedance.bae.router.IAudioRouterCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class IAudioRoutePlugDevice extends IAudioRouteDevice {
    private static final String TAG = "IAudioRoutePlugDevice";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the connected device's name and is never mutated; setCurrentDevice replaces the whole
     * object instead.
     */
    protected static class PlugDeviceInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;

        public String getName() {
            return name;
        }

        public PlugDeviceInfo(String name) {
            this.name = name;
        }
    }

    /**
     * Returns whether the stored device changed. Null clears it and returns true even if nothing
     * was stored, a name equal to the current one returns false, and any other name replaces it
     * and returns true. For example, with "USB-A" stored, "USB-A" gives false and "USB-B" gives
     * true.
     */
    public boolean setCurrentDevice(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, "71797196683e270cc86bceca16c90afd");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        if (name == null) {
            mCurrentDevice = null;
            return true;
        }
        if (mCurrentDevice != null && name.equals(mCurrentDevice.getName())) {
            return false;
        }
        mCurrentDevice = new PlugDeviceInfo(name);
        return true;
    }

    private PlugDeviceInfo mCurrentDevice;

    // 当设备插拔时广播
    public abstract static class PlugDeviceBroadcastReceiver extends BroadcastReceiver {
        /**
         * Back reference to the owning device; release sets it to null.
         */
        protected IAudioRoutePlugDevice audioRoutePlugDevice;
        public static ChangeQuickRedirect changeQuickRedirect;

        protected PlugDeviceBroadcastReceiver(IAudioRoutePlugDevice device) {
            this.audioRoutePlugDevice = device;
        }
        protected void release() {
            this.audioRoutePlugDevice = null;
        }
    }

    private PlugDeviceBroadcastReceiver mBroadcastReceiver;

    /**
     * Must be called from prepareForBroadcastReceiver, because registerReceiver runs right after
     * it in the constructor.
     */
    protected void setBroadcastReceiver(PlugDeviceBroadcastReceiver receiver) {
        mBroadcastReceiver = receiver;
    }

    /**
     * Caches the subclass's filter; without this call mIntentFilter stays null and
     * registerReceiver only logs an error.
     */
    protected void setIntentFilter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cdcd76b8e5bdb32858ef6eafdf5275f9");
        if (proxy != null) {
            return;
        }
        mIntentFilter = getIntentFilter();
    }

    private IntentFilter mIntentFilter;

    protected BroadcastReceiver getBroadcastReceiver() {
        return this.mBroadcastReceiver;
    }

    @Override
    public String getDeviceName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a1df63731754daeb27f887d9f6c06725");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // With no device stored, the name is the fixed placeholder "None-disconnected".
        if (mCurrentDevice != null) {
            return mCurrentDevice.getName();
        } else {
            return "None-disconnected";
        }
    }

    /**
     * Both calls run inside a subclass's super() call, before that subclass's own field
     * initializers and constructor body. prepareForBroadcastReceiver can therefore rely only on
     * state set here or in IAudioRouteDevice.
     */
    public IAudioRoutePlugDevice(IAudioRouterCallback callback) {
        super(callback);
        prepareForBroadcastReceiver();
        registerReceiver();
    }

    protected abstract void prepareForBroadcastReceiver();// 初始化mBroadcastReceiver

    protected abstract IntentFilter getIntentFilter(); //返回注册广播所用的IntentFilter

    /**
     * Prevents registering the same receiver twice. It is set only after a successful registration
     * and cleared by unregisterReceiver and release.
     */
    private boolean registered = false;

    protected boolean isRegistered() {
        return registered;
    }
    protected void setRegistered(boolean value) {
        registered = value;
    }

    protected abstract void onDeviceOnline();
    protected abstract void onDeviceOffline();

    /**
     * Hook with an empty default. It gets the Intent returned by Context.registerReceiver, which
     * is the current sticky broadcast matching the filter or null, so subclasses can read the
     * initial state.
     */
    protected void afterRegisterReceiver(Intent queryResultIntent) {
    };

    protected void registerReceiver() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7a70f83d4cf922ed14c163e1746b41fb");
        if (proxy != null) {
            return;
        }
        // A second call while registered does nothing. A null context or missing receiver or
        // filter leaves registered false, so a later call can retry.
        if (isRegistered()) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mBroadcastReceiver != null && mIntentFilter != null) {
            Intent ret = context.registerReceiver(mBroadcastReceiver, mIntentFilter);
            setRegistered(true);
            BaeLogging.d(TAG, "registerReceiver:" + getBroadcastReceiver());
            afterRegisterReceiver(ret);
        } else {
            BaeLogging.e(TAG, "registerReceiver failed. mBroadcastReceiver: " + mBroadcastReceiver + ", mIntentFilter: " + mIntentFilter);
        }
    }

    /**
     * True while a name is stored, i.e. after setCurrentDevice with a non-null name and until it
     * is cleared or release runs.
     */
    public boolean devicePlugged() {
        return mCurrentDevice != null;
    }

    @Override
    protected void release() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "449081c62b4469a753af78e85e2a8ad3");
        if (proxy != null) {
            return;
        }
        // Unregistering must happen before the field is nulled, because unregisterReceiver reads
        // mBroadcastReceiver.
        if (mBroadcastReceiver != null) {
            unregisterReceiver();
            mBroadcastReceiver.release();
            mBroadcastReceiver = null;
        }
        if (mCurrentDevice != null) {
            mCurrentDevice = null;
        }
        if (mIntentFilter != null) {
            mIntentFilter = null;
        }
        // Reset even when no receiver was set; after that the base class drops the callback.
        registered = false;
        super.release();
    }

    protected void unregisterReceiver() {// 注销mBroadcastReceiver
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f85db01157b5de31c6ab0fbfb06f18c9");
        if (proxy != null) {
            return;
        }
        try {
            Context context = getContext();
            BaeLogging.d(TAG, "unregisterReceiver:" + mBroadcastReceiver);
            context.unregisterReceiver(mBroadcastReceiver);
            // Clears the receiver's abort-broadcast flag once it is detached.
            mBroadcastReceiver.clearAbortBroadcast();
        } catch (Exception e) {
            // 当mBroadcastReceiver为空时, 此处会crash, 捕获日志, 不需要任何处理
            BaeLogging.e(TAG, "unregisterReceiver crash." + e.getMessage());
        } finally {
            // Runs even when unregistering throws, so registered is false after any attempt and
            // registerReceiver may register again.
            setRegistered(false);
        }
    }
}
