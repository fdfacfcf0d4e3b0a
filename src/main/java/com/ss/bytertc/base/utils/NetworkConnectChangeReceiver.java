/*
 * Broadcast receiver that watches connectivity and Wi-Fi state broadcasts and classifies the
 * current network through NetworkUtils. It reports only changes to a callback, as an int code plus
 * NetworkUtils debug text. The last seen type lives in sNetworkType and starts at NONE, so a first
 * broadcast that also reads NONE triggers no callback. Broadcasts with other actions are only
 * logged.
 */
package com.ss.bytertc.base.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.bytertc.engine.utils.LogUtil;

/**
 * 监听网络变化
 */
public class NetworkConnectChangeReceiver extends BroadcastReceiver {
    private Callback mCallback;
    private static final String TAG = "NetworkConnectChangeReceiver";
    /**
     * Type from the previous handled broadcast, compared against each new reading to decide
     * whether to call back.
     */
    private NetworkUtils.NetworkType sNetworkType = NetworkUtils.NetworkType.NONE;
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface Callback {
        void call(int type, String name);
    }

    public NetworkConnectChangeReceiver(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, "0af18628e81103b4f78bafbe2b746fa3");
        if (patchProxyResult != null) return;
        LogUtil.i(TAG, "begin: " + intent.getAction());
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                || WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())
                || "android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(context, intent);
            // Once a known type has been seen, an UNKNOWN reading is ignored without updating
            // sNetworkType, so it neither fires the callback nor replaces the last good type.
            if (sNetworkType != NetworkUtils.NetworkType.NONE
                    && networkType == NetworkUtils.NetworkType.UNKNOWN) {
                LogUtil.i(TAG, "NetworkUtils.NetworkType.UNKNOWN.");
                return;
            }

            if (sNetworkType != networkType) {
                int type = getConstantNetworkType(networkType);
                if (mCallback != null) {
                    LogUtil.i(TAG, "Callback mCallback != null.");
                    mCallback.call(type, NetworkUtils.getDebugInfo());
                }
            }
            // Stored even when unchanged, so the next broadcast compares against this reading.
            sNetworkType = networkType;
        }
    }

    private int getConstantNetworkType(NetworkUtils.NetworkType networkType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{networkType}, this, changeQuickRedirect, false, "65f38fe48420818d7acf8c34803a36ce");
        if (patchProxyResult != null) return (Integer) patchProxyResult.result;

        // Any type that reports itself unavailable maps to 0, whatever its kind.
        return (networkType.isAvailable()) ? getType(networkType) : 0;

    }

    private int getType(NetworkUtils.NetworkType networkType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{networkType}, this, changeQuickRedirect, false, "2c4a8b6635d660d1eb825a5b251b4e5e");
        if (patchProxyResult != null) return (Integer) patchProxyResult.result;
        // Fixed codes passed to the callback: WIFI gives 2, MOBILE gives 1, and 2G through 5G give
        // 3 through 6. Any other type that is available gives -1.
        switch (networkType) {
            case WIFI:
                return 2;
            case MOBILE_2G:
                return 3;
            case MOBILE_3G:
                return 4;
            case MOBILE_4G:
                return 5;
            case MOBILE_5G:
                return 6;
            case MOBILE:
                return 1;
            default:
                return -1;
        }
    }
}
