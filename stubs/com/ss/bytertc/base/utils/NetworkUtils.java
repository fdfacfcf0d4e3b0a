// Stand-in for the RTC SDK's network helper: the network type from the connectivity service.
package com.ss.bytertc.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public enum NetworkType {
        NONE, UNKNOWN, WIFI, MOBILE, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G;

        public boolean isAvailable() {
            return this != NONE && this != UNKNOWN;
        }
    }

    private static NetworkType last = NetworkType.NONE;

    public static NetworkType getNetworkType(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            last = NetworkType.NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            last = NetworkType.WIFI;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            last = NetworkType.MOBILE;
        } else {
            last = NetworkType.UNKNOWN;
        }
        return last;
    }

    public static String getDebugInfo() {
        return "network: " + last;
    }
}
