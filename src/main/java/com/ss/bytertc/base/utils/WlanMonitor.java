/*
 * Reads the current Wi-Fi connection's frequency and signal strength through a WifiManager
 * obtained from the Context stored via RtcContextUtils. Both methods return 0 when the service or
 * the connection info is missing or any step fails, so 0 cannot be told apart from a failed read.
 */
package com.ss.bytertc.base.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class WlanMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getFrequency() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "26150ae8092901c9ff38057e99b72a9a");
        if (patchProxyResult != null) return (Integer)patchProxyResult.result;
        // WifiInfo.getFrequency exists only from API 21 (LOLLIPOP), so older devices get 0. The
        // value is in MHz.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                WifiManager wifiManager = (WifiManager) RtcContextUtils.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) {
                    return 0;
                }
                WifiInfo wifiConnectionInfo = wifiManager.getConnectionInfo();
                if (wifiConnectionInfo == null) {
                    return 0;
                }
                return wifiConnectionInfo.getFrequency();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    public static int getSignalQuality() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "498794aa049e123a74be3fa20ceb3409");
        if (patchProxyResult != null) return (Integer)patchProxyResult.result;
        try {
            WifiManager wifiManager = (WifiManager) RtcContextUtils.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return 0;
            }
            WifiInfo wifiConnectionInfo = wifiManager.getConnectionInfo();
            if (wifiConnectionInfo == null) {
                return 0;
            }
            // getRssi is the received signal strength in dBm and is normally negative, so a real
            // reading differs from the 0 failure value.
            return wifiConnectionInfo.getRssi();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
