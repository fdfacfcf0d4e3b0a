/*
 * Receives log data of one type and wires together the storage pieces for it. It creates one
 * DiskStorageHelper and shares it with a cleaner, a reporter and a persistent buffer, each built
 * with this consumer as its observer. consume pushes data into the buffer and starts the report
 * timer. When the timer fires, the buffer is flushed, reset or reallocated, and items kept in
 * memory from failed flushes are reported. Flush and retry events trigger cleaner passes, and the
 * counters build up until they are read and reset.
 */
package com.bytedance.frameworks.baselib.cls.data;

import android.content.Context;

import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.report.ClsReportItem;
import com.bytedance.frameworks.baselib.cls.report.ClsReportLogReporter;
import com.bytedance.frameworks.baselib.cls.report.IReportEventObserver;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.frameworks.baselib.cls.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class ClsDataConsumer implements IFlushFileObserver, IReportEventObserver, IRetryFileDeleteObserver {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = ClsDataConsumer.class.getSimpleName();

    private static final int MAX_MEMORY_LOGITEMS = 10;

    private final Context mContext;
    private final DiskStorageHelper mDiskStorageHelper;
    private final ClsDataCleaner mClsDataCleaner;
    private final ClsReportLogReporter mClsLogReporter;
    private final ClsPersistentBuffer mClsPersistentBuffer;

    /**
     * Holds log items recovered from failed flushes until the next report timeout, with at most
     * MAX_MEMORY_LOGITEMS entries.
     */
    private final LinkedList<ClsReportItem> mFlushFailedLogBuffer = new LinkedList<>();
    private final ClsDataType mClsDataType;

    /**
     * Running totals since the last matching getAndReset call.
     */
    private int mReceivedLogCount = 0;
    private int mFailedLogCount = 0;
    private int mDeleteLogCount = 0;

    protected ClsDataConsumer(final ClsDataType clsDataType) {
        Logger.d(TAG, "new consumer");
        mContext = Cls.getClsDepend().getContext();
        mClsDataType = clsDataType;
        mDiskStorageHelper = new DiskStorageHelper(clsDataType);
        // The two -1 arguments matter only for a RETRIEVE cleaner, and this consumer is also the
        // cleaner's retry-delete observer.
        mClsDataCleaner = ClsDataCleaner.Factory(clsDataType, mContext, mDiskStorageHelper, this, -1, -1);
        mClsLogReporter = ClsReportLogReporter.Factory(clsDataType, mContext, mDiskStorageHelper, this);
        mClsPersistentBuffer = ClsPersistentBuffer.Factory(clsDataType, mDiskStorageHelper, this);
    }

    @Override
    public void onFlushFailed(final ByteBuffer byteBuffer) {
        if (PatchProxy.proxy(new Object[]{byteBuffer}, this, changeQuickRedirect, false, "237d1eb62fe6f23f794313cd7fcc203b") != null) {
            return;
        }
        Logger.d(TAG, "mmap buffer flush failed");
        ClsReportItem logItem = ClsReportItem.deserializeMemory(byteBuffer, mClsDataType);
        if (logItem == null) {
            return;
        }
        // The oldest item is dropped first: when 10 items are held, the 11th failure removes the
        // head before it is added.
        if (mFlushFailedLogBuffer.size() >= MAX_MEMORY_LOGITEMS) {
            Logger.d(TAG, "flush failed memory full, poll");
            mFlushFailedLogBuffer.poll();
        }
        mFlushFailedLogBuffer.add(logItem);
    }

    @Override
    public void onFlushSucceed(ClsPersistentBuffer.FlushReason flushReason) {
        if (PatchProxy.proxy(new Object[]{flushReason}, this, changeQuickRedirect, false, "431e9352e14926c4c549be57705bde5a") != null) {
            return;
        }
        Logger.d(TAG, "mmap buffer flush succeed");
        // Only the main process scans and deletes files, which matches where the cleaner schedules
        // itself.
        if (!ProcessUtils.isMainProcess(mContext)) {
            // 只在主进程中进行扫描删除文件。
            return;
        }
        mClsDataCleaner.tryClearExpiredFlushFiles();
    }

    /**
     * Synchronized so that concurrent consume calls increment the count and push to the buffer one
     * at a time.
     */
    public synchronized void consume(final ClsDataWrapper logData) {
        if (PatchProxy.proxy(new Object[]{logData}, this, changeQuickRedirect, false, "22f413777428d616718ce3a30a7ed004") != null) {
            return;
        }
        mReceivedLogCount += 1;

        mClsPersistentBuffer.push(logData);

        mClsLogReporter.startReportTimer();
    }

    @Override
    public int onRetryFileDeleted(final String retryFileName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{retryFileName}, this, changeQuickRedirect, false, "007954fcabea812d34c17731d3d182fc");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        // Returns how many log items the reporter dropped for this retry file, and
        // ClsDataCleaner.deleteFile passes that number on when it deletes the file.
        return mClsLogReporter.deleteRetryMapItem(retryFileName);
    }

    @Override
    public void onReportTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ff4582dacba28b8b67568cfd2476277c") != null) {
            return;
        }
        // A failed flush is swallowed, so the buffer reset and the memory report below still run.
        try {
            mClsPersistentBuffer.flush(ClsPersistentBuffer.FlushReason.REPORT_TIMER);
        } catch (Throwable throwable) {
            // donothing
        }

        // If the buffer cannot be reset, it is reallocated, and MMAP_RESET_FAIL is recorded as the
        // reason.
        if (!mClsPersistentBuffer.resetByteBuffer()) {
            mClsPersistentBuffer.reallocateByteBuffer(DiskStorageHelper.DeleteFileReason.MMAP_RESET_FAIL);
        }

        // The in-memory failed-flush items are handed to the reporter on every timeout.
        mClsLogReporter.reportFlushedFailedBuffer(mFlushFailedLogBuffer);
    }

    @Override
    public void onFlushMoveToRetryDir() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "47390fff3f9d163e0f311afea2f5f916") != null) {
            return;
        }
        // A flush moving into the retry directory triggers a retry-file prune, so that directory
        // stays within its limits.
        mClsDataCleaner.tryClearExpiredRetryFile();
    }

    @Override
    public ClsPersistentBuffer.ByteBufferType getByteBufferType() {
        return mClsPersistentBuffer.mByteBufferType;
    }

    public void clearFlushAndRetryDir() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "92dcf618e678b451b10f8fedc400aaf4") != null) {
            return;
        }
        mDiskStorageHelper.clearFlushAndRetryDir(mContext);
    }

    /**
     * Returns the number received since the last call and restarts the count at zero.
     */
    public int getAndResetReceivedLogCount() {
        final int count = mReceivedLogCount;
        mReceivedLogCount = 0;
        return count;
    }

    /**
     * isFailed chooses whether logCount is added to the failed total or the deleted total.
     */
    public void recordDiscardLogCount(final int logCount, final boolean isFailed) {
        if (isFailed) {
            mFailedLogCount += logCount;
        } else {
            mDeleteLogCount += logCount;
        }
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
