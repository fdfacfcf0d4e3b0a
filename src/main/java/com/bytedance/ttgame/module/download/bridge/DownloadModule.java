/*
 * Exposes a download service to a bridge caller, which invokes each annotated method by its
 * callName with JSON or primitive arguments. The obtain methods turn JSON into download
 * configurations, ask the service for single-file or multi-file tasks, and store them in two maps
 * keyed by the id each task reports. That id is what the caller passes to every later call. Most
 * control calls look it up in the single-task map first and fall back to the multi-task map, doing
 * nothing when neither holds it. On subscribe, listener objects turn each status callback into a
 * JSON event sent back over the same tunnel under one of two event names. Deleting a task is the
 * only step that removes its map entry.
 */
package com.bytedance.ttgame.module.download.bridge;

import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.download.api.DownloadConfig;
import com.bytedance.ttgame.module.download.api.DownloadMultiConfig;
import com.bytedance.ttgame.module.download.api.DownloadMultiStatusInfo;
import com.bytedance.ttgame.module.download.api.DownloadStatusInfo;
import com.bytedance.ttgame.module.download.api.IDownloadListener;
import com.bytedance.ttgame.module.download.api.IDownloadMultiListener;
import com.bytedance.ttgame.module.download.api.IDownloadMultiTask;
import com.bytedance.ttgame.module.download.api.IDownloadService;
import com.bytedance.ttgame.module.download.api.IDownloadTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadModule implements BaseModule {
    private static final String TAG = "DownloadModule";
    /**
     * Event name for per-file status events; subscribe registers it with the tunnel before
     * attaching a listener that sends under it.
     */
    private static final String DOWNLOADER_EVENT = "downloader_event";
    /**
     * Event name for aggregate multi-task events, registered only by multiSubscribe.
     */
    private static final String DOWNLOADER_MULTI_EVENT = "downloader_multiEvent";

    /**
     * Channel id given at construction; returned by getBridgeTunnel and used both to register
     * event names and to send every event.
     */
    private String mTunnel;
    /**
     * Single-file tasks by their own id. The shared control methods search this map before the
     * multi map, so an id present in both reaches only the single task. Entries live until
     * downloader_delete removes them.
     */
    private Map<String, IDownloadTask> mDownloadTaskMap = new ConcurrentHashMap<>();
    /**
     * Multi-file tasks by their own id, filled by obtainDownloadMultiTask and emptied only by
     * deleteDownload.
     */
    private Map<String, IDownloadMultiTask> mDownloadMultiTaskMap = new ConcurrentHashMap<>();
    /**
     * Supplies the current activity to each DownloadConfig builder. It is read when a config is
     * parsed, so each task gets whatever activity is current at its obtain call.
     */
    private IApplicationProvider mGameApplication;

    public DownloadModule(String tunnel, IApplicationProvider gameApplication) {
        this.mTunnel = tunnel;
        this.mGameApplication = gameApplication;
    }

    /**
     * Synchronous: parses configInfo, asks the service for a task and returns that task's id,
     * which the caller needs for every later call. A null configInfo parses to a null config,
     * which is handed to the service unchanged.
     */
    @GBridgeMethod(callName = "downloader_obtainDownloadTask", sync = true)
    public String obtainDownloadTask(@GBridgeParam("configInfo") JSONObject configInfo) {
        IDownloadService downloadService = ServiceManager.get().getService(IDownloadService.class);
        DownloadConfig downloadConfig = parseDownloadConfig(configInfo);
        IDownloadTask downloadTask = downloadService.obtainDownloadTask(downloadConfig);
        String taskId = downloadTask.getId();
        // A put under an id already stored replaces the earlier task object, so the map keeps one
        // entry per id.
        mDownloadTaskMap.put(taskId, downloadTask);
        return taskId;
    }


    /**
     * Synchronous. Expects {"configInfos":[{"configInfo":{...}}, ...]} plus top-level notification
     * and resume flags. For example, [{"configInfo":{"URL":"u"}}, {}] yields one config: the
     * second element has no "configInfo", parses to null and is skipped.
     */
    @GBridgeMethod(callName = "downloader_obtainDownloadMultiTask", sync = true)
    public String obtainDownloadMultiTask(@GBridgeParam("multiConfig") JSONObject multiConfig) {
        List<DownloadConfig> downloadConfigs = new ArrayList<>();
        // If "configInfos" is absent, optJSONArray gives null and length() throws. The catch then
        // leaves the list empty, so a task is still built. A non-object element stops the loop,
        // keeping only the configs parsed before it.
        try {
            JSONArray configInfos = multiConfig.optJSONArray("configInfos");
            for (int i = 0; i < configInfos.length(); i++) {
                JSONObject configInfoObj = configInfos.getJSONObject(i);
                if (configInfoObj != null) {
                    JSONObject configInfo = configInfoObj.optJSONObject("configInfo");
                    DownloadConfig downloadConfig = parseDownloadConfig(configInfo);
                    if (downloadConfig != null) {
                        downloadConfigs.add(downloadConfig);
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Absent keys fall back to the opt defaults (false for the flags, an empty string for the
        // name) rather than throwing.
        boolean showNotification = multiConfig.optBoolean("showNotification");
        boolean autoResume = multiConfig.optBoolean("autoResume");
        String notificationName = multiConfig.optString("notificationName");

        DownloadMultiConfig downloadMultiConfig = new DownloadMultiConfig.Builder(downloadConfigs)
            .showNotification(showNotification)
            .notificationName(notificationName)
            .autoResume(autoResume)
            .build();

        IDownloadService downloadService = ServiceManager.get().getService(IDownloadService.class);
        IDownloadMultiTask downloadMultiTask = downloadService.obtainDownloadMultiTask(downloadMultiConfig);
        String taskId = downloadMultiTask.getId();
        mDownloadMultiTaskMap.put(taskId, downloadMultiTask);
        return taskId;
    }

    /**
     * Maps fixed JSON keys onto the DownloadConfig builder and returns null only for a null input.
     * Missing keys take the opt defaults: empty strings, 0 and false. The exceptions are
     * retryCount and endOffset, which default to -1.
     */
    private DownloadConfig parseDownloadConfig(JSONObject configInfo) {
        if (configInfo == null) {
            return null;
        }
        String url = configInfo.optString("URL");
        String fileName = configInfo.optString("fileName");
        String filePath = configInfo.optString("filePath");

        // Stays null unless at least one backup URL is found. The value is read with optString and
        // reparsed, so a real JSON array and a string holding array text are both accepted.
        List<String> urlLists = null;
        try {
            String urlList = configInfo.optString("urlLists");
            // A missing key or malformed text never reaches the builder as a partial list.
            // Malformed text throws in the JSONArray constructor before urlLists is allocated, so
            // it stays null.
            if (!TextUtils.isEmpty(urlList)) {
                JSONArray urlListArr = new JSONArray(urlList);
                if (urlListArr.length() != 0) {
                    urlLists = new ArrayList<>(urlListArr.length());
                    for (int i = 0; i < urlListArr.length(); i++) {
                        String backupUrl = urlListArr.optString(i);
                        // Empty entries are dropped, so ["a","","b"] gives a two-element list.
                        if (!TextUtils.isEmpty(backupUrl)) {
                            urlLists.add(backupUrl);
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }


        String md5Value = configInfo.optString("md5Value");
        long expectFileLength = configInfo.optLong("expectFileLength");
        boolean preCheckFileLength = configInfo.optBoolean("preCheckFileLength");
        boolean onlyWifi = configInfo.optBoolean("onlyWifi");
        long throttleNetSpeed = configInfo.optLong("throttleNetSpeed");
        String taskKey = configInfo.optString("taskKey");
        // -1 rather than 0 is the default here, which keeps an absent retryCount apart from an
        // explicit 0.
        int retryCount = configInfo.optInt("retryCount", -1);
        boolean autoResume = configInfo.optBoolean("autoResume");
        long startOffset = configInfo.optLong("startOffset");
        // An absent endOffset becomes -1, while an absent startOffset becomes 0.
        long endOffset = configInfo.optLong("endOffset", -1);
        DownloadConfig downloadConfig = new DownloadConfig
                .Builder(mGameApplication.getCurrentActivity(), url)
                .setFileName(fileName)
                .setFilePath(filePath)
                .setUrlList(urlLists)
                .setMD5(md5Value)
                .setExpectFileLength(expectFileLength)
                .setPreCheckFileLength(preCheckFileLength)
                .setOnlyWifi(onlyWifi)
                .setThrottleNetSpeed(throttleNetSpeed)
                .setTaskKey(taskKey)
                .setRetryCount(retryCount)
                .setAutoResume(autoResume)
                .setStartOffset(startOffset)
                .setEndOffset(endOffset)
                .build();
        return downloadConfig;
    }


    /**
     * Attaches a per-file listener bound to taskId. Multi tasks found only in the second map also
     * get a per-file listener, so their events arrive under downloader_event rather than the multi
     * event name. Each call creates a new listener object.
     */
    @GBridgeMethod(callName = "downloader_subscribe")
    public void subscribe(@GBridgeParam("taskId") String taskId) {
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if (downloadTask != null) {
            GBridgeManager.registerEvent(mTunnel, DOWNLOADER_EVENT);
            downloadTask.subscribe(new DownloadListenerImpl(taskId));
            return;
        }
        // Reached only when taskId is not a single task. An unknown id registers nothing and
        // attaches nothing.
        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if (downloadMultiTask != null) {
            GBridgeManager.registerEvent(mTunnel, DOWNLOADER_EVENT);
            downloadMultiTask.subscribe(new DownloadListenerImpl(taskId));
        }
    }

    /**
     * Aggregate counterpart of subscribe. It checks only the multi map and attaches through
     * subscribeMulti, so events carry totals and file counts under downloader_multiEvent.
     */
    @GBridgeMethod(callName = "downloader_multiSubscribe")
    public void multiSubscribe(@GBridgeParam("taskId") String taskId) {
        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if (downloadMultiTask != null) {
            GBridgeManager.registerEvent(mTunnel, DOWNLOADER_MULTI_EVENT);
            downloadMultiTask.subscribeMulti(new DownloadMultiListenerImpl(taskId));
        }
    }

    /**
     * Detaches the task's per-file listener. The event name stays registered with the tunnel.
     */
    @GBridgeMethod(callName = "downloader_unSubscribe")
    public void unSubscribe(@GBridgeParam("taskId") String taskId) {
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if (downloadTask != null) {
            downloadTask.unSubscribe();
            return;
        }
        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if (downloadMultiTask != null) {
            downloadMultiTask.unSubscribe();
        }
    }

    /**
     * Detaches only the aggregate listener set by multiSubscribe; a per-file listener on the same
     * multi task stays attached.
     */
    @GBridgeMethod(callName = "downloader_multiUnSubscribe")
    public void multiUnSubscribe(@GBridgeParam("taskId") String taskId) {
        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if (downloadMultiTask != null) {
            downloadMultiTask.unSubscribeMulti();
        }
    }


    /**
     * Starts the task under taskId, searching the single map before the multi map; an unknown id
     * is ignored.
     */
    @GBridgeMethod(callName = "downloader_start")
    public void startDownload(@GBridgeParam("taskId") String taskId) {
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if (downloadTask != null) {
            downloadTask.start();
            return;
        }
        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if (downloadMultiTask != null) {
            downloadMultiTask.start();
        }
    }

    /**
     * Pauses by the same single-then-multi lookup as startDownload; an unknown id is ignored.
     */
    @GBridgeMethod(callName = "downloader_pause")
    public void pauseDownload(@GBridgeParam("taskId") String taskId) {
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if (downloadTask != null) {
            downloadTask.pause();
            return;
        }
        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if (downloadMultiTask != null) {
            downloadMultiTask.pause();
        }
    }

    /**
     * Deletes the task, removing the file as well when deleteFile is true, then drops the map
     * entry. Afterwards every control call with this id is a no-op and the query methods return an
     * empty object.
     */
    @GBridgeMethod(callName = "downloader_delete")
    public void deleteDownload(@GBridgeParam("taskId") String taskId, @GBridgeParam("deleteFile") boolean deleteFile) {
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if (downloadTask != null) {
            downloadTask.delete(deleteFile);
            mDownloadTaskMap.remove(taskId);
            return;
        }
        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if (downloadMultiTask != null) {
            downloadMultiTask.delete(deleteFile);
            mDownloadMultiTaskMap.remove(taskId);
        }
    }

    /**
     * Synchronous, returns JSON text. Only the single map is searched. An unknown id leaves
     * statusInfo null, and addCommonParams then adds nothing, so the result is "{}". If a put
     * throws partway, the fields already written are still returned.
     */
    @GBridgeMethod(callName = "downloader_queryDownloadInfo", sync = true)
    public String queryDownloadInfo(@GBridgeParam("taskId") String taskId) {
        JSONObject queryInfo = new JSONObject();
        try {
            IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
            DownloadStatusInfo downloadStatusInfo = null;
            if (downloadTask != null) {
                downloadStatusInfo = downloadTask.queryDownloadInfo();
            }
            addCommonParams(queryInfo, downloadStatusInfo, taskId, "onQuery");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return queryInfo.toString();
    }

    /**
     * Same as queryDownloadInfo but searches only the multi map and fills aggregate fields; an
     * unknown id returns "{}".
     */
    @GBridgeMethod(callName = "downloader_queryDownloadMultiInfo", sync = true)
    public String queryDownloadMultiInfo(@GBridgeParam("taskId") String taskId) {
        JSONObject queryInfo = new JSONObject();
        try {
            IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
            DownloadMultiStatusInfo downloadStatusInfo = null;
            if (downloadMultiTask != null) {
                downloadStatusInfo = downloadMultiTask.queryDownloadInfo();
            }
            addMultiParams(queryInfo, downloadStatusInfo, taskId, "onMultiQuery");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return queryInfo.toString();
    }

    /**
     * Passes the value straight to the service as its limit on simultaneously downloading tasks;
     * it is not tied to any taskId.
     */
    @GBridgeMethod(callName = "downloader_setDownloadingTaskCountMax")
    public void setDownloadTaskCountMax(@GBridgeParam("maxTaskCount") int downloadingTaskCountMax) {
        IDownloadService downloadService = ServiceManager.get().getService(IDownloadService.class);
        downloadService.setDownlodingTaskCountMax(downloadingTaskCountMax);
    }

    /**
     * Synchronous read of the same service-wide limit set by setDownloadTaskCountMax.
     */
    @GBridgeMethod(callName = "downloader_getDownloadingTaskCountMax", sync = true)
    public int getDownloadTaskCountMax() {
        IDownloadService downloadService = ServiceManager.get().getService(IDownloadService.class);
        return downloadService.getDownlodingTaskCountMax();
    }


    /**
     * Changes the speed limit of a live task, using the single-then-multi lookup; the initial
     * value came from throttleNetSpeed in the config.
     */
    @GBridgeMethod(callName = "downloader_setThrottleNetSpeed")
    public void setThrottleNetSpeed(@GBridgeParam("taskId") String taskId,
                                    @GBridgeParam("throttleNetSpeed") long throttleNetSpeed) {
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if (downloadTask != null) {
            downloadTask.setThrottleNetSpeed(throttleNetSpeed);
            return;
        }
        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if (downloadMultiTask != null) {
            downloadMultiTask.setThrottleNetSpeed(throttleNetSpeed);
        }
    }

    /**
     * Changes the Wi-Fi-only setting of a live task, using the same lookup as the other control
     * calls.
     */
    @GBridgeMethod(callName = "downloader_setOnlyWifi")
    public void setOnlyWifi(@GBridgeParam("taskId") String taskId, @GBridgeParam("onlyWifi") boolean onlyWifi) {
        IDownloadTask downloadTask = mDownloadTaskMap.get(taskId);
        if (downloadTask != null) {
            downloadTask.setOnlyWifi(onlyWifi);
            return;
        }
        IDownloadMultiTask downloadMultiTask = mDownloadMultiTaskMap.get(taskId);
        if (downloadMultiTask != null) {
            downloadMultiTask.setOnlyWifi(onlyWifi);
        }
    }

    /**
     * The tunnel this module was built with; the bridge framework reads it through BaseModule.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }


    /**
     * Per-file listener bound to one bridge task id, so every event it sends names the task that
     * subscribed. Each callback builds a fresh JSON object through the outer addCommonParams, tags
     * it with its eventName and sends it on the outer tunnel. Any exception is caught there and
     * does not propagate back into the download service.
     */
    public class DownloadListenerImpl implements IDownloadListener {
        String taskId;

        DownloadListenerImpl(String taskId) {
            this.taskId = taskId;
        }

        @Override
        public void onStart(DownloadStatusInfo statusInfo) {
            try {
                JSONObject startInfo = new JSONObject();
                addCommonParams(startInfo, statusInfo, taskId, "onStart");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_EVENT, startInfo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * Adds its own values after the common fields, replacing their progress and size. For a
         * total of 2048 with 1900 reported downloaded, the event carries progress 1.0 and
         * downloadedSize 2048.
         */
        @Override
        public void onSuccess(DownloadStatusInfo statusInfo) {
            try {
                JSONObject startInfo = new JSONObject();
                addCommonParams(startInfo, statusInfo, taskId, "onSuccess");
                startInfo.put("progress", 1.0);
                startInfo.put("downloadedSize", statusInfo.getTotalSize());
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_EVENT, startInfo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onProgress(DownloadStatusInfo statusInfo) {
            try {
                JSONObject startInfo = new JSONObject();
                addCommonParams(startInfo, statusInfo, taskId, "onProgress");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_EVENT, startInfo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onPause(DownloadStatusInfo statusInfo) {
            try {
                JSONObject startInfo = new JSONObject();
                addCommonParams(startInfo, statusInfo, taskId, "onPause");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_EVENT, startInfo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onFailed(DownloadStatusInfo statusInfo) {
            try {
                JSONObject startInfo = new JSONObject();
                addCommonParams(startInfo, statusInfo, taskId, "onFailed");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_EVENT, startInfo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onDelete(DownloadStatusInfo statusInfo) {
            try {
                JSONObject startInfo = new JSONObject();
                addCommonParams(startInfo, statusInfo, taskId, "onDelete");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_EVENT, startInfo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }


    /**
     * Aggregate listener for a multi task, bound to the bridge task id. Each callback fills totals
     * and file counts through addMultiParams and sends them under downloader_multiEvent,
     * swallowing any exception.
     */
    public class DownloadMultiListenerImpl implements IDownloadMultiListener {
        String taskId;

        DownloadMultiListenerImpl(String taskId) {
            this.taskId = taskId;
        }

        @Override
        public void onMultiStart(DownloadMultiStatusInfo statusInfo) {
            try {
                JSONObject multiStartInfo = new JSONObject();
                addMultiParams(multiStartInfo, statusInfo, taskId, "onMultiStart");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_MULTI_EVENT, multiStartInfo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onMultiPause(DownloadMultiStatusInfo statusInfo) {
            try {
                JSONObject multiStartInfo = new JSONObject();
                addMultiParams(multiStartInfo, statusInfo, taskId, "onMultiPause");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_MULTI_EVENT, multiStartInfo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onMultiDelete(DownloadMultiStatusInfo statusInfo) {
            try {
                JSONObject multiStartInfo = new JSONObject();
                addMultiParams(multiStartInfo, statusInfo, taskId, "onMultiDelete");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_MULTI_EVENT, multiStartInfo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onMultiProgress(DownloadMultiStatusInfo statusInfo) {
            try {
                JSONObject multiStartInfo = new JSONObject();
                addMultiParams(multiStartInfo, statusInfo, taskId, "onMultiProgress");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_MULTI_EVENT, multiStartInfo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onMultiSuccess(DownloadMultiStatusInfo statusInfo) {
            try {
                JSONObject multiStartInfo = new JSONObject();
                addMultiParams(multiStartInfo, statusInfo, taskId, "onMultiSuccess");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_MULTI_EVENT, multiStartInfo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onMultiFailed(DownloadMultiStatusInfo statusInfo) {
            try {
                JSONObject multiStartInfo = new JSONObject();
                addMultiParams(multiStartInfo, statusInfo, taskId, "onMultiFailed");
                GBridgeManager.sendEvent(mTunnel, DOWNLOADER_MULTI_EVENT, multiStartInfo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Writes the per-file status fields into startInfo and tags them with taskId and eventName. It
     * returns without writing anything if either argument is null. An "error" object is added only
     * when the status carries a GSDKError. JSONException propagates to callers, which all catch
     * it.
     */
    private void addCommonParams(JSONObject startInfo, DownloadStatusInfo statusInfo, String taskId, String eventName) throws JSONException {
        if (startInfo == null || statusInfo == null) {
            return;
        }
        startInfo.put("url", statusInfo.getUrl());
        startInfo.put("currentUrl", statusInfo.getCurrentUrl());
        startInfo.put("statusCode", statusInfo.getStatus());
        startInfo.put("downloadedFilePath", statusInfo.getFilePath());
        startInfo.put("inputFileName", statusInfo.getFileName());
        startInfo.put("downloadedSize", statusInfo.getDownloadedSize());
        startInfo.put("totalSize", statusInfo.getTotalSize());
        startInfo.put("progress", statusInfo.getProgress());
        startInfo.put("taskId", taskId);
        startInfo.put("eventName", eventName);
        startInfo.put("downloadSpeed", statusInfo.getDownloadSpeed());
        // The error's five fields are nested under one key so callers can test for "error" alone
        // to detect failure.
        GSDKError gsdkError = statusInfo.getGsdkError();
        if (gsdkError != null) {
            JSONObject errorObject = new JSONObject();
            errorObject.put("code", gsdkError.getCode());
            errorObject.put("message", gsdkError.getMessage());
            errorObject.put("extraErrorCode", gsdkError.getExtraErrorCode());
            errorObject.put("extraErrorMessage", gsdkError.getExtraErrorMessage());
            errorObject.put("additionalInfo", gsdkError.getAdditionalInfo());
            startInfo.put("error", errorObject);
        }
    }

    /**
     * Writes aggregate fields for a multi task. It always adds "failedStatusInfo": an empty object
     * when no file failed, otherwise the failing file's common fields with eventName "onFailed".
     * The early return leaves startInfo untouched when statusInfo is null.
     */
    private void addMultiParams(JSONObject startInfo, DownloadMultiStatusInfo statusInfo, String taskId, String eventName) throws JSONException {
        if (startInfo == null || statusInfo == null) {
            return;
        }
        startInfo.put("showNotification", statusInfo.getShowNotification());
        startInfo.put("notificationName", statusInfo.getNotificationName());
        startInfo.put("statusCode", statusInfo.getStatus());
        startInfo.put("progress", statusInfo.getProgress());
        startInfo.put("downloadedSize", statusInfo.getDownloadedSize());
        startInfo.put("totalSize", statusInfo.getTotalSize());
        startInfo.put("downloadSpeed", statusInfo.getDownloadSpeed());
        startInfo.put("downloadedFilesCount", statusInfo.getDownloadedFilesCount());
        startInfo.put("totalFilesCount", statusInfo.getTotalFilesCount());
        startInfo.put("eventName", eventName);
        startInfo.put("taskId", taskId);
        DownloadStatusInfo failedStatusInfo = statusInfo.getFailedStatusInfo();
        // Created even when nothing failed, so the key is always present in multi events and
        // queries.
        JSONObject failJsonObject = new JSONObject();
        if (failedStatusInfo != null) {
            // Uses the failed file's own task id, not the bridge id of the multi task, so the
            // nested object identifies the individual file.
            addCommonParams(failJsonObject, failedStatusInfo, failedStatusInfo.getTaskId(), "onFailed");
        }
        startInfo.put("failedStatusInfo", failJsonObject);
    }
}
