/*
 * Batches serialized log items into one protobuf request, compresses it and posts it on a network
 * task queue, then passes the outcome to subclasses on an IO task queue. reportFileInternal reads
 * stored files until a byte cap is reached and hands the items to reportInternal. reportInternal
 * builds the header and payload, marks source files as in flight in mReportingFiles, calls
 * onLogReportStart and posts the request. The network task calls onLogReportCompleted and then
 * processAfterReport, which queues processAfterReportInternal. collectAndSendReportLog turns a
 * ClsReportMetrics and its response into a diagnostic record and hands the response's data object
 * to the retrieve and drop handlers.
 */
package com.bytedance.frameworks.baselib.cls.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.cls.AbsOptionalClsDepend;
import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.IClsDepend;
import com.bytedance.frameworks.baselib.cls.config.ClsConfigManager;
import com.bytedance.frameworks.baselib.cls.config.sample.ClsSampleConfigManager;
import com.bytedance.frameworks.baselib.cls.data.ClsDataProcessor;
import com.bytedance.frameworks.baselib.cls.data.ClsDataType;
import com.bytedance.frameworks.baselib.cls.data.ClsPersistentBuffer;
import com.bytedance.frameworks.baselib.cls.data.DiskStorageHelper;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpResponse;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpServiceManager;
import com.bytedance.frameworks.baselib.cls.httpservice.IHttpService;
import com.bytedance.frameworks.baselib.cls.proto.Header;
import com.bytedance.frameworks.baselib.cls.proto.Request;
import com.bytedance.frameworks.baselib.cls.retrive.ClsRetrieveLogProcessor;
import com.bytedance.frameworks.baselib.cls.retrive.ClsRetrieveTaskManager;
import com.bytedance.frameworks.baselib.cls.retrive.RetrieveTaskMode;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTask;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTaskManager;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTaskType;
import com.bytedance.frameworks.baselib.cls.utils.DataProcessUtils;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.frameworks.baselib.cls.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses provide the five abstract hooks that decide what happens to files and schedules
 * around each request; this class only builds and sends.
 */
public abstract class ClsLogReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static String TAG = ClsLogReporter.class.getSimpleName();

    private static final String CONTENT_TYPE_HEADER_NAME = "content-type";
    private static final String CONTENT_ENCODING_HEADER_NAME = "content-encoding";
    /**
     * Both header pairs are attached to every POST built in the network task of reportInternal.
     */
    private static final String CONTENT_TYPE_HEADER_VALUE = "application/octet-stream;tt-data=a";
    private static final String CONTENT_ENCODING_HEADER_VALUE = "gzip";

    /**
     * Where a batch came from; mValue is the number written to the "log_source" field of the
     * diagnostic record.
     */
    public enum LogSource {
        UNKNOWN(-1),
        MEMORY(0),
        FILE(1);

        public static ChangeQuickRedirect changeQuickRedirect;
        final int mValue;

        private LogSource(int value) {
            mValue = value;
        }
    }

    /**
     * Why a report was triggered; RETRIEVE is the only reason that lets reportInternal send an
     * empty batch.
     */
    public enum ReportReason {
        UNKNOWN(-1),
        REACH_FLUSH_COUNT(0),
        LOOP(1),
        RETRIEVE(2);

        public static ChangeQuickRedirect changeQuickRedirect;
        final int mValue;

        private ReportReason(int value) {
            mValue = value;
        }
    }

    protected final Context mContext;
    protected final DiskStorageHelper mDiskStorageHelper;
    /**
     * Stored for subclasses; nothing in this class reads it.
     */
    protected int mReportFileThreshold;
    protected final ClsDataType mClsDataType;
    private final String mReportPath;
    /**
     * Upper bound on the summed item bytes that reportFileInternal packs into one request;
     * subclasses may change it after construction.
     */
    protected int mMaxReportBodyBytes;
    /**
     * Files already placed in a built request; reportFileInternal skips any file listed here so it
     * is not packed into a second request. Entries are added in reportInternal.
     */
    protected final List<File> mReportingFiles;
    /**
     * Timeout passed to doPost, 120 000 by default.
     */
    protected int mPostRequestProtectTimeout;

    public ClsLogReporter(Context context, DiskStorageHelper diskStorageHelper, int reportFileThreshold,
                          ClsDataType clsDataType, String reportPath, int maxReportBodyBytes) {
        mReportingFiles = new ArrayList<>();
        mPostRequestProtectTimeout = 120 * 1000;
        mContext = context;
        mDiskStorageHelper = diskStorageHelper;
        mReportFileThreshold = reportFileThreshold;
        mClsDataType = clsDataType;
        mReportPath = reportPath;
        mMaxReportBodyBytes = maxReportBodyBytes;
        // Obtains the URL manager singleton up front, before the first request asks it for a URL.
        ClsLogReportUrlManager.inst();
    }

    /**
     * Returns only the files whose items went into the request, in input order, so the caller
     * knows which files were handed over. The send itself is asynchronous, so the returned files
     * are in flight, not yet confirmed.
     */
    protected List<File> reportFileInternal(List<File> listFiles, boolean isRetry, ReportReason reportReason,
                                         long retrieveTaskId, RetrieveTaskMode retrieveTaskMode,
                                         ClsPersistentBuffer.ByteBufferType byteBufferType) {
        // A non-null PatchProxy result replaces the whole method body and is returned as is.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listFiles, new Byte(isRetry ? (byte) 1 : (byte) 0), reportReason, new Long(
                retrieveTaskId), retrieveTaskMode, byteBufferType}, this, changeQuickRedirect, false, "d7f821163e57bda1fab7a81c184fbbd0");
        if (proxyResult != null) {
            return (List) proxyResult.result;
        }

        // Null or empty input sends nothing and yields an empty list.
        final List<File> reportFiles = new ArrayList<>();
        if (listFiles == null || listFiles.isEmpty()) {
            return reportFiles;
        }

        long deserializeStart = System.currentTimeMillis();

        int totalBytes = 0;
        final List<ClsReportItem> reportItems = new ArrayList<>();
        for (File file : listFiles) {
            // A file already in an earlier request is skipped, not re-read.
            if (mReportingFiles.contains(file)) {
                Logger.d(TAG, "file is reporting " + file.getName());
                continue;
            }

            // Only the size is read first: 0 marks an empty file and -1 an unreadable one, and
            // both are deleted with the matching reason and skipped.
            int bytes = ClsReportItem.deserializeTotalBytes(file, mClsDataType);
            if (bytes == 0 || bytes == -1) {
                DiskStorageHelper.DeleteFileReason deleteReason =
                        bytes == 0 ? DiskStorageHelper.DeleteFileReason.EMPTY_FILE : DiskStorageHelper.DeleteFileReason.DESERIALIZE_FAIL;
                DiskStorageHelper.deleteFile(file, mClsDataType, deleteReason, isRetry);
                continue;
            }

            // Packing stops at the first file that would exceed the cap, and later files are not
            // examined. Example: cap 512 KB and files of 200, 200, 200 and 10 KB give a 400 KB
            // batch of the first two; the 10 KB file waits for a later call.
            if (totalBytes + bytes > mMaxReportBodyBytes) {
                break;
            }

            // The full read can still fail after the size read succeeded; such a file is deleted
            // as a deserialize failure.
            ClsReportItem reportItem = ClsReportItem.deserializeFile(file, mClsDataType);
            if (reportItem == null) {
                DiskStorageHelper.deleteFile(file, mClsDataType,
                        DiskStorageHelper.DeleteFileReason.DESERIALIZE_FAIL, isRetry);
                continue;
            }

            // The retry count is bumped only for files that actually enter this batch.
            if (isRetry) {
                refreshRetryCount(file);
            }
            totalBytes += reportItem.getTotalBytes();
            reportItems.add(reportItem);
            reportFiles.add(file);
        }
        // Called even when every file was skipped; reportInternal then returns at once unless the
        // reason is RETRIEVE.
        reportInternal(reportItems, isRetry, deserializeStart, LogSource.FILE, reportReason, retrieveTaskId, retrieveTaskMode, byteBufferType);
        return reportFiles;
    }

    /**
     * Runs on the caller's thread up to the postTask call, so header building, encoding and
     * compression happen there, and only the POST runs on the network queue.
     */
    protected void reportInternal(List<ClsReportItem> reportItemList, final boolean isRetry, long deserializeStart,
                               LogSource logSource, final ReportReason reportReason,
                               final long retrieveTaskid, final RetrieveTaskMode mode,
                               final ClsPersistentBuffer.ByteBufferType mByteBufferType) {
        if (PatchProxy.proxy(new Object[]{reportItemList, new Byte(isRetry ? (byte) 1 : (byte) 0), new Long(deserializeStart), logSource, reportReason, new Long(
                retrieveTaskid), mode, mByteBufferType}, this, changeQuickRedirect, false, "bea66ffbd124cc1285a9ae6c0c61fe5e") != null) {
            return;
        }

        Logger.d(TAG, "reportInternal, report files " + reportItemList.size() + ", logsource " + logSource +
                ", reportReason " + reportReason + ", retry " + isRetry);

        // An empty list goes on only for RETRIEVE, producing a request that carries the header and
        // no data entries.
        if (reportReason != ReportReason.RETRIEVE && reportItemList.size() < 1) {
            return;
        }

        final ClsReportMetrics clsReportMetrics = new ClsReportMetrics();
        clsReportMetrics.mLogSource = logSource;
        clsReportMetrics.mReportReason = reportReason;
        clsReportMetrics.mDeserializeStart = deserializeStart;
        // The deserialize span runs from the caller's start stamp to this point; later stamps in
        // the same metrics object mark the following phases.
        clsReportMetrics.mDeserializeEnd = System.currentTimeMillis();
        clsReportMetrics.mByteBufferType = mByteBufferType;

        Header.Builder header = new Header.Builder()
                .aid((long) Cls.getClsDepend().getAid())
                .head_os("android")
                .os_version(Build.VERSION.RELEASE)
                .head_channel(Cls.getClsDepend().getAppChannel())
                .header_device_model(Build.BRAND + " " + Build.MODEL)
                .device_id(Cls.getClsDepend().getDeviceId())
                .head_app_version(Cls.getClsDepend().getAppVersion())
                .build_version(String.valueOf(Cls.getClsDepend().getUpdateVersionCode()))
                .user_id(Cls.getClsDepend().getUserId())
                .is_retry(isRetry)
                .send_time(System.currentTimeMillis())
                .app_start_time(DiskStorageHelper.getInitTimeStamp())
                .resume_time(DiskStorageHelper.getResumeTimeStamp())
                .is_background(DiskStorageHelper.getIsBackGround());
        // base_sample is added only for COMMON data, and the retrieve task id and mode only for
        // RETRIEVE data, where mode is dereferenced.
        if (mClsDataType == ClsDataType.COMMON) {
            header.base_sample(ClsSampleConfigManager.inst().getBaseSample());
        }
        if (mClsDataType == ClsDataType.RETRIEVE) {
            header.retrieve_task_id(retrieveTaskid).retrieve_task_mode(mode.getValue());
        }
        // sdk_id stays 0 unless the dependency is an AbsOptionalClsDepend; the same value also
        // goes into the request URL.
        int sdk_id = 0;
        IClsDepend clsDepend = Cls.getClsDepend();
        if (clsDepend instanceof AbsOptionalClsDepend) {
            AbsOptionalClsDepend absOptionalClsDepend = (AbsOptionalClsDepend) clsDepend;
            sdk_id = absOptionalClsDepend.getSdkId();
            header.sdk_id((long) sdk_id);
        }

        List<ByteString> byteStringList = new ArrayList<>();
        final List<File> sourceFiles = new ArrayList<>();
        int reportCount = 0;
        JSONArray itemJson = new JSONArray();
        // Each item adds one summary object for the metrics and one data entry per stored log.
        // Example: two items holding 3 and 4 logs give reportCount 7 and mReportSourceCount 2.
        for (ClsReportItem reportItem : reportItemList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("total_bytes", reportItem.getTotalBytes());
                jsonObject.put("total_count", reportItem.getTotalCount());
                File sourceFile = reportItem.getSourceFile();
                if (sourceFile != null) {
                    String fileName = sourceFile.getName();
                    if (!TextUtils.isEmpty(fileName)) {
                        jsonObject.put("file_name", fileName);
                    }
                }
                itemJson.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (byte[] bs : reportItem.getLogItemList()) {
                byteStringList.add(ByteString.of(bs));
                reportCount++;
            }
            // Items without a source file are sent but not tracked, so nothing marks them in
            // flight or passes them to processAfterReportInternal.
            if (reportItem.getSourceFile() != null) {
                sourceFiles.add(reportItem.getSourceFile());
                mReportingFiles.add(reportItem.getSourceFile());
            }
        }
        clsReportMetrics.mReportItemArray = itemJson;
        clsReportMetrics.mReportLogCount = reportCount;
        clsReportMetrics.mReportSourceCount = reportItemList.size();
        Request.Builder reqBuilder = new Request.Builder().header(header.build()).data(byteStringList);
        // The protobuf is encoded first and then passed to tryCompress; mReportSize records the
        // length of the result.
        final byte[] reportData = DataProcessUtils.tryCompress(Request.ADAPTER.encode(reqBuilder.build()));

        clsReportMetrics.mPbBuilderEnd = System.currentTimeMillis();
        clsReportMetrics.mReportReason = reportReason;
        clsReportMetrics.mReportSize = reportData.length;

        // Called on the caller's thread before the network task is queued.
        onLogReportStart();
        final int finalSdk_id = sdk_id;
        ClsAsyncTaskManager.inst(ClsAsyncTaskType.NETWORK).postTask(new ClsAsyncTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "821f1dcce9adde778b614fd4871fdcff") != null) {
                    return;
                }
                clsReportMetrics.mRequestStart = System.currentTimeMillis();
                Map<String, String> headers = new HashMap<>();
                headers.put(CONTENT_TYPE_HEADER_NAME, CONTENT_TYPE_HEADER_VALUE);
                headers.put(CONTENT_ENCODING_HEADER_NAME, CONTENT_ENCODING_HEADER_VALUE);
                IHttpService httpService = HttpServiceManager.getHttpService();
                HttpResponse response = null;
                // Any Throwable from building the URL or posting leaves response null, and both
                // onLogReportCompleted and processAfterReport still run with that null.
                try {
                    String reportUrl = ClsLogReportUrlManager.inst().buildPostRequestUrl(mClsDataType,
                            retrieveTaskid, mReportPath, !isRetry, finalSdk_id);
                    response = httpService.doPost(reportUrl, headers, reportData, mPostRequestProtectTimeout);
                } catch (Throwable ignore) {
                }
                onLogReportCompleted(response, isRetry);
                // The service name and end stamp are recorded after onLogReportCompleted returns,
                // so they are set before the IO step reads the metrics.
                clsReportMetrics.mServiceName = httpService.getClass().getSimpleName();
                clsReportMetrics.mRequestEnd = System.currentTimeMillis();
                processAfterReport(response, sourceFiles, isRetry, clsReportMetrics);
            }
        });
    }

    /**
     * Moves processAfterReportInternal from the network thread onto the IO task queue, passing the
     * same response, files and metrics.
     */
    private void processAfterReport(final HttpResponse response, final List<File> sourceFiles,
                                    final boolean isRetry, final ClsReportMetrics clsReportMetrics) {
        if (PatchProxy.proxy(new Object[]{response, sourceFiles, new Byte(isRetry ? (byte) 1 : (byte) 0), clsReportMetrics}, this, changeQuickRedirect, false, "6921f315b98f7c01f41781a1a69491d8") != null) {
            return;
        }

        ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(new ClsAsyncTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6c49dc0ab457cc3bc295fd31ac76b86e") != null) {
                    return;
                }
                processAfterReportInternal(response, sourceFiles, isRetry, clsReportMetrics);
            }
        });
    }

    /**
     * Builds one diagnostic record holding storage sizes, request facts, response details and
     * phase durations, and sends it through ClsDataProcessor. The getAndReset counters are
     * consumed, so each call reports the counts since the previous one for the same data type. A
     * JSONException anywhere, including a response body that is not valid JSON, drops the whole
     * record silently. It also skips the retrieve and drop handling if the exception comes before
     * that point.
     */
    protected void collectAndSendReportLog(ClsReportMetrics clsReportMetrics, HttpResponse httpResponse) {
        if (PatchProxy.proxy(new Object[]{clsReportMetrics, httpResponse}, this, changeQuickRedirect, false, "dba6c40896b58845f87baf85c6c85dc7") != null) {
            return;
        }

        Logger.d(TAG, "collectAndSendReportLog " + Thread.currentThread().getName());
        try {
            JSONObject reportLogJson = new JSONObject();
            reportLogJson.put("settings_version", ClsConfigManager.inst().getConfigVersion());
            reportLogJson.put("cls_version", "1.0.6-fat");
            reportLogJson.put("process_name", ProcessUtils.getCurProcessName(mContext));
            File[] flushFiles = mDiskStorageHelper.getFlushFileList();
            reportLogJson.put("flush_files", flushFiles != null ? flushFiles.length : 0);
            reportLogJson.put("flush_size", DiskStorageHelper.getDirectorySize(mDiskStorageHelper.getFlushDir(mContext), false));
            reportLogJson.put("mmap_files", mDiskStorageHelper.getPersistentFileCount());
            reportLogJson.put("mmap_size", mDiskStorageHelper.getPersistentFileSize());
            // Retry directory figures are omitted for RETRIEVE data; the separate retrieve storage
            // figures below are always included.
            if (mClsDataType != ClsDataType.RETRIEVE) {
                File[] retryFiles = mDiskStorageHelper.getRetryFileList();
                reportLogJson.put("retry_files", retryFiles != null ? retryFiles.length : 0);
                reportLogJson.put("retry_size", DiskStorageHelper.getDirectorySize(mDiskStorageHelper.getRetryDir(mContext), false));
            }
            JSONObject retrieveJson = new JSONObject();
            retrieveJson.put("flush_files", ClsRetrieveLogProcessor.inst().getFlushFileCount());
            retrieveJson.put("flush_size", ClsRetrieveLogProcessor.inst().getFlushFileSize());
            retrieveJson.put("mmap_files", ClsRetrieveLogProcessor.inst().getPersistentFileCount());
            retrieveJson.put("mmap_size", ClsRetrieveLogProcessor.inst().getPersistentFileSize());
            reportLogJson.put("retrieve", retrieveJson);
            reportLogJson.put("total_size", DiskStorageHelper.getClsSdkDirectorySize(mContext));

            JSONObject requestJson = new JSONObject();
            requestJson.put("service_name", clsReportMetrics.mServiceName);
            requestJson.put("data_type", mClsDataType.getValue());
            requestJson.put("log_source", clsReportMetrics.mLogSource.mValue);
            requestJson.put("source_count", clsReportMetrics.mReportSourceCount);
            requestJson.put("report_log_count", clsReportMetrics.mReportLogCount);
            // RETRIEVE data reads its counters from the retrieve processor, and the other types
            // read theirs from ClsDataProcessor keyed by data type.
            if (mClsDataType == ClsDataType.RETRIEVE) {
                requestJson.put("received_log_count", ClsRetrieveLogProcessor.inst().getAndResetReceivedLogCount());
                requestJson.put("failed_log_count", ClsRetrieveLogProcessor.inst().getAndResetFailedLogCount());
                requestJson.put("delete_log_count", ClsRetrieveLogProcessor.inst().getAndResetDeleteLogCount());
            } else {
                requestJson.put("received_log_count", ClsDataProcessor.inst().getAndResetReceivedLogCount(mClsDataType));
                requestJson.put("failed_log_count", ClsDataProcessor.inst().getAndResetFailedLogCount(mClsDataType));
                requestJson.put("delete_log_count", ClsDataProcessor.inst().getAndResetDeleteLogCount(mClsDataType));
            }
            requestJson.put("report_size", clsReportMetrics.mReportSize);
            requestJson.put("is_retry", clsReportMetrics.mIsRetry ? 1 : 0);
            if (clsReportMetrics.mReportItemArray != null) {
                requestJson.put("items", clsReportMetrics.mReportItemArray);
            }
            // buffer_type is written only for non-RETRIEVE data and reads mByteBufferType's value
            // there.
            if (mClsDataType != ClsDataType.RETRIEVE) {
                requestJson.put("buffer_type", clsReportMetrics.mByteBufferType.mValue);
            }
            reportLogJson.put("request", requestJson);

            if (httpResponse != null) {
                JSONObject responseJson = new JSONObject();
                responseJson.put("code", httpResponse.getStatusCode());
                if (!TextUtils.isEmpty(httpResponse.getResponseBody())) {
                    JSONObject responseBodyJson = new JSONObject(httpResponse.getResponseBody());
                    String requestId = responseBodyJson.optString("request_id");
                    if (!TextUtils.isEmpty(requestId)) {
                        responseJson.put("request_id", requestId);
                    }
                    String message = responseBodyJson.optString("message");
                    if (!TextUtils.isEmpty(message)) {
                        responseJson.put("message", message);
                    }
                    // The response's data object is handed on: to the retrieve task manager in
                    // PROBE mode for non-RETRIEVE data, and always to onReceivedDropCommand.
                    JSONObject data = responseBodyJson.optJSONObject("data");
                    if (data != null) {
                        // -1 is the default for a missing count, and negative values are left out
                        // of the record.
                        int successCount = data.optInt("success_count", -1);
                        if (successCount >= 0) {
                            responseJson.put("success_count", successCount);
                        }
                        int errorCount = data.optInt("error_count", -1);
                        if (errorCount >= 0) {
                            responseJson.put("error_count", errorCount);
                        }
                        if (mClsDataType != ClsDataType.RETRIEVE) {
                            ClsRetrieveTaskManager.inst().parseRetrieveTask(data, RetrieveTaskMode.PROBE);
                        }
                        onReceivedDropCommand(data);
                    }
                }
                reportLogJson.put("response", responseJson);
            }

            // Each duration spans two consecutive stamps in the metrics object. mCollectLogStart
            // is whatever the caller placed there before this call, and any unset (-1) or reversed
            // pair is written as -1.
            JSONObject spendTimeJson = new JSONObject();
            spendTimeJson.put("deserialize", validAndSetDuration(clsReportMetrics.mDeserializeStart, clsReportMetrics.mDeserializeEnd));
            spendTimeJson.put("pb_builder", validAndSetDuration(clsReportMetrics.mDeserializeEnd, clsReportMetrics.mPbBuilderEnd));
            spendTimeJson.put("wait_report", validAndSetDuration(clsReportMetrics.mPbBuilderEnd, clsReportMetrics.mRequestStart));
            spendTimeJson.put("report", validAndSetDuration(clsReportMetrics.mRequestStart, clsReportMetrics.mRequestEnd));
            spendTimeJson.put("wait_collect", validAndSetDuration(clsReportMetrics.mRequestEnd, clsReportMetrics.mCollectLogStart));
            spendTimeJson.put("collect", validAndSetDuration(clsReportMetrics.mCollectLogStart, System.currentTimeMillis()));
            reportLogJson.put("duration", spendTimeJson);

            Logger.d(TAG, "cls report log " + reportLogJson.toString());

            // The record goes out as an internal log named "cls_report" through the normal data
            // processor.
            ClsDataProcessor.inst().reportClsInternalLog(reportLogJson, "cls_report");
        } catch (JSONException e) {
        }
    }

    /**
     * Example: start 1000 and end 1250 give 250, while end 900 or either stamp at -1 gives -1.
     */
    private static long validAndSetDuration(long start, long end) {
        if (start == -1 || end == -1 || end < start) {
            return -1;
        }
        return end - start;
    }

    /**
     * Runs on the IO task queue, and httpResponse is null when the post threw.
     */
    protected abstract void processAfterReportInternal(HttpResponse httpResponse, List<File> sourceFiles,
                                                       boolean isRetry, ClsReportMetrics clsReportMetrics);

    /**
     * Called only for retry files that pass the size and read checks, before the request is built.
     */
    protected abstract void refreshRetryCount(File file);

    /**
     * Called on the caller's thread once the payload is encoded and before the network task is
     * queued.
     */
    protected abstract void onLogReportStart();

    /**
     * Called on the network thread right after the post, before processAfterReport. httpResponse
     * is null when the post threw.
     */
    protected abstract void onLogReportCompleted(HttpResponse httpResponse, boolean isRetry);

    /**
     * Receives the response's data object from collectAndSendReportLog.
     */
    protected abstract void onReceivedDropCommand(JSONObject data);
}
