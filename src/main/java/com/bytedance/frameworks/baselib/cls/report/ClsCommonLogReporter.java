/*
 * Sets up the log reporter for the COMMON data type by passing the superclass this type's upload
 * path, its defaults and its retry table. The "report" section of the server config can then
 * override the body size limit, files per upload, upload interval and request protect timeout. A
 * setting that is missing or not positive leaves the current value in place.
 */
package com.bytedance.frameworks.baselib.cls.report;

import android.content.Context;

import com.bytedance.frameworks.baselib.cls.data.ClsDataType;
import com.bytedance.frameworks.baselib.cls.data.DiskStorageHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ClsCommonLogReporter extends ClsReportLogReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CLS_REPORT_PATH = "/cls/log/collect";
    private static final int[] COMMON_RETRY_INTERVAL;
    private static final int DEFAULT_MAX_REPORT_BODY_SIZE = 1048576;
    private static final int DEFAULT_REPORT_FILES = 4;
    private static final int DEFAULT_REPORT_INTERVAL = 60000;
    private static final int MAX_SERVER_DROPED_REPORT_INTERVAL = 1800000;
    private static final int MIN_REPORT_BODY_SIZE = 262144;
    private static final int MIN_SERVER_DROPED_REPORT_INTERVAL = 120000;

    public ClsCommonLogReporter(Context context, DiskStorageHelper diskStorageHelper, IReportEventObserver iReportEventObserver) {
        // The two interval bounds are 2 and 30 minutes in milliseconds.
        super(context, diskStorageHelper, DEFAULT_REPORT_INTERVAL, DEFAULT_REPORT_FILES, iReportEventObserver, ClsDataType.COMMON, CLS_REPORT_PATH, DEFAULT_MAX_REPORT_BODY_SIZE, COMMON_RETRY_INTERVAL, MIN_SERVER_DROPED_REPORT_INTERVAL, MAX_SERVER_DROPED_REPORT_INTERVAL);
    }

    static {
        // After the leading 0, each entry doubles the one before it.
        COMMON_RETRY_INTERVAL = new int[]{0, 120, 240, 480, 960, 1920};
    }

    @Override
    public void onServerConfigChanged(JSONObject serverConfig) {
        if (PatchProxy.proxy(new Object[]{serverConfig}, this, changeQuickRedirect, false, "5d788d650a70aab14835eba825e68046") != null) {
            return;
        }
        JSONObject reportConfig = serverConfig.optJSONObject("report");
        if (reportConfig == null) {
            return;
        }
        //获取服务器上下发的日志上传的最大大小
        int maxBodyBytes = reportConfig.optInt("max_body_bytes", -1);
        if (maxBodyBytes > 0) {
            // Server values below 256 KiB are raised to that floor; for example, max_body_bytes
            // 100000 gives 262144, while 2000000 is used as sent.
            mMaxReportBodyBytes = Math.max(maxBodyBytes, MIN_REPORT_BODY_SIZE);
        }
        //获取服务器上下发的一次上传的日志文件个数
        int fileCount = reportConfig.optInt("file_count", -1);
        if (fileCount > 0) {
            mReportFileThreshold = fileCount;
        }
        //获取服务器上下发的日志上传的间隔时间
        int intervalSeconds = reportConfig.optInt("interval", -1);
        if (intervalSeconds > 0) {
            int oldInterval = this.mReportInterval;
            // The server sends seconds and the field holds milliseconds, so an interval of 30
            // becomes 30000.
            int newInterval = intervalSeconds * 1000;
            if (oldInterval != newInterval) {
                this.mReportInterval = newInterval;
                // The running task is rescheduled only while mServerDropedReportInterval is -1;
                // otherwise the new interval is stored but not applied here.
                if (mServerDropedReportInterval == -1) {
                    resetReportTask(this.mReportInterval);
                }
            }
        }
        //获取服务器上下发的请求保护超时时间
        int protectTimeoutSeconds = reportConfig.optInt("protect_timeout", -1);
        if (protectTimeoutSeconds > 0) {
            // Also sent in seconds and kept in milliseconds.
            mPostRequestProtectTimeout = protectTimeoutSeconds * 1000;
        }
    }
}
