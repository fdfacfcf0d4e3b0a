/*
 * Uploads retrieve-type flush files whose recorded time range overlaps a requested window, and
 * only from the main process. tryReportRetrieveLog sorts the flush files by name, skips or deletes
 * files that fall outside the window or can't be read, and passes the rest to the base reporter's
 * reportFileInternal for up to two rounds. The onLogReportStart and onLogReportCompleted overrides
 * count requests in flight and tell ClsRetrieveTaskManager whether any retrieve upload is still
 * running.
 */
package com.bytedance.frameworks.baselib.cls.retrive;

import android.content.Context;

import com.bytedance.frameworks.baselib.cls.data.ClsDataType;
import com.bytedance.frameworks.baselib.cls.data.ClsPersistentBuffer;
import com.bytedance.frameworks.baselib.cls.data.DiskStorageHelper;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpResponse;
import com.bytedance.frameworks.baselib.cls.report.ClsLogReporter;
import com.bytedance.frameworks.baselib.cls.report.ClsReportItem;
import com.bytedance.frameworks.baselib.cls.report.ClsReportMetrics;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.frameworks.baselib.cls.utils.ProcessUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ClsRetrieveLogReporter extends ClsLogReporter {

    private static final String TAG = ClsRetrieveLogReporter.class.getSimpleName();

    private final static String CLS_REPORT_PATH = "/cls/log/retrieve_collect";
    /**
     * 5 * 1024 * 1024 = 5242880 bytes per report body.
     */
    private final static int DEFAULT_MAX_REPORT_BODY_SIZE = 5 * 1024 * 1024;
    /**
     * Number of reportFileInternal rounds; files still unsent after the second round are not
     * retried in this call.
     */
    private final static int MAX_REPORT_COUNT = 2;

    /**
     * Shared by concurrent reports; the inflight flag clears only when this returns to 0.
     */
    private final AtomicInteger mReportingRequestCnt = new AtomicInteger(0);

    public ClsRetrieveLogReporter(Context context, DiskStorageHelper diskStorageHelper) {
        super(context, diskStorageHelper, -1, ClsDataType.RETRIEVE, CLS_REPORT_PATH, DEFAULT_MAX_REPORT_BODY_SIZE);
    }

    public void tryReportRetrieveLog(
            long retrieveStartTime, long retrieveEndTime, long taskId, RetrieveTaskMode mode) {
        // Only the main process uploads; other processes return without reporting.
        if (!ProcessUtils.isMainProcess(mContext)) {
            return;
        }

        File[] flushFileList = mDiskStorageHelper.getFlushFileList();
        if (flushFileList == null || flushFileList.length <= 0) {
            // With no flush files, an empty item list is still reported with ReportReason.RETRIEVE
            // and the task id.
            reportInternal(new ArrayList<ClsReportItem>(), false, System.currentTimeMillis(),
                    LogSource.UNKNOWN, ReportReason.RETRIEVE, taskId, mode, ClsPersistentBuffer.ByteBufferType.UNKNOWN);
            return;
        }

        // Arrays.asList wraps the array in a fixed-size list, which can be sorted in place but not
        // resized.
        List<File> fileList = Arrays.asList(flushFileList);
        // sort by file name, ignoring case
        Collections.sort(fileList, (o1, o2) ->
                String.CASE_INSENSITIVE_ORDER.compare(o1.getName(), o2.getName()));

        List<File> selectedFiles = new ArrayList<>();
        for (File file : fileList) {
            if (file == null || !file.exists()) {
                continue;
            }
            // Files created before the window start are skipped without reading their stored
            // range.
            long createTimeStamp = DiskStorageHelper.getFileCreateTimeStamp(file);
            if (createTimeStamp < retrieveStartTime) {
                // file was created before the retrieve time range
                continue;
            }
            ClsReportItem.RetrieveScopeTime
                    scopeTime = ClsReportItem.deserializeStartEndTime(file);
            if (scopeTime == null) {
                // A file whose stored start/end time can't be read is deleted as
                // INVALID_LOCAL_FILE.
                DiskStorageHelper.deleteFile(file, mClsDataType, DiskStorageHelper.DeleteFileReason.INVALID_LOCAL_FILE, false);
                continue;
            }

            // Relies on name order following start-time order, so every later file is taken to
            // start after retrieveEndTime.
            if (scopeTime.mStartTime > retrieveEndTime) {
                // files are sorted in ascending order, first item's timestamp > retrieve endTime -> find all
                break;
            }
            // select files whose time range overlaps [retrieveStartTime, retrieveEndTime]
            if (scopeTime.mStartTime <= retrieveEndTime && scopeTime.mEndTime >= retrieveStartTime) {
                // Example: window [100, 200] keeps files covering [150, 300] and [50, 120] but not
                // one covering [20, 90].
                selectedFiles.add(file);
            }
        }

        for (int i = 1; i <= MAX_REPORT_COUNT; ++i) {
            // Files returned by reportFileInternal are removed from the list, so the second round
            // gets only the remainder.
            for (File file : reportFileInternal(selectedFiles, false,
                    ReportReason.RETRIEVE, taskId, mode, ClsPersistentBuffer.ByteBufferType.UNKNOWN)) {
                selectedFiles.remove(file);
            }

            if (selectedFiles.isEmpty()) {
                break;
            }
        }
    }

    @Override
    protected void onReceivedDropCommand(JSONObject data) {
        // no need to process
    }

    @Override
    protected void refreshRetryCount(File file) {
        // retry count is not refreshed
    }

    @Override
    protected void processAfterReportInternal(
            HttpResponse rsp, List<File> selectedSelectFiles, boolean reportSuccess, ClsReportMetrics reportMetrics) {
        // Stamps the start of log collection for the metrics before the files are released.
        reportMetrics.mCollectLogStart = System.currentTimeMillis();

        for (File file : selectedSelectFiles) {
            if (file == null) {
                continue;
            }
            // Removed whether or not the report succeeded.
            mReportingFiles.remove(file);
        }

        collectAndSendReportLog(reportMetrics, rsp);
    }

    @Override
    protected void onLogReportStart() {
        Logger.d(TAG, "onLogReportStart");
        // Paired with the decrement in onLogReportCompleted, so overlapping requests share one
        // inflight flag.
        mReportingRequestCnt.incrementAndGet();
        ClsRetrieveTaskManager.inst().setHasInflightRetrieveTask(true);
    }

    @Override
    protected void onLogReportCompleted(HttpResponse rsp, boolean reportSuccess) {
        Logger.d(TAG, "onLogReportCompleted");
        // Only the last request to finish clears the flag; with two started and one finished, the
        // count is 1 and the flag stays set.
        if (mReportingRequestCnt.decrementAndGet() == 0) {
            ClsRetrieveTaskManager.inst().setHasInflightRetrieveTask(false);
        }
    }
}
