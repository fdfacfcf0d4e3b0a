/*
 * Base class for the per-type cleaners that delete expired or excess log files from a
 * DiskStorageHelper's flush and retry lists. Factory chooses the subclass by data type. In the
 * main process the constructor registers the cleaner for server config and posts an IO task that
 * calls tryClearExpiredFiles. The shared pass sorts files by name, deletes the leading run of
 * expired files, and then trims what is left down to mMaxFiles. For retry files it first asks the
 * observer how many log items are being lost.
 */
package com.bytedance.frameworks.baselib.cls.data;

import android.content.Context;

import com.bytedance.frameworks.baselib.cls.config.ClsConfigManager;
import com.bytedance.frameworks.baselib.cls.config.IServerConfigObserver;
import com.bytedance.frameworks.baselib.cls.retrive.ClsRetrieveDataCleaner;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTask;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTaskManager;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTaskType;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.frameworks.baselib.cls.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class ClsDataCleaner implements IServerConfigObserver {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = ClsDataCleaner.class.getSimpleName();

    /**
     * 1000 * 60 * 60 = 3,600,000 ms per hour.
     */
    protected static final int HOUR_TO_MS = 1000 * 60 * 60;

    private final DiskStorageHelper mDiskStorageHelper;
    private final IRetryFileDeleteObserver mRetryFileDeleteObserver;
    private final ClsDataType mClsDataType;
    private final int mClearInterval;
    /**
     * These two limits are not final, so subclasses can replace them when server config changes.
     */
    protected int mMaxFiles;
    protected int mLogExpiredTimeMs;

    /**
     * Only RETRIEVE uses clearInterval and maxFiles; COMMON and REALTIME use their subclasses' own
     * defaults, and any other type is logged and yields null.
     */
    public static ClsDataCleaner Factory(final ClsDataType clsDataType, final Context context,
                                         final DiskStorageHelper diskStorageHelper,
                                         final IRetryFileDeleteObserver retryFileDeleteObserver,
                                         final int clearInterval, final int maxFiles) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clsDataType, context, diskStorageHelper, retryFileDeleteObserver, Integer.valueOf(clearInterval), Integer.valueOf(maxFiles)}, null, changeQuickRedirect, true, "4e7c5410954a895459f03c255523f345");
        if (patchProxyResult != null) {
            return (ClsDataCleaner) patchProxyResult.result;
        }
        switch (clsDataType) {
            case COMMON:
                return new ClsCommonDataCleaner(context, diskStorageHelper, retryFileDeleteObserver);
            case REALTIME:
                return new ClsRealtimeDataCleaner(context, diskStorageHelper, retryFileDeleteObserver);
            case RETRIEVE:
                return new ClsRetrieveDataCleaner(context, diskStorageHelper, clearInterval, maxFiles);
            default:
                Logger.e(TAG, "unexpected data type");
                return null;
        }
    }

    public ClsDataCleaner(final Context context, final DiskStorageHelper diskStorageHelper,
                          final int clearInterval, final int maxFiles, final int logExpiredTime,
                          final ClsDataType clsDataType, final IRetryFileDeleteObserver retryFileDeleteObserver) {
        // Fields are set before the process check, so a cleaner built outside the main process
        // still works for direct calls but never registers or schedules itself.
        mDiskStorageHelper = diskStorageHelper;
        mClearInterval = clearInterval;
        mMaxFiles = maxFiles;
        mLogExpiredTimeMs = logExpiredTime;
        mClsDataType = clsDataType;
        mRetryFileDeleteObserver = retryFileDeleteObserver;
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }
        ClsConfigManager.inst().registerConfigObserver(this);

        // The IO task is built with 0, mClearInterval and TimeUnit.HOURS as its timing; for the
        // common cleaner the interval is 4.
        final ClsAsyncTask clearTask = new ClsAsyncTask(0, clearInterval, TimeUnit.HOURS) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "35200908e84ab715b72c12d5de0f7c04") != null) {
                    return;
                }
                ClsDataCleaner.this.tryClearExpiredFiles();
            }
        };
        ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(clearTask);
    }

    public abstract void tryClearExpiredFiles();

    protected void tryClearExpiredFlushFiles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "403c617e12639ebde3d86f966c6d8b3a") != null) {
            return;
        }
        // Flush files are never retry files, so no observer lookup happens when they are deleted.
        tryClearExpiredFilesInternal(mDiskStorageHelper.getFlushFileList(), false);
    }

    void tryClearExpiredRetryFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c520b6b4cd029248e7f07266c379ebc8") != null) {
            return;
        }
        tryClearExpiredFilesInternal(mDiskStorageHelper.getRetryFileList(), true);
    }

    private void tryClearExpiredFilesInternal(final File[] files, final boolean isRetry) {
         if (PatchProxy.proxy(new Object[]{files, new Byte(isRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "72607ff25c14e46476027e7777e83154") != null) {
             return;
         }
         if (files == null || files.length == 0) {
            return;
        }
        Logger.d(TAG, "tryClearExpiredFilesInternal " + files.length + " " +mLogExpiredTimeMs);
        // The list is copied into an ArrayList because the list from Arrays.asList has a fixed
        // size and its remove calls below would fail.
        List<File> fromArrayList = Arrays.asList(files);
        List<File> allFileList = new ArrayList<>(fromArrayList);
        // Case-insensitive name order decides which files are examined first, both for the expiry
        // check and for trimming to the cap.
        Collections.sort(allFileList, (f1, f2) -> {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{f1, f2}, null, changeQuickRedirect, true, "36bc28ba3c74bb258c3ef1fd470efae4");
            if (patchProxyResult != null) {
                return (Integer) patchProxyResult.result;
            }
            return String.CASE_INSENSITIVE_ORDER.compare(f1.getName(), f2.getName());
        });

        List<File> toBeDeleted = new ArrayList<>();
        for (File file : allFileList) {
            long fileStamp = DiskStorageHelper.getFileCreateTimeStamp(file);
            // A timestamp of -1 counts as expired; the loop stops at the first file that has not
            // expired, so only a leading run in name order is removed here.
            if (fileStamp == -1 || System.currentTimeMillis() >= fileStamp + mLogExpiredTimeMs) {
                Logger.d(TAG, "delete expired file" + file.getName());
                deleteFile(file, isRetry, DiskStorageHelper.DeleteFileReason.EXPIRED);
                toBeDeleted.add(file);
            } else {
                break;
            }
        }
        for (File file : toBeDeleted) {
            allFileList.remove(file);
        }
        // Example: 45 files remaining with mMaxFiles of 40 gives 5, and the first 5 files in name
        // order are deleted with reason BEYOND_MAXCOUNT.
        int deleteFileSize = allFileList.size() - mMaxFiles;
        if (deleteFileSize <= 0) {
            return;
        }

        Logger.d(TAG, "delete file size " + deleteFileSize);
        for (File file : allFileList) {
            if (deleteFileSize <= 0) {
                break;
            }
            deleteFile(file, isRetry, DiskStorageHelper.DeleteFileReason.BEYOND_MAXCOUNT);
            --deleteFileSize;
        }
    }

    private void deleteFile(final File file, final boolean isRetry, final DiskStorageHelper.DeleteFileReason reason) {
        if (PatchProxy.proxy(new Object[]{file, new Byte(isRetry ? (byte) 1 : (byte) 0), reason}, this, changeQuickRedirect, false, "55b039b881b394fe1195802da9b2a8b9") != null) {
            return;
        }
        int deleteLogItemCount = 0;
        // Only retry files consult the observer; its returned item count is passed to
        // DiskStorageHelper.deleteFile, and the count stays 0 otherwise.
        if (isRetry && file != null && mRetryFileDeleteObserver != null) {
            deleteLogItemCount = mRetryFileDeleteObserver.onRetryFileDeleted(file.getName());
        }
        DiskStorageHelper.deleteFile(file, mClsDataType, reason, isRetry, deleteLogItemCount);
    }

    @Override
    public abstract void onServerConfigChanged(final JSONObject serverConfig);
}
