/*
 * Provides the common base for audio route devices. It holds the router callback and offers static
 * helpers that fetch the application Context and, through it, the system AudioManager. It also
 * turns audio mode ints into names for logs. Subclasses supply activeDevice and getDeviceName, and
 * release drops the callback.
 */
package com.bytedance.bae.router.device;

import android.content.Context;
import android.media.AudioManager;

import com.bytedance.bae.base.BaeLogging;
import com.bytedance.bae.base.ContextUtils;
import com.bytedance.bae.router.IAudioRouterCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public abstract class IAudioRouteDevice {
    private static final String TAG = "IAudioRouterDevice";
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Each value is a distinct bit, so values can be OR-combined into one mask, e.g. HEADSET |
     * BLUETOOTH_HEADSET = 0x0004 | 0x0008 = 0x000C.
     */
    public @interface RoutingDeviceType {
        int BUILT_IN_EARPIECE = 0x0001; //听筒
        int BUILT_IN_SPEAKER = 0x0002; //扬声器
        int HEADSET = 0x0004; //有线耳机
        int BLUETOOTH_HEADSET = 0x0008; //蓝牙耳机
        int USB_HEADSET = 0x0010; //外接声卡
    }

    /**
     * Set by the constructor and cleared by release, so it may be null afterwards and must be
     * checked before use.
     */
    protected IAudioRouterCallback mCallback;

    public IAudioRouteDevice(IAudioRouterCallback callback) {
        mCallback = callback;
    }

    protected abstract void activeDevice(); //抽象方法

    static public Context getContext() {
        // When the patch proxy returns a result, that result replaces the whole method body;
        // otherwise the normal lookup below runs. The same pattern opens the other proxied
        // methods.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "969f9cf6d4aa9a0e4065893fef63cf81");
        if (proxy != null) {
            return (Context) proxy.result;
        }
        // With no application context available, this logs an error and returns null, and callers
        // such as getAudioManager handle that null.
        Context context = ContextUtils.getApplicationContext();
        WeakReference<Context> contextWeakRef = new WeakReference<>(context); //这里为contextWeakRef创建的是弱引用
        if (contextWeakRef.get() != null) {
            return contextWeakRef.get();
        } else {
            BaeLogging.e(TAG, "getContext failed. return null.");
        }
        return null;
    }

    static public AudioManager getAudioManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c51866f15bee2979e47e18ee8a4bae91");
        if (proxy != null) {
            return (AudioManager) proxy.result;
        }
        // A null context and a null system service both yield null with an error log, so every
        // caller must null-check the result.
        Context context = getContext();
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                return audioManager;
            } else {
                BaeLogging.e(TAG, "getAudioManager failed. return null.");
            }
        } else {
            BaeLogging.e(TAG, "getAudioManager failed. reason: Context is null obj. return null");
        }
        return null;
    }

    /**
     * Only drops the callback reference; subclasses override this to free their own resources
     * first and then call it.
     */
    protected void release() {
        if (mCallback != null) {
            mCallback = null;
        }
    }

    /**
     * Maps the four AudioManager mode constants to their names; any other value, for example
     * MODE_CURRENT (-1), yields "MODE_INVALID".
     */
    static public String modeToString(int mode) {
        switch (mode) {
            case AudioManager.MODE_NORMAL:
                return "MODE_NORMAL";
            case AudioManager.MODE_RINGTONE:
                return "MODE_RINGTONE";
            case AudioManager.MODE_IN_CALL:
                return "MODE_IN_CALL";
            case AudioManager.MODE_IN_COMMUNICATION:
                return "MODE_IN_COMMUNICATION";
            default:
                return "MODE_INVALID";
        }
    }
    public abstract String getDeviceName();
}
