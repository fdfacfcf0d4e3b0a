/*
 * Decides, for one data type, whether another upload may start. It allows at most one upload in
 * flight, counted up by incrementReportingCnt and down by onLogReportCompleted. After a failed
 * upload it waits past the last failure time for a growing extra delay plus the report interval. A
 * successful upload clears all failure state.
 */
package com.bytedance.frameworks.baselib.cls.report;

import com.bytedance.frameworks.baselib.cls.config.ClsConfigManager;
import com.bytedance.frameworks.baselib.cls.data.ClsDataType;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpResponse;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ClsLogReportController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int[] COMMON_DELTA_DELAY_TIME;
    private static final int MAX_DELAY_COUNT = 5;
    private static final int[] REALTIME_DELTA_DELAY_TIME;
    private static final String TAG = ClsLogReportController.class.getSimpleName();
    // 日志的上报间隔时间
    private int mReportInterval;
    // 网路错误的delta时间
    private final int[] mDeltaDelayTime;
    // 网络请求失败的次数
    private final AtomicInteger mNetFailCount = new AtomicInteger(0);
    // delta时间
    private final AtomicInteger mReportDelayTime = new AtomicInteger(0);
    // 最后一次网络请求失败的时间
    private final AtomicLong mLastNetFailTime = new AtomicLong(0L);
    // 是否延迟上报
    private final AtomicBoolean mIsDelayReport = new AtomicBoolean(false);
    // 正在运行的日志上报任务个数
    private final AtomicInteger mReportingRequestCnt = new AtomicInteger(0);

    static {
        // 延时的时间
        REALTIME_DELTA_DELAY_TIME = new int[]{0, 0, 5, 15, 45, 135};
        // Delays are in seconds, since isReportEnabled multiplies them by 1000. They are indexed
        // by the count of consecutive failures, which is at least 1 when read, so entry 0 is never
        // used.
        COMMON_DELTA_DELAY_TIME = new int[]{0, 0, 10, 60, 120, 240};
    }

    ClsLogReportController(ClsDataType type, int reportInterval) {
        // Any type other than COMMON uses the realtime table.
        if (type == ClsDataType.COMMON) {
            this.mDeltaDelayTime = COMMON_DELTA_DELAY_TIME;
        } else {
            this.mDeltaDelayTime = REALTIME_DELTA_DELAY_TIME;
        }
        mReportInterval = reportInterval;
    }

    void onLogReportCompleted(HttpResponse httpResponse) {
        if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, "fc3d25cee267531640cd39c8b90ab9df") != null) {
            return;
        }
        // The count is lowered only when it is above zero, so an extra completion does not push it
        // below zero.
        if (this.mReportingRequestCnt.get() > 0) {
            this.mReportingRequestCnt.decrementAndGet();
            Logger.d(TAG, "report completed, current reporting cnt " + this.mReportingRequestCnt.get());
        }
        // A null response or a status code of 0 or less counts as a network failure.
        if (httpResponse == null || httpResponse.getStatusCode() <= 0) {
            this.mNetFailCount.incrementAndGet();
            // Past the fifth failure in a row the index would run off the table, so the delay
            // stays at the fifth failure's value; for COMMON, the third failure sets 60 seconds.
            if (this.mNetFailCount.get() <= 5) {
                this.mReportDelayTime.set(this.mDeltaDelayTime[this.mNetFailCount.get()]);
            }
            this.mLastNetFailTime.set(System.currentTimeMillis());
            this.mIsDelayReport.set(true);
            Logger.d(TAG, "report fail, cnt : " + this.mNetFailCount + ", delta time " + this.mReportDelayTime);
            return;
        }
        Logger.d(TAG, "report success, reset");
        this.mNetFailCount.set(0);
        this.mReportDelayTime.set(0);
        this.mLastNetFailTime.set(0L);
        this.mIsDelayReport.set(false);
    }

    boolean isReportEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "33a8e929926c23d9bf24260140309975");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        //判断是否可以上报日志
        if (!ClsConfigManager.inst().enableCLsSdk()) {
            //如果不允许上报，就不进行上报操作
            Logger.d(TAG, "settings config disable config");
            return false;
        } else if (this.mReportingRequestCnt.get() > 0) {
            //目前还有上报任务正在执行，这时不进行上报操作，同一时间只有一个上报任务执行
            Logger.d(TAG, "report disable, current reporting cnt " + this.mReportingRequestCnt.get());
            return false;
        } else if (this.mIsDelayReport.get()) {
            //如果是上一次错误的请求，判断是否可以再次发送
            if (System.currentTimeMillis() > (this.mLastNetFailTime.get() + (((long) this.mReportDelayTime.get()) * 1000)) + ((long) this.mReportInterval)) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    void resetReportInterval(int i) {
        // Non-positive values are ignored and the previous interval stays.
        if (i > 0) {
            this.mReportInterval = i;
        }
    }

    void incrementReportingCnt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "32c10b231c3b83f5f789aec302a07646") != null) {
            return;
        }
        this.mReportingRequestCnt.incrementAndGet();
    }
}
