/*
 * Configures the shared data cleaner for realtime data: clearing interval 1, at most 16 flush
 * files and a 24-hour expiry. In the main process, server configuration may raise or lower the
 * file limit and the expiry, and clearing handles both flush files and retry files.
 */
package com.bytedance.frameworks.baselib.cls.data;

import android.content.Context;

import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ClsRealtimeDataCleaner extends ClsDataCleaner {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int DEFAULT_CLEAR_INTERVAL = 1;
    private static final int DEFAULT_MAX_FLUSH_FILE_COUNT = 16;
    // 24 hours
    private static final int LOG_EXPIRED_MS = 1000 * 60 * 60 * 24;

    ClsRealtimeDataCleaner(Context context, DiskStorageHelper diskStorageHelper,
                           IRetryFileDeleteObserver retryFileDeleteObserver) {
        super(context, diskStorageHelper, DEFAULT_CLEAR_INTERVAL, DEFAULT_MAX_FLUSH_FILE_COUNT,
                LOG_EXPIRED_MS, ClsDataType.REALTIME, retryFileDeleteObserver);
    }

    /**
     * Expired flush files are cleared first, then expired retry files.
     */
    @Override
    public void tryClearExpiredFiles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fd03522c58539bd36dc05b286448695e") != null) {
            return;
        }
        super.tryClearExpiredFlushFiles();
        super.tryClearExpiredRetryFile();
    }

    @Override
    public void onServerConfigChanged(JSONObject configJson) {
        if (PatchProxy.proxy(new Object[]{configJson}, this, changeQuickRedirect, false, "d7e96cbbcc62158c2f987625bebcb73f") != null) {
            return;
        }
        if (configJson == null) {
            return;
        }
        // Only the main process applies server limits; other processes keep the defaults.
        if (ProcessUtils.isMainProcess(Cls.getClsDepend().getContext())) {
            JSONObject realtimeJson = configJson.optJSONObject("realtime_report");
            if (realtimeJson == null) {
                return;
            }
            // A missing, zero or negative value keeps the current limit.
            int maxFiles = realtimeJson.optInt("max_files", -1);
            if (maxFiles > 0) {
                mMaxFiles = maxFiles;
            }

            // Hours are converted to milliseconds: 1.5 becomes 5,400,000; a double past the int
            // range saturates to Integer.MAX_VALUE when cast.
            double maxHours = realtimeJson.optDouble("max_hours", -1);
            if (maxHours > 0) {
                // hours to milliseconds
                mLogExpiredTimeMs = (int) (maxHours * 3.6E06);
            }
        }
    }
}
