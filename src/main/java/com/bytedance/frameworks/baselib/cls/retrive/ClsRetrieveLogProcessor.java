/*
 * Singleton that routes retrieve-type logs: writeLog pushes records into a persistent buffer. When
 * the task manager delivers a retrieve task, the processor flushes the buffer for the requested
 * time range and hands the same range to the reporter for upload. After each successful flush it
 * asks the cleaner to drop expired flush files. init must run before writeLog or any callback,
 * because it builds the buffer, the reporter, the cleaner and the DiskStorageHelper they share. It
 * also keeps counts of received, failed and deleted logs, which callers read and reset in one
 * step.
 */
package com.bytedance.frameworks.baselib.cls.retrive;

import android.content.Context;

import com.bytedance.frameworks.baselib.cls.ClsLogConfig;
import com.bytedance.frameworks.baselib.cls.config.ClsConfigManager;
import com.bytedance.frameworks.baselib.cls.data.ClsDataCleaner;
import com.bytedance.frameworks.baselib.cls.data.ClsDataType;
import com.bytedance.frameworks.baselib.cls.data.ClsDataWrapper;
import com.bytedance.frameworks.baselib.cls.data.ClsPersistentBuffer;
import com.bytedance.frameworks.baselib.cls.data.DiskStorageHelper;
import com.bytedance.frameworks.baselib.cls.data.IFlushFileObserver;
import com.bytedance.frameworks.baselib.cls.utils.Logger;

import java.io.File;
import java.nio.ByteBuffer;

public class ClsRetrieveLogProcessor implements IFlushFileObserver, IRetrieveTaskObserver {

    private static final String TAG = ClsRetrieveLogProcessor.class.getSimpleName();

    /**
     * Volatile, so the double-checked lock in inst() publishes a fully built instance.
     */
    private volatile static ClsRetrieveLogProcessor sClsRetrieveLogProcessor = null;

    private Context mContext;
    private ClsPersistentBuffer mRetrievePersistentBuffer;
    private ClsRetrieveLogReporter mLogReporter;
    private ClsDataCleaner mClsRetrieveDataCleaner;
    /**
     * Null until init runs; the stats getters below return -1 in that state.
     */
    private volatile DiskStorageHelper mDiskStorageHelper;

    /**
     * Plain ints updated without locks; each getAndReset method returns the count since its
     * previous call.
     */
    private int mReceivedLogCount = 0;
    private int mFailedLogCount = 0;
    private int mDeleteLogCount = 0;

    public static ClsRetrieveLogProcessor inst() {
        if (sClsRetrieveLogProcessor == null) {
            synchronized (ClsRetrieveLogProcessor.class) {
                if (sClsRetrieveLogProcessor == null) {
                    sClsRetrieveLogProcessor = new ClsRetrieveLogProcessor();
                }
            }
        }
        return sClsRetrieveLogProcessor;
    }

    public void init(ClsLogConfig config) {
        mDiskStorageHelper = new DiskStorageHelper(ClsDataType.RETRIEVE);
        mContext = config.getContext();
        // Each flush file holds at most 65536 bytes, so a max dir size of 10485760 gives 160
        // files; integer division drops any remainder.
        int maxFileCntCanSave  = config.getMaxDirSize() / ClsRetrievePersistentBuffer.getMaxRetrieveDataSize();
        // Hours to milliseconds, e.g. 24 gives 86400000; the int product overflows from 597 hours
        // up.
        int maxFileExpireDuration = config.getFileExpHours() * 3600 * 1000;
        mClsRetrieveDataCleaner = ClsDataCleaner.Factory(
                ClsDataType.RETRIEVE, mContext, mDiskStorageHelper, null,
                maxFileCntCanSave, maxFileExpireDuration);
        mLogReporter = new ClsRetrieveLogReporter(mContext, mDiskStorageHelper);
        // The processor passes itself as the flush observer, so this buffer's flushes drive
        // onFlushSucceed and onFlushFailed.
        mRetrievePersistentBuffer = ClsPersistentBuffer.Factory(
                ClsDataType.RETRIEVE, mDiskStorageHelper, this);
        // Runs after the buffer and reporter are built, since onReceivedRetrieveTask uses both.
        ClsRetrieveTaskManager.inst().init(mContext, this);
    }

    public void writeLog(ClsDataWrapper dataWrapper) {
        // When the SDK is disabled the record is dropped and not counted as received.
        if (!ClsConfigManager.inst().enableCLsSdk()) {
            return;
        }

        mReceivedLogCount ++;
        mRetrievePersistentBuffer.push(dataWrapper);
    }

    // IFlushFileObserver
    @Override
    public void onFlushFailed(ByteBuffer byteBuffer) {
        Logger.e(TAG, "mmap flush failed");
    }

    @Override
    public void onFlushSucceed(ClsPersistentBuffer.FlushReason flushReason) {
        // Every successful flush, whatever its reason, triggers the expired-file pass.
        mClsRetrieveDataCleaner.tryClearExpiredFiles();
    }

    // IRetrieveTaskObserver
    @Override
    public void onReceivedRetrieveTask(long retrieveStartTime, long retrieveEndTime,
                                       long taskId, RetrieveTaskMode mode) {
        Logger.d(TAG, "onReceivedRetrieveTask " + taskId);

        if (!ClsConfigManager.inst().enableCLsSdk()) {
            return;
        }

        // Flushing comes first so logs still held in the buffer reach flush files before the
        // reporter lists them.
        mRetrievePersistentBuffer.flushRetrieveBuffer(retrieveStartTime, retrieveEndTime);
        mLogReporter.tryReportRetrieveLog(retrieveStartTime, retrieveEndTime, taskId, mode);
    }

    public void clearFlushAndRetryDir() {
        if (mDiskStorageHelper == null) {
            return;
        }
        mDiskStorageHelper.clearFlushAndRetryDir(mContext);
    }

    public int getFlushFileCount() {
        if (mDiskStorageHelper == null) {
            return -1;
        }
        File[] flushFileList = mDiskStorageHelper.getFlushFileList();
        // -1 covers both a missing helper and a failed listing, distinct from an empty directory,
        // which gives 0.
        return flushFileList == null ? -1 : flushFileList.length;
    }

    public long getFlushFileSize() {
        if (mDiskStorageHelper == null) {
            return -1;
        }
        File flushDir = mDiskStorageHelper.getFlushDir(mContext);
        return flushDir == null ? -1 : DiskStorageHelper.getDirectorySize(flushDir, false);
    }

    public int getPersistentFileCount() {
        if (mDiskStorageHelper == null) {
            return -1;
        }
        return mDiskStorageHelper.getPersistentFileCount();
    }

    public long getPersistentFileSize() {
        if (mDiskStorageHelper == null) {
            return -1;
        }
        return mDiskStorageHelper.getPersistentFileSize();
    }

    public void recordDiscardLogCount(
            int discardLogCnt, boolean isFailedLog, ClsDataType clsDataType, DiskStorageHelper.DeleteFileReason deleteFileReason) {
        // Only retrieve-type discards count; files removed after a successful report and
        // non-positive counts are ignored.
        if (clsDataType != ClsDataType.RETRIEVE
                || deleteFileReason == DiskStorageHelper.DeleteFileReason.REPORT_SUCCESS
                || discardLogCnt <= 0
        ) {
            return;
        }
        // Failed logs and otherwise deleted logs go to separate counters.
        if (isFailedLog) {
            mFailedLogCount += discardLogCnt;
        } else {
            mDeleteLogCount += discardLogCnt;
        }
    }

    public int getAndResetReceivedLogCount() {
        int count = mReceivedLogCount;
        mReceivedLogCount = 0;
        return count;
    }

    public int getAndResetFailedLogCount() {
        int count = mFailedLogCount;
        mFailedLogCount = 0;
        return count;
    }

    public int getAndResetDeleteLogCount() {
        int count = mDeleteLogCount;
        mDeleteLogCount = 0;
        return count;
    }
}
