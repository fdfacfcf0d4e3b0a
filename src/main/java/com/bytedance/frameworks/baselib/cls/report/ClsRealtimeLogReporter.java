/*
 * Sets up the base report reporter for realtime data: a realtime collect path, one file per
 * report, a 5 000 interval, a 512 KB body cap, a retry interval table and bounds for a
 * server-imposed drop interval. onServerConfigChanged then updates the interval and body cap from
 * the "realtime_report" object.
 */
package com.bytedance.frameworks.baselib.cls.report;

import android.content.Context;

import com.bytedance.frameworks.baselib.cls.data.ClsDataType;
import com.bytedance.frameworks.baselib.cls.data.DiskStorageHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ClsRealtimeLogReporter extends ClsReportLogReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = ClsRealtimeLogReporter.class.getSimpleName();

    private static final int DEFAULT_REPORT_FILES = 1;
    private static final String CLS_REALTIME_REPORT_PATH = "/cls/log/realtime_collect";
    private static final int DEFAULT_REPORT_INTERVAL = 5000;
    private static final int DEFAULT_MAX_REPORT_BODY_SIZE = 512 * 1024;
    /**
     * Lower bound for a server-supplied body cap.
     */
    private static final int MIN_REPORT_BODY_SIZE = 64 * 1024;
    private static final int MIN_SERVER_DROPED_REPORT_INTERVAL = 10 * 1000;
    private static final int MAX_SERVER_DROPED_REPORT_INTERVAL = 15 * 60 * 1000;
    /**
     * Passed to the superclass, which interprets the entries and their units.
     */
    private static final int[] REALTIME_RETRY_INTERVAL = {
            0, 5, 20, 80, 160, 320
    };

    public ClsRealtimeLogReporter(Context context, DiskStorageHelper diskStorageHelper,
                                  IReportEventObserver observer) {
        super(context, diskStorageHelper, DEFAULT_REPORT_INTERVAL, DEFAULT_REPORT_FILES,
                observer, ClsDataType.REALTIME, CLS_REALTIME_REPORT_PATH,
                DEFAULT_MAX_REPORT_BODY_SIZE, REALTIME_RETRY_INTERVAL, MIN_SERVER_DROPED_REPORT_INTERVAL,
                MAX_SERVER_DROPED_REPORT_INTERVAL);
    }

    @Override
    public void onServerConfigChanged(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "a9dbfe4ef04e7927e86c030c65c63a94") != null) {
            return;
        }

        if (null == data) {
            return;
        }
        // Only the "realtime_report" object is read; a missing object leaves all settings
        // unchanged.
        JSONObject realtimeLogObject = data.optJSONObject("realtime_report");
        if (null == realtimeLogObject) {
            return;
        }

        //report_interval_ms
        int newInterval = realtimeLogObject.optInt("report_interval_ms", -1);
        // A new positive interval is always stored, but it reschedules the task only while no
        // server drop interval is in effect (value -1).
        if ((newInterval > 0) && (newInterval != mReportInterval)) {
            mReportInterval = newInterval;
            if (-1 == mServerDropedReportInterval) {
                resetReportTask(mReportInterval);
            }
        }

        //max_body_bytes
        int maxBodyBytesServerConfig = realtimeLogObject.optInt("max_body_bytes", -1);
        if (maxBodyBytesServerConfig > 0) {
            // Example: a server value of 32768 becomes 65536, while 1048576 is kept as is; zero or
            // negative values are ignored.
            mMaxReportBodyBytes = Math.max(maxBodyBytesServerConfig, MIN_REPORT_BODY_SIZE);
        }
    }
}
