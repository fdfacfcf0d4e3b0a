/*
 * Reports log files stored on disk for one data type on a repeating background task, and keeps a
 * retry count for each file that failed to upload. Each tick, if the report controller allows it,
 * flush files go up first and retry files whose back-off has passed go next. Upload results come
 * back through processAfterReportInternal: on success files are deleted, and on failure
 * first-attempt files are renamed into the retry directory while retry files stay until their
 * count passes the limit. A server drop command can stretch the tick interval within the
 * configured bounds, and resetReportTask swaps the scheduled task for one with the new period.
 */
package com.bytedance.frameworks.baselib.cls.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frameworks.baselib.cls.config.ClsConfigManager;
import com.bytedance.frameworks.baselib.cls.config.IServerConfigObserver;
import com.bytedance.frameworks.baselib.cls.data.ClsDataType;
import com.bytedance.frameworks.baselib.cls.data.ClsPersistentBuffer;
import com.bytedance.frameworks.baselib.cls.data.DiskStorageHelper;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpResponse;
import com.bytedance.frameworks.baselib.cls.retrive.RetrieveTaskMode;
import com.bytedance.frameworks.baselib.cls.utils.ClsAppMonitor;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTask;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTaskManager;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTaskType;
import com.bytedance.frameworks.baselib.cls.utils.IAppMonitorObserver;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.frameworks.baselib.cls.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Subclasses supply the interval and limits through the constructor; Factory picks the subclass
 * from the data type.
 */
public abstract class ClsReportLogReporter extends ClsLogReporter implements IServerConfigObserver, IAppMonitorObserver {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = ClsReportLogReporter.class.getSimpleName();

    /**
     * Per-file retry state. A new record has count 1 and last-retry time 0, so its first back-off
     * is measured from the epoch and has already passed. Deletion calls receive mRetryCount - 1 as
     * the retry count.
     */
    public static class RetryRecord {
        long mLastRetryTime = 0;
        int  mRetryCount    = 1;

        RetryRecord() {}
    }

    private final IReportEventObserver mReportEventObserver;
    /**
     * Back-off per retry count, in seconds (multiplied by 1000 before comparing with millisecond
     * clocks). reportRetryFiles indexes it with counts 1 through MAX_RETRY_COUNT, so it needs at
     * least six entries.
     */
    private final int[]                mRetryIntervals;
    protected     int                  mReportInterval;

    private final ClsLogReportController mLogReportController;

    /**
     * Interval of the task last built by resetReportTask; -1 until then, because startReportTimer
     * does not set it.
     */
    private int mCurrentEffectingInterval = -1;
    /**
     * Interval forced by server drop commands in milliseconds, or -1 when no drop is in effect.
     */
    protected int mServerDropedReportInterval = -1;

    /**
     * Clamping bounds for drop intervals; they are compared with millisecond values in
     * onReceivedDropCommand.
     */
    private final int mMinServerDropedReportInterval;
    private final int mMaxServerDropedReportInterval;

    /**
     * Guards startReportTimer so only one loop task is ever posted by it; onResume reads it to
     * decide whether to reschedule.
     */
    private boolean mTimerStarted = false;

    private ClsAsyncTask mLogReportLoopTask;

    /**
     * Highest retry count a file may reach and still be uploaded; above it the file is deleted.
     */
    private static final int MAX_RETRY_COUNT = 5;

    /**
     * Keyed by file name only, not full path. Files in the retry directory with no entry are
     * deleted on the next tick.
     */
    private final Map<String, RetryRecord> mFileRetryCountMap = new HashMap<>();
    /**
     * Set once the map has been seeded from the retry files already on disk.
     */
    private boolean                        isRetryCountMapInit = false;

    public ClsReportLogReporter(Context context,
                                DiskStorageHelper diskStorageHelper, int reportInterval,
                                int reportFileThreshold, IReportEventObserver observer,
                                ClsDataType clsDataType, String reportPath, int maxReportBodyBytes, int[] retryIntervals,
                                int minServerDropedReportInterval, int maxServerDropedReportInterval) {
        super(context, diskStorageHelper, reportFileThreshold, clsDataType, reportPath, maxReportBodyBytes);
        mReportEventObserver = observer;
        mRetryIntervals = retryIntervals;
        mReportInterval = reportInterval;

        // Registers this instance for server config and app lifecycle callbacks
        // (onReceivedDropCommand, onResume, onSuspend).
        ClsConfigManager.inst().registerConfigObserver(this);
        // The controller starts with the base interval; resetReportTask keeps it in step when the
        // interval changes.
        mLogReportController = new ClsLogReportController(clsDataType, mReportInterval);
        ClsAppMonitor.inst().registerAppMonitorObserver(this);

        mMinServerDropedReportInterval = minServerDropedReportInterval;
        mMaxServerDropedReportInterval = maxServerDropedReportInterval;
    }

    @Override
    public void onSuspend() {
        // nothing to do
    }

    /**
     * 启动上报定时器
     */
    public synchronized void startReportTimer() {
        // When the redirect hook returns a result the method returns at once; this pattern opens
        // every method here.
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "205ead03be8e33a14669c99995f13564");
        if (patchInfo != null) {
            return;
        }
        // A second call is ignored, so calling it again does not post another loop task.
        if (mTimerStarted) {
            return;
        }

        mTimerStarted = true;
        Log.e(TAG, "startReportTimer "+mClsDataType);

        // Both timing arguments are mReportInterval in milliseconds; the task body is the same as
        // the one built in resetReportTask.
        mLogReportLoopTask = new ClsAsyncTask(mReportInterval, mReportInterval, TimeUnit.MILLISECONDS) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                PatchProxyResult patchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0df76afc28e4c0be882caea85fcb705a");
                if (patchInfo != null) {
                    return;
                }

                Logger.d(TAG, "log reporter timeout " + mClsDataType);
                reportLog();
            }
        };

        // Runs on the IO task queue, so reportLog and its disk work stay off the calling thread.
        ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(mLogReportLoopTask);
    }

    private void reportLog() {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "256be34d43e69b464e1b6e7e34684e13");
        if (patchInfo != null) {
            return;
        }
        // The controller can switch reporting off; then this tick does nothing and the next tick
        // checks again.
        if (!mLogReportController.isReportEnabled()) {
            Logger.d(TAG, "log report disable");
            return;
        }

        Logger.d(TAG, "log report enable " + Thread.currentThread().getName());

        // Flush files are handled before retry files on every tick.
        reportFlushFiles();
        reportRetryFiles();
    }


    /**
     * 上报flushed文件
     */
    private void reportFlushFiles() {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ba6ff4fc6c6a05611d619a8a1a7a8c05");
        if (patchInfo != null) {
            return;
        }
        // The observer is told of every tick in every process, even though only the main process
        // uploads.
        if (mReportEventObserver != null) {
            mReportEventObserver.onReportTimeout();
        }

        // Only the main process uploads flush files.
        if (ProcessUtils.isMainProcess(mContext)) {
            reportFlushFilesInternal(ReportReason.LOOP);
        }
    }

    private void reportFlushFilesInternal(ReportReason reason) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, "e76a719f21b1b6c80d35434bf4238802");
        if (patchInfo != null) {
            return;
        }
        // A null or empty listing ends the tick for flush files.
        File[] array = mDiskStorageHelper.getFlushFileList();
        if (array == null || array.length < 1) {
            return;
        }
        List<File> files = Arrays.asList(array);
        // Sorted by name ignoring case before upload.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{lhs, rhs}, null, changeQuickRedirect, true, "ab71dcaf37704d010ac7f65ff66a1b6d");
                if (patchInfo != null) {
                    return (Integer) patchInfo.result;
                }
                return String.CASE_INSENSITIVE_ORDER.compare(lhs.getName(), rhs.getName());
            }
        });
        // UNKNOWN is used when no observer is set; the same fallback appears in each report path.
        ClsPersistentBuffer.ByteBufferType byteBufferType = ClsPersistentBuffer.ByteBufferType.UNKNOWN;
        if (mReportEventObserver != null) {
            byteBufferType = mReportEventObserver.getByteBufferType();
        }

        // isRetry is false, so failures from this batch are moved to the retry directory by
        // processAfterReportInternal.
        reportFileInternal(files, false, reason, 0, RetrieveTaskMode.NONE, byteBufferType);
    }

    public void reportFlushedFailedBuffer(List<ClsReportItem> reportItems) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{reportItems}, this, changeQuickRedirect, false, "b2f1a0e999d069d76a3064ce021f9ee1");
        if (patchInfo != null) {
            return;
        }
        // Taken before the items are chosen and passed on as the collect start time.
        long collectLogStart = System.currentTimeMillis();
        List<ClsReportItem> mutableItems = new ArrayList<>();
        int bodyByteSize = 0;
        // Takes items in order until the next one would pass mMaxReportBodyBytes, then stops
        // without skipping ahead. With a 100-byte limit and items of 40, 50 and 30 bytes, the
        // first two (90 bytes) are taken and 30 would make 120, so the loop breaks. If the first
        // item alone is too big, nothing is sent.
        for (ClsReportItem item : reportItems) {
            int curItemSize = item.getTotalBytes();
            if (bodyByteSize + curItemSize > mMaxReportBodyBytes) {
                break;
            }

            bodyByteSize += curItemSize;
            mutableItems.add(item);
        }

        // Items are sent from memory (LogSource.MEMORY) as a first attempt.
        if (mutableItems.size() > 0) {
            ClsPersistentBuffer.ByteBufferType byteBufferType = ClsPersistentBuffer.ByteBufferType.UNKNOWN;
            if (mReportEventObserver != null) {
                byteBufferType = mReportEventObserver.getByteBufferType();
            }
            reportInternal(mutableItems, false, collectLogStart, LogSource.MEMORY, ReportReason.LOOP,
                    0, RetrieveTaskMode.NONE, byteBufferType);
        }

        // The sent items are removed from the caller's list, which must therefore be mutable;
        // items that did not fit stay for a later call. Removal happens whatever the upload
        // result.
        for (ClsReportItem item : mutableItems) {
            reportItems.remove(item);
        }
    }

    /**
     * 上报重试文件
     */
    private void reportRetryFiles() {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "789b95a2d094ad74a21db641475a65e9");
        if (patchInfo != null) {
            return;
        }

        // Retry uploads also run only in the main process.
        if (!ProcessUtils.isMainProcess(mContext)) {
            return;
        }

        File[] array = mDiskStorageHelper.getRetryFileList();
        if (array == null || array.length <= 0) {
            return;
        }

        List<File> tmp = Arrays.asList(array);
        // Name order ignoring case; for names built by moveToRetryDir, which start with a
        // millisecond timestamp, earlier moves come first.
        Collections.sort(tmp, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{lhs, rhs}, null, changeQuickRedirect, true, "7f9988ffd4ec316047bf0753da0f731a");
                if (patchInfo != null) {
                    return (Integer) patchInfo.result;
                }
                return String.CASE_INSENSITIVE_ORDER.compare(lhs.getName(), rhs.getName());
            }
        });

        // On the first tick with an empty map, each existing retry file gets a fresh record, so
        // files already on disk become eligible at once. If moveToRetryDir has already added
        // entries, seeding is skipped and the flag stays false, so it is tried again on a later
        // tick.
        if (!isRetryCountMapInit) {
            if (mFileRetryCountMap.isEmpty()) {
                isRetryCountMapInit = true;
                for (File file : tmp) {
                    if (file != null && file.exists() && !TextUtils.isEmpty(file.getName())) {
                        RetryRecord record = new RetryRecord();
                        mFileRetryCountMap.put(file.getName(), record);
                    }
                }
            }
        }

        // Collects the retry files whose back-off has passed and that are not already being
        // uploaded.
        List<File> technicalFiles = new ArrayList<>();
        for (File file : tmp) {
            if (file != null && file.exists() && !TextUtils.isEmpty(file.getName())) {
                RetryRecord retryRecord = mFileRetryCountMap.get(file.getName());
                // A retry file without a record cannot be scheduled, so it is deleted.
                if (retryRecord == null) {
                    DiskStorageHelper.deleteFile(file, mClsDataType, DiskStorageHelper.DeleteFileReason.NO_RETRY_RECORD, true);
                    continue;
                }

                // A file is due when lastRetryTime + 1000 * mRetryIntervals[count] <= now. For
                // example, with count 2, mRetryIntervals[2] = 60 and a last retry at time T, it
                // becomes due at T + 60000 ms. A count above MAX_RETRY_COUNT removes the record
                // and deletes the file.
                if (retryRecord.mRetryCount <= MAX_RETRY_COUNT) {
                    long lastRetryTime = retryRecord.mLastRetryTime;
                    int currRetryCount = retryRecord.mRetryCount;
                    long currTimestamp = System.currentTimeMillis();

                    // Skipping files in mReportingFiles keeps a file from being uploaded twice
                    // while an earlier upload is still open.
                    if ((lastRetryTime + 1000L * mRetryIntervals[currRetryCount] <= currTimestamp) && !mReportingFiles.contains(file)) {
                        Logger.d(TAG, "report file " + file.getName() + " retryCount " + currRetryCount);
                        technicalFiles.add(file);
                    }
                } else {
                    mFileRetryCountMap.remove(file.getName());
                    DiskStorageHelper.deleteFile(file, mClsDataType, DiskStorageHelper.DeleteFileReason.REACH_RETRY_THRESHOLD, true, MAX_RETRY_COUNT);
                }
            }
        }


        ClsPersistentBuffer.ByteBufferType byteBufferType = ClsPersistentBuffer.ByteBufferType.UNKNOWN;
        if (mReportEventObserver != null) {
            byteBufferType = mReportEventObserver.getByteBufferType();
        }
        // Called even when no file is due; isRetry true makes failures keep the file in the retry
        // directory.
        reportFileInternal(technicalFiles, true, ReportReason.LOOP, 0, RetrieveTaskMode.NONE, byteBufferType);
    }

    @Override
    protected void processAfterReportInternal(HttpResponse response, List<File> files, boolean isRetry, ClsReportMetrics metrics) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{response, files, new Byte(isRetry ? (byte) 1 : (byte) 0), metrics}, this, changeQuickRedirect, false, "b010be50b78fe592f75c04900bf017aa");
        if (patchInfo != null) {
            return;
        }
        // The metrics start time is reset to now before the result is handled and the metrics are
        // sent.
        metrics.mCollectLogStart = System.currentTimeMillis();
        // Only HTTP 200 counts as success; a null response or any other status takes the failure
        // branch.
        if (response != null && response.getStatusCode() == 200) {
            for (File file : files) {
                if (file == null) continue;
                int retryCount = 0;
                if (isRetry) {
                    RetryRecord retryRecord = mFileRetryCountMap.get(file.getName());
                    if (retryRecord != null) {
                        retryCount = retryRecord.mRetryCount;
                        mFileRetryCountMap.remove(file.getName());
                    }
                }
                // For retry files the record is removed and its count minus one is passed;
                // first-attempt files pass -1 because retryCount stays 0.
                DiskStorageHelper.deleteFile(file, mClsDataType, DiskStorageHelper.DeleteFileReason.REPORT_SUCCESS, isRetry, retryCount - 1);
                mReportingFiles.remove(file);
            }
        } else {
            // On failure, retry files stay on disk for a later tick unless their count is above
            // the limit or they have no record.
            for (File file : files) {
                if (file == null) continue;
                if (isRetry) {
                    RetryRecord retryRecord = mFileRetryCountMap.get(file.getName());
                    if (retryRecord != null) {
                        if (retryRecord.mRetryCount > MAX_RETRY_COUNT) {
                            DiskStorageHelper.deleteFile(file, mClsDataType, DiskStorageHelper.DeleteFileReason.REACH_RETRY_THRESHOLD, true, retryRecord.mRetryCount - 1);
                            mFileRetryCountMap.remove(file.getName());
                        }
                    } else {
                        DiskStorageHelper.deleteFile(file, mClsDataType, DiskStorageHelper.DeleteFileReason.NO_RETRY_RECORD, true);
                    }
                } else {
                    // A failed first-attempt file is renamed into the retry directory and gets a
                    // new record there.
                    moveToRetryDir(file);
                }

                // In every case the file leaves mReportingFiles, so reportRetryFiles may pick it
                // again.
                mReportingFiles.remove(file);
            }
        }

        metrics.mIsRetry = isRetry;
        collectAndSendReportLog(metrics, response);
    }

    private void moveToRetryDir(final File file) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, "28d2e142c1cb0639d0b6abdf2903f290");
        if (patchInfo != null) {
            return;
        }
        if (file != null && file.exists()) {
            // The name is timestamp, file/process tag, random UUID and flush suffix, so each move
            // gets a distinct name.
            String fileName = System.currentTimeMillis() + "_" +
                    ClsPersistentBuffer.getFileAndProcessTag(ClsPersistentBuffer.FlushReason.MOVE_TO_RETRY.mValue) + "_" +
                    UUID.randomUUID().toString() + ClsPersistentBuffer.getFlushFileSuffix();

            File retryFile = new File(mDiskStorageHelper.getRetryDir(mContext), fileName);
            // A file already at that path is deleted first so the rename is not blocked by it.
            if (retryFile.exists()) {
                Logger.d(TAG, "retry file exists");
                DiskStorageHelper.deleteFile(retryFile, mClsDataType, DiskStorageHelper.DeleteFileReason.UNEXPECTED_FILE, true);
            }

            if (file.renameTo(new File(mDiskStorageHelper.getRetryDir(mContext), fileName))) {
                // The fresh record has last-retry time 0, so the file is due on the first tick
                // that sees it.
                RetryRecord retryRecord = new RetryRecord();
                mFileRetryCountMap.put(fileName, retryRecord);
                Logger.d(TAG, "move to retry " + fileName);
            } else {
                // If the rename fails, the original file is deleted and gets no retry record.
                DiskStorageHelper.deleteFile(file, mClsDataType, DiskStorageHelper.DeleteFileReason.MOVE_TO_RETRY_FAIL, false);
            }

            // The observer is told whenever the file existed, whether the rename worked or not.
            if (mReportEventObserver != null) {
                mReportEventObserver.onFlushMoveToRetryDir();
            }
        }
    }

    protected synchronized void resetReportTask(int newInterval) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{new Integer(newInterval)}, this, changeQuickRedirect, false, "4833356d9eb7375b41d943c0fe356a8e");
        if (patchInfo != null) {
            return;
        }
        // Does nothing before startReportTimer has created the loop task, or when the interval is
        // unchanged. Since mCurrentEffectingInterval starts at -1, the first call always rebuilds
        // the task, even with the base interval.
        if (mLogReportLoopTask != null && mCurrentEffectingInterval != newInterval) {
            Logger.d(TAG, "reset report interval " + newInterval);
            // The old task is removed before the new one is posted, so only one loop runs.
            ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).removeTask(mLogReportLoopTask);

            mLogReportLoopTask = new ClsAsyncTask(newInterval, newInterval, TimeUnit.MILLISECONDS) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    PatchProxyResult patchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a17a4ae9b8038cfd8db218f6f94861c7");
                    if (patchInfo != null) {
                        return;
                    }

                    Logger.d(TAG, "log reporter timeout " + mClsDataType);
                    reportLog();
                }
            };

            mCurrentEffectingInterval = newInterval;
            ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(mLogReportLoopTask);
            // The controller is given the same interval the new task runs at.
            mLogReportController.resetReportInterval(newInterval);
        }
    }

    @Override
    protected void refreshRetryCount(File retryFile) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{retryFile}, this, changeQuickRedirect, false, "68a132dad411e448335e2c6128a6dc33");
        if (patchInfo != null) {
            return;
        }
        // Raises the count and stamps the time, which moves the file's next due time in
        // reportRetryFiles; a missing record is only logged.
        RetryRecord retryRecord = mFileRetryCountMap.get(retryFile.getName());
        if (retryRecord != null) {
            ++retryRecord.mRetryCount;
            retryRecord.mLastRetryTime = System.currentTimeMillis();
        } else {
            Logger.e(TAG, "fatal, retry record is null " + retryFile.getName());
        }
    }

    @Override
    protected void onLogReportStart() {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "feb23bf7921c62102de0b31cc94ffe5f");
        if (patchInfo != null) {
            return;
        }
        mLogReportController.incrementReportingCnt();
    }

    @Override
    protected void onLogReportCompleted(HttpResponse response, boolean isRetry) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{response, new Byte(isRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5d232fa6d642098de7c8e0ca543351a6");
        if (patchInfo != null) {
            return;
        }
        mLogReportController.onLogReportCompleted(response);
        if (!isRetry) {
            ClsLogReportUrlManager.inst().onLogReportCompleted(response);
        }
    }

    public int deleteRetryMapItem(String fileName) {
        int retryCnt = 0;
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, "b15ed8b30bab37ec82435e8e541afba1");
        if (patchInfo != null) {
            return (Integer) patchInfo.result;
        }
        // Returns the file's retry count, or 0 when the name is empty or has no record; any record
        // found is removed.
        if (TextUtils.isEmpty(fileName)) {
            return 0;
        }

        if (mFileRetryCountMap.containsKey(fileName)) {
            RetryRecord retryRecord = mFileRetryCountMap.get(fileName);
            if (retryRecord != null) {
                retryCnt = retryRecord.mRetryCount;
            }
            mFileRetryCountMap.remove(fileName);
        }

        return retryCnt;
    }

    public static ClsReportLogReporter Factory(ClsDataType dataType, Context context, DiskStorageHelper diskStorageHelper,
                                               IReportEventObserver reportEventObserver) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{dataType, context, diskStorageHelper, reportEventObserver}, null, changeQuickRedirect, true, "15279f26f837b6951deed9371e5981c1");
        if (patchInfo != null) {
            return (ClsReportLogReporter) patchInfo.result;
        }
        ClsReportLogReporter reporter;
        // COMMON and REALTIME map to their subclasses; any other type logs an error and returns
        // null, so callers must check.
        switch (dataType) {
            case COMMON:
                reporter = new ClsCommonLogReporter(context,
                        diskStorageHelper,
                        reportEventObserver);
                break;
            case REALTIME:
                reporter = new ClsRealtimeLogReporter(context,
                        diskStorageHelper,
                        reportEventObserver);
                break;
            default:
                Logger.e(TAG, "unexpected data type");
                reporter = null;
                break;

        }
        return reporter;
    }

    @Override
    public void onResume() {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dfeded4e9c7c3c6378ea464c97b5cdc7");
        if (patchInfo != null) {
            return;
        }
        // The reschedule runs as a one-off task on the IO queue rather than on the calling thread.
        ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(new ClsAsyncTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                PatchProxyResult patchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bdbd687e50628ba39bc5f4d6332d1c88");
                if (patchInfo != null) {
                    return;
                }
                // Removing and reposting the loop task reschedules it from now; nothing happens if
                // the timer was never started.
                if (mTimerStarted && mLogReportLoopTask != null) {
                    ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).removeTask(mLogReportLoopTask);
                    ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(mLogReportLoopTask);
                    DiskStorageHelper.setResumeTimeStamp(System.currentTimeMillis());
                }
            }
        });
    }

    @Override
    protected void onReceivedDropCommand(JSONObject dropDict) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{dropDict}, this, changeQuickRedirect, false, "1f48c3fb8c82abb6fc22e7e0d36cee19");
        if (patchInfo != null) {
            return;
        }
        // A missing "drop" object or a "hit" other than 1 ends any drop and restores the base
        // interval.
        JSONObject reportDict = dropDict.optJSONObject("drop");
        if (reportDict != null) {
            if (reportDict.optInt("hit", -1) == 1) {
                int newInterval = reportDict.optInt("base_interval", -1);
                // While a drop is in effect, each further hit doubles the interval within the
                // bounds. With bounds 30000 and 600000 ms, 480000 becomes 600000; the next hit
                // gives 1200000, which is clamped back to 600000, equal to the current value, so
                // the task is not reset.
                if (mServerDropedReportInterval != -1) {
                    newInterval = Math.max(mServerDropedReportInterval * 2, mMinServerDropedReportInterval);
                    newInterval = Math.min(newInterval, mMaxServerDropedReportInterval);
                    if (newInterval != mServerDropedReportInterval) {
                        mServerDropedReportInterval = newInterval;
                        resetReportTask(mServerDropedReportInterval);
                    }
                } else {
                    // On the first hit, base_interval is read in seconds and clamped to the bounds
                    // in milliseconds: 60 gives 60000. If the key is missing, -1 gives -1000,
                    // which is raised to the minimum.
                    newInterval = newInterval * 1000;
                    newInterval = Math.max(newInterval, mMinServerDropedReportInterval);
                    mServerDropedReportInterval = Math.min(newInterval, mMaxServerDropedReportInterval);
                    resetReportTask(mServerDropedReportInterval);
                }
            } else {
                // Clearing the drop interval first means the next hit starts again from
                // base_interval instead of doubling.
                mServerDropedReportInterval = -1;
                resetReportTask(mReportInterval);
            }
        } else {
            mServerDropedReportInterval = -1;
            resetReportTask(mReportInterval);
        }
    }

}
