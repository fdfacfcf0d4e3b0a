/*
 * Counts the packets the current app received and sent over Wi-Fi and mobile networks within a
 * time window. It uses NetworkStatsManager summary buckets filtered by the app's uid.
 * getTotalTraffic adds the two per-network counts, and the uid is looked up once and cached in a
 * static field.
 */
package gsdk.impl.geas.DEFAULT;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

/**
 * 网络统计工具类
 */
public class NetworkTrafficStats {

    /**
     * -1 means the uid is not yet resolved; a failed lookup leaves it at -1, so the next call
     * tries again.
     */
    private static volatile int cachedUid = -1;

    public static long getTotalTraffic(Context context, long startTime, long endTime) {
        return getTrafficByNetwork(context, startTime, endTime, ConnectivityManager.TYPE_WIFI)
                + getTrafficByNetwork(context, startTime, endTime, ConnectivityManager.TYPE_MOBILE);
    }

    public static long getTrafficByNetwork(Context context, long startTime, long endTime, int networkType) {
        // NetworkStatsManager exists only from API 23, so older devices report 0.
        if (Build.VERSION.SDK_INT <= 22) {
            return 0;
        }
        NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
        if (networkStatsManager == null) {
            return 0;
        }
        final NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        NetworkStats networkStats = null;
        try {
            // A failed query leaves networkStats null, which skips the loop and returns 0.
            networkStats = networkStatsManager.querySummary(networkType, null, startTime, endTime);
        } catch (Exception e) {
            // ignored
        }

        // Packet counts are summed, not bytes. For example, Wi-Fi buckets for this uid with 10
        // received and 5 sent give 15, and a mobile total of 5 makes getTotalTraffic return 20.
        long rxPackets = 0L;
        long txPackets = 0L;
        while (networkStats != null && networkStats.hasNextBucket()) {
            networkStats.getNextBucket(bucket);
            int uid = bucket.getUid();
            if (getAppUid(context) == uid) {
                rxPackets += bucket.getRxPackets();
                txPackets += bucket.getTxPackets();
            }
        }
        if (networkStats != null) {
            networkStats.close();
        }

        return rxPackets + txPackets;
    }

    private static int getAppUid(Context ctx) {
        if (cachedUid == -1) {
            PackageManager pm = ctx.getApplicationContext().getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(ctx.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                if (packageInfo != null) {
                    cachedUid = packageInfo.applicationInfo.uid;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // ignored
            }
        }
        return cachedUid;
    }
}
