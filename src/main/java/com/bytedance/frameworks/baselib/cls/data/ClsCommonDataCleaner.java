/*
 * Cleans up common-type log files, using fixed defaults that it passes to the base cleaner. Its
 * cleanup pass runs over flush files first and retry files second. Server config can override the
 * file cap and the expiry age.
 */
package com.bytedance.frameworks.baselib.cls.data;

import android.content.Context;

import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ClsCommonDataCleaner extends ClsDataCleaner {

    private static final int DEFAULT_CLEAR_INTERVAL = 4;
    private static final int DEFAULT_MAX_FLUSH_FILE_COUNT = 40;
    /**
     * Seven days is 604,800,000 ms, which still fits in an int.
     */
    private static final int LOG_EXPIRED_MS = 7 * 24 * HOUR_TO_MS;
    public static ChangeQuickRedirect changeQuickRedirect;

    ClsCommonDataCleaner(Context context, DiskStorageHelper diskStorageHelper, IRetryFileDeleteObserver retryFileDeleteObserver) {
        super(context, diskStorageHelper, DEFAULT_CLEAR_INTERVAL, DEFAULT_MAX_FLUSH_FILE_COUNT, LOG_EXPIRED_MS, ClsDataType.COMMON, retryFileDeleteObserver);
    }

     @Override
    public void tryClearExpiredFiles() {
        // A non-null PatchProxy result replaces this method entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6ea6c33d05b1038280150672be2e40ed") != null) {
            return;
        }
        // Flush and retry directories are pruned in separate passes, and each pass applies the
        // same expiry and max-file limits on its own.
        tryClearExpiredFlushFiles();
        tryClearExpiredRetryFile();
    }

    @Override
    public void onServerConfigChanged(final JSONObject serverConfig) {
        if (PatchProxy.proxy(new Object[]{serverConfig}, this, changeQuickRedirect, false, "99fbd7490a307352a04c4d0a38ff96c4") != null) {
            return;
        }
        if (serverConfig == null) {
            return;
        }
        // Config is applied only in the main process, which matches the base constructor
        // registering this observer only there.
        if (!ProcessUtils.isMainProcess(Cls.getClsDepend().getContext())) {
            return;
        }

        final JSONObject storage = serverConfig.optJSONObject("storage");
        if (storage == null) {
            return;
        }

        // A missing key falls back to -1, so a key that is absent or not positive leaves the
        // current limit unchanged.
        final int maxFiles = storage.optInt("max_files", -1);
        if (maxFiles > 0) {
            mMaxFiles = maxFiles;
        }
        final double maxHours = storage.optDouble("max_hours", -1);
        if (maxHours > 0) {
            // Fractional hours are allowed: 2.5 hours gives 9,000,000 ms, and the cast drops any
            // fraction of a millisecond.
            mLogExpiredTimeMs = (int) (HOUR_TO_MS * maxHours);
        }
    }
}
