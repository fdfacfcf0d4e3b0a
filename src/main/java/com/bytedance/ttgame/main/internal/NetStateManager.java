/*
 * Reduces the active network's transports to one of four int constants, so callers can compare
 * states with plain equality.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** The device's network state as one number. */
public class NetStateManager {
    public static final int NET_STATE_NONE = 0;
    public static final int NET_STATE_WIFI = 1;
    public static final int NET_STATE_MOBILE = 2;
    public static final int NET_STATE_OTHER = 3;

    /**
     * A missing connectivity service or null capabilities give NONE. Wifi is checked before
     * cellular, so a network with both transports reports WIFI; any other transport, for example
     * ethernet, gives OTHER.
     */
    public static int getCurrentNetState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null
                : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return NET_STATE_NONE;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NET_STATE_WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NET_STATE_MOBILE;
        }
        return NET_STATE_OTHER;
    }
}
