/*
 * Polls a configured host for log retrieve tasks and passes valid ones to the observer given to
 * init. fetchRetrieveTask restores the last task id, create time and interval from shared
 * preferences, then posts a one-shot IO task and a repeating loop task; both call
 * tryFetchRetrieveTask, which queues at most one network request at a time. A successful response
 * is parsed on the IO queue by parseRetrieveTask. That method may reschedule the loop, rejects
 * stale, expired or malformed tasks, and persists an accepted one. It then notifies the observer,
 * or parks the task in mPendingRetrieveTask while another task is in flight, until
 * setHasInflightRetrieveTask(false) releases it. App resume and suspend re-post or remove the two
 * polling tasks.
 */
package com.bytedance.frameworks.baselib.cls.retrive;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.ClsLog;
import com.bytedance.frameworks.baselib.cls.config.ClsConfigManager;
import com.bytedance.frameworks.baselib.cls.config.SharedPreferencesUtils;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpResponse;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpServiceManager;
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

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method first hands its arguments to the Robust PatchProxy and skips its own body when that
 * returns a non-null result.
 */
public class ClsRetrieveTaskManager implements IAppMonitorObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = ClsRetrieveTaskManager.class.getSimpleName();
  
    /**
     * Delay before the first fetch, passed as the first ClsAsyncTask argument; the loop task adds
     * mUpdateInterval to it.
     */
    private static final int RETRIEVE_INIT_DELAY_TIME = 3;

    private volatile Context mContext;
    /**
     * Polling period, in the same unit as the initial delay. A stored value replaces it at
     * startup, and a positive retrieve_interval from the server replaces it at runtime.
     */
    private int mUpdateInterval = 60;
    private final String RETRIEVE_TASK_ID_KEY = "cls_retrieve_task_id";
    private final String RETRIEVE_TASK_CREATE_TIME_KEY = "cls_retrieve_task_create_time";
    private final String RETRIEVE_INTERVAL_KEY = "cls_retrieve_interval";

    private static volatile ClsRetrieveTaskManager sClsRetrieveTaskManager;
    private volatile ClsAsyncTask mInitialRetrieveTask;
    private volatile ClsAsyncTask mFetchRetrieveLoopTask;
    /**
     * Set only through setHasInflightRetrieveTask and read by parseRetrieveTask to decide between
     * dispatching a task and parking it.
     */
    private final AtomicBoolean mHasInflightRetrieveTask = new AtomicBoolean(false);
    /**
     * Guards the network request, not task execution. Poll ticks that find it set are skipped.
     */
    private final AtomicBoolean mHasInflightRetrieveRequestTask = new AtomicBoolean(false);
    /**
     * Task id and create time of the last accepted task, kept in shared preferences across
     * restarts. A server task whose id matches, or whose create time is not newer, is rejected.
     * The id is also sent back as task_id in each request.
     */
    private long mLastRetrieveTaskId = 0L;
    private long mLastRetrieveTaskCreateTime = 0L;
    private IRetrieveTaskObserver mRetrieveTaskObserver;
    /**
     * Single slot: a newer parked task replaces an older one, so at most one task waits.
     */
    private RetrieveTask mPendingRetrieveTask;

    private ClsRetrieveTaskManager() {
        // Registration makes the monitor call onResume and onSuspend on this instance.
        ClsAppMonitor.inst().registerAppMonitorObserver(this);
    }

    public static ClsRetrieveTaskManager inst() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ffce2e90b62855315d8883a03a091a83");
        if (result != null) {
            return (ClsRetrieveTaskManager) result.result;
        }
        // Double-checked locking; the volatile field ensures other threads see a fully built
        // instance.
        if (sClsRetrieveTaskManager == null) {
            synchronized (ClsRetrieveTaskManager.class) {
                if (sClsRetrieveTaskManager == null) {
                    sClsRetrieveTaskManager = new ClsRetrieveTaskManager();
                }
            }
        }
        return sClsRetrieveTaskManager;
    }

    void init(Context context, IRetrieveTaskObserver iRetrieveTaskObserver) {
        if (PatchProxy.proxy(new Object[]{context, iRetrieveTaskObserver}, this, changeQuickRedirect, false, "3c1e4898e0463808a0f7a071a0d5c657") != null) {
            return;
        }
        // mContext stays null until this runs, so parseRetrieveTask, onResume and onSuspend do
        // nothing before init.
        mContext = context;
        mRetrieveTaskObserver = iRetrieveTaskObserver;
        fetchRetrieveTask();
    }

    private void fetchRetrieveTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "26966553aad98ebd57edbf360e99be58") != null) {
            return;
        }

        // Outside the main process, or when frontier push is enabled, no polling tasks are created
        // and both task fields stay null.
        if (!ProcessUtils.isMainProcess(mContext)
                || ClsLog.isCLSFrontierPushMessageEnable()) {
            return;
        }
        // The three values are parsed in order inside one try. A malformed stored string leaves it
        // and every later value at its default.
        try {
            String localTaskId = SharedPreferencesUtils.loadLocalConfig(mContext, RETRIEVE_TASK_ID_KEY);
            if(!TextUtils.isEmpty(localTaskId)) {
                mLastRetrieveTaskId = Long.parseLong(localTaskId);
            }
            String localCreateTime = SharedPreferencesUtils.loadLocalConfig(mContext, RETRIEVE_TASK_CREATE_TIME_KEY);
            if(!TextUtils.isEmpty(localCreateTime)) {
                mLastRetrieveTaskCreateTime = Long.parseLong(localCreateTime);
            }
            String localInterval = SharedPreferencesUtils.loadLocalConfig(mContext, RETRIEVE_INTERVAL_KEY);
            if(!TextUtils.isEmpty(localInterval)) {
                mUpdateInterval = Integer.parseInt(localInterval);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One-shot fetch after the initial delay; the period of 0 means it does not repeat.
        mInitialRetrieveTask = new ClsAsyncTask(RETRIEVE_INIT_DELAY_TIME, 0L) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ff3e824921423e6967be21a6790a9e94") != null) {
                    return;
                }
                tryFetchRetrieveTask();
            }
        };
        ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(mInitialRetrieveTask);

        // With the default interval of 60, the first loop fetch comes at 63 and later ones every
        // 60. The interval read just above is used, not the field default.
        mFetchRetrieveLoopTask = new ClsAsyncTask(RETRIEVE_INIT_DELAY_TIME + mUpdateInterval, mUpdateInterval) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c49d994a1270c9960392654f1d02164a") != null) {
                    return;
                }
                tryFetchRetrieveTask();
            }
        };
        ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(mFetchRetrieveLoopTask);
    }

    private void tryFetchRetrieveTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dc654d6426a8be0cc0b4294e6306f0ca") != null) {
            return;
        }

        // Push may have been enabled after polling was scheduled; both polling tasks are then
        // removed, so polling stops instead of firing again.
        if (ClsLog.isCLSFrontierPushMessageEnable()) {
            if (mInitialRetrieveTask != null) {
                ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).removeTask(mInitialRetrieveTask);
            }
            if (mFetchRetrieveLoopTask != null) {
                ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).removeTask(mFetchRetrieveLoopTask);
            }
            return;
        }
        if (mHasInflightRetrieveRequestTask.get() || !ClsConfigManager.inst().enableCLsSdk()) {
            return;
        }
        mHasInflightRetrieveRequestTask.set(true);
        // The request runs on the NETWORK queue so the IO queue that drives polling is not blocked
        // by the HTTP call.
        ClsAsyncTaskManager.inst(ClsAsyncTaskType.NETWORK).postTask(new ClsAsyncTask() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4780bb7109141fb11ebb002bccee0e9d") != null) {
                    return;
                }
                tryFetchRetrieveTaskInternal();
                // Cleared after tryFetchRetrieveTaskInternal returns, including on its early
                // returns, so the next tick can send a request.
                mHasInflightRetrieveRequestTask.set(false);
            }
        });
    }

    private void tryFetchRetrieveTaskInternal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5244f2f76ed4bc558e06217bae23351a") != null) {
            return;
        }

        Logger.d(TAG, "tryFetchRetrieveTaskInternal");
        // only the first configured host is queried
        Iterator<String> iterator = ClsConfigManager.inst().getServerConfigHosts().iterator();
        // With no configured host, no request is made.
        if (iterator.hasNext()) {
            String configHost = iterator.next();
            HttpResponse response = null;
            try {
                // Any Throwable from the HTTP call leaves response null, which is treated like a
                // failed request.
                response = HttpServiceManager.getHttpService().doGet(buildFetchUrl(configHost), null);
            } catch (Throwable ignored) {
            }
            
            // Only a 200 status, a non-empty body, msg "ok" and a data object lead to parsing.
            // Every other outcome is dropped without a retry before the next tick.
            if (response != null && response.getStatusCode() == 200) {
                if (!TextUtils.isEmpty(response.getResponseBody())) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseBody());
                        String msg = jsonObject.optString("msg");
                        if ("ok".equals(msg)) {
                            final JSONObject data = jsonObject.optJSONObject("data");
                            if (data == null) {
                                return;
                            }
                            // Parsing goes to the IO queue, so the network worker can return and
                            // clear the request flag.
                            ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(
                                    new ClsAsyncTask() {

                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e7eed670062ba2d8fa5d03d013e88ffa") != null) {
                                                return;
                                            }
                                            parseRetrieveTask(data, RetrieveTaskMode.POLLING);
                                        }
                                    }
                            );
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private String buildFetchUrl(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, "09a704bfaae26648e8f543b2d19e5d6d");
        if (result != null) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("https://");
        sb.append(host);
        sb.append("/cls/retrieve?");
        sb.append("task_id=").append(mLastRetrieveTaskId);
        sb.append("&aid=").append(Cls.getClsDepend().getAid());
        sb.append("&uid=").append(Cls.getClsDepend().getUserId());
        sb.append("&device_id=").append(Cls.getClsDepend().getDeviceId());
        sb.append("&device_platform=").append("android");
        sb.append("&version_code=").append(Cls.getClsDepend().getAppVersion());
        sb.append("&update_version_code=").append(Cls.getClsDepend().getUpdateVersionCode());
        sb.append("&cls_sdk_version=").append("1.0.6-fat");
        sb.append("&os_version=").append(android.os.Build.VERSION.RELEASE);
        // Brand and model are joined with a space and URL-encoded, so "A B" becomes "A+B". The
        // other parameters are appended without encoding.
        String deviceModel = URLEncoder.encode(android.os.Build.BRAND + " " + android.os.Build.MODEL);
        sb.append("&device_model=").append(deviceModel);
        sb.append("&channel=").append(Cls.getClsDepend().getAppChannel());
        return sb.toString();
    }

    /**
     * Entry point for task payloads, tagged with their source mode; the polling path passes
     * POLLING. The data object can hold an interval update, a task, both or neither.
     */
    public void parseRetrieveTask(JSONObject data, RetrieveTaskMode retrieveTaskMode) {
        if (PatchProxy.proxy(new Object[]{data, retrieveTaskMode}, this, changeQuickRedirect, false, "ccfeba4276212b410387593a6061a2a0") != null) {
            return;
        }

        Logger.d(TAG, "parseRetrieveTask " + data + ", " + retrieveTaskMode.getValue());
        if (mContext == null || data == null) {
            return;
        }

        // A missing or non-positive retrieve_interval yields -1 or less and is ignored. For
        // example, 120 replacing 60 is stored, and the loop is re-posted with delay 120 and period
        // 120, without the initial delay added at startup.
        int interval = data.optInt("retrieve_interval", -1);
        if (interval > 0 && interval != mUpdateInterval) {
            mUpdateInterval = interval;
            SharedPreferencesUtils.saveData(mContext, RETRIEVE_INTERVAL_KEY, String.valueOf(mUpdateInterval), false);
            // Without an existing loop task, as outside the main process, only the stored interval
            // changes.
            if (mFetchRetrieveLoopTask != null) {
                ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).removeTask(mFetchRetrieveLoopTask);
                mFetchRetrieveLoopTask = new ClsAsyncTask(mUpdateInterval, mUpdateInterval) {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3faeb15d5fe09f4396aae0147759cc18") != null) {
                            return;
                        }
                        tryFetchRetrieveTask();
                    }
                };
                ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(mFetchRetrieveLoopTask);
            }
        }

        final JSONObject retrieveTask = data.optJSONObject("retrieve_task");
        if (retrieveTask == null) {
            return;
        }
        // Missing fields read as 0, so a task without create_time is rejected by the next check
        // once any task has been accepted.
        final long taskId = retrieveTask.optLong("task_id");
        final long createTime = retrieveTask.optLong("create_time");
        if (taskId == mLastRetrieveTaskId || createTime <= mLastRetrieveTaskCreateTime) {
            Logger.d(TAG, "illegal taskid or createtime");
            return;
        }

        final int timeout = retrieveTask.optInt("timeout");
        // check timeout
        if (System.currentTimeMillis() >= createTime + (timeout * 1000L)) {
            Logger.d(TAG, "retrieve task timeout");
            return;
        }

        final long startTime = retrieveTask.optLong("start_time");
        final long endTime = retrieveTask.optLong("end_time");

        // A range with equal start and end passes; only a reversed range is rejected.
        if (startTime > endTime) {
            Logger.d(TAG, "invalid retrieve task");
            return;
        }

        // The task is recorded and persisted before dispatch or parking. Later polls therefore
        // report it as the last task and reject it, even if it is never delivered.
        mLastRetrieveTaskId = taskId;
        mLastRetrieveTaskCreateTime = createTime;
        SharedPreferencesUtils.saveData(mContext, RETRIEVE_TASK_ID_KEY, String.valueOf(mLastRetrieveTaskId), false);
        SharedPreferencesUtils.saveData(mContext, RETRIEVE_TASK_CREATE_TIME_KEY, String.valueOf(mLastRetrieveTaskCreateTime), false);

        if (mHasInflightRetrieveTask.get()) {
            if (mPendingRetrieveTask != null
                    && (mPendingRetrieveTask.mTaskId == taskId || createTime <= mPendingRetrieveTask.mCreateTime)) {
                // the same or a newer task is already pending
                return;
            }
            // keep the task until the inflight one completes
            Logger.d(TAG, "inflight request");
            // Replaces any older pending task; it is delivered by
            // onReportingRetrieveTaskCompleted.
            mPendingRetrieveTask = new RetrieveTask(taskId, createTime, timeout, startTime, endTime, retrieveTaskMode);
            return;
        }

        // Delivered on the IO queue with start and end converted from seconds to milliseconds. For
        // example, a start of 1000 becomes 1000000.
        ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(new ClsAsyncTask() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2098ab0febf8e765cf8d57e1c30d627c") != null) {
                    return;
                }
                if (mRetrieveTaskObserver != null) {
                    mRetrieveTaskObserver.onReceivedRetrieveTask(startTime * 1000L, endTime * 1000L, taskId, retrieveTaskMode);
                }
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c91c60a1ddf8c89e7cfb221135986961") != null) {
            return;
        }
        if (mContext == null || !ProcessUtils.isMainProcess(mContext)
                || ClsLog.isCLSFrontierPushMessageEnable()) {
            return;
        }
        // containsTask keeps a task that is still queued from being posted twice.
        if (mInitialRetrieveTask != null && !ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).containsTask(mInitialRetrieveTask)) {
            ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(mInitialRetrieveTask);
        }
        if (mFetchRetrieveLoopTask != null && !ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).containsTask(mFetchRetrieveLoopTask)) {
            ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(mFetchRetrieveLoopTask);
        }
    }

    @Override
    public void onSuspend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b027c79fb0bb549eaeafcc4ecbe56459") != null) {
            return;
        }
        // Unlike onResume, this gate checks whether the SDK is enabled rather than the push flag;
        // when the SDK is disabled, queued tasks are left in place.
        if (mContext == null || !ProcessUtils.isMainProcess(mContext)
                || !ClsConfigManager.inst().enableCLsSdk()) {
            return;
        }
        if (mInitialRetrieveTask != null) {
            ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).removeTask(mInitialRetrieveTask);
        }
        if (mFetchRetrieveLoopTask != null) {
            ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).removeTask(mFetchRetrieveLoopTask);
        }
    }

    /**
     * Called to mark the start (true) or end (false) of a task run. Ending also schedules delivery
     * of any parked task on the IO queue.
     */
    void setHasInflightRetrieveTask(boolean hasInflightRetrieveTask) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasInflightRetrieveTask ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "66ee29d2e21ac3468b43d1bff06a0698") != null) {
            return;
        }
        mHasInflightRetrieveTask.set(hasInflightRetrieveTask);
        if (hasInflightRetrieveTask) {
            return;
        }

        ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(new ClsAsyncTask() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9db16423fa1bbace3286589b99425147") != null) {
                    return;
                }
                onReportingRetrieveTaskCompleted();
            }
        });
    }

    private void onReportingRetrieveTaskCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ab6f7eaea727e1b7dfd12cc7999d8687") != null) {
            return;
        }
        // Runs on the IO queue after an in-flight task finishes and delivers at most one parked
        // task.
        if (mPendingRetrieveTask == null) {
            return;
        }
        // Uses the same seconds-to-milliseconds rule as parseRetrieveTask. An expired task is not
        // delivered and stays in the slot until a newer task replaces it.
        if (System.currentTimeMillis() > mPendingRetrieveTask.mCreateTime + (mPendingRetrieveTask.mTimeout * 1000L)) {
            Logger.d(TAG, "pending request timeout " + mPendingRetrieveTask.mTaskId);
            return;
        }
        // With no observer, the pending task is kept rather than cleared.
        if (mRetrieveTaskObserver == null) {
            return;
        }
        Logger.d(TAG, "retrieve task completed, execute pending task " + mPendingRetrieveTask.mTaskId);
        mRetrieveTaskObserver.onReceivedRetrieveTask(
                mPendingRetrieveTask.mStartTime * 1000L,
                mPendingRetrieveTask.mEndTime * 1000L,
                mPendingRetrieveTask.mTaskId,
                mPendingRetrieveTask.mRetrieveTaskMode
        );
        // The slot is cleared only after delivery, so a task is never handed over twice.
        mPendingRetrieveTask = null;
    }
}
