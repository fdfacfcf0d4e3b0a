/*
 * Runs a batch of downloads described by one DownloadMultiConfig and reports them as a single
 * combined download. At most the configured number of tasks run at once, and the remaining configs
 * wait in a queue; each success takes the next config from that queue. Per-task callbacks reach
 * statusListener, which passes them on to the subscribed listener, folds the sizes into
 * multiStatus and decides when the whole batch has succeeded or failed. Once started, a ticker on
 * the main looper recomputes progress and speed at a fixed interval, restarts stalled tasks and
 * emits combined progress through multiStatusListener. multiStatusListener updates the
 * notification first and then the subscribed multi listener, and start, pause, delete, success and
 * failure each send a monitor event.
 */
package gsdk.impl.download.DEFAULT

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.download.DownloadService
import com.bytedance.ttgame.module.download.api.DownloadConfig
import com.bytedance.ttgame.module.download.api.DownloadMultiConfig
import com.bytedance.ttgame.module.download.api.DownloadMultiStatusInfo
import com.bytedance.ttgame.module.download.api.DownloadStatusInfo
import com.bytedance.ttgame.module.download.api.IDownloadListener
import com.bytedance.ttgame.module.download.api.IDownloadMultiListener
import com.bytedance.ttgame.module.download.api.IDownloadMultiTask
import com.bytedance.ttgame.module.download.api.IDownloadService
import com.bytedance.ttgame.module.download.api.IDownloadTask
import com.ss.android.socialbase.downloader.setting.DownloadSetting
import org.json.JSONObject
import timber.log.Timber
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import kotlin.math.min

class DownloadMultiTask(multiConfig: DownloadMultiConfig) : IDownloadMultiTask {

    /**
     * Uses the first config's context, or the app context when the list is empty. Because this is
     * lazy, the choice is made once, so replacing config afterwards does not change it.
     */
    private val contextLazy = lazy {
        if (config.configList.isEmpty()) {
            ModuleManager.getService(IMainInternalService::class.java)?.appContext
        } else {
            config.configList[0].context
        }
    }

    /**
     * Maps task id to a task that has been created and not yet succeeded. This includes paused and
     * failed tasks, which start() and the ticker start again.
     */
    private val downloadingTasks = ConcurrentHashMap<String, IDownloadTask>()
    /**
     * Holds, in config order, the configs beyond the concurrency limit. Each success polls one of
     * them, and it becomes a task only at that point.
     */
    private val pendingConfigs = LinkedBlockingQueue<DownloadConfig>()
    /**
     * Finished tasks are kept so that delete() can remove their files as well.
     */
    private val finishedTasks = ConcurrentHashMap<String, IDownloadTask>()
    /**
     * Holds the last downloadedSize reported for each task id. updateProgress turns each absolute
     * size into a delta against this value.
     */
    private val taskLastSizes = ConcurrentHashMap<String, Long>()
    /**
     * Holds a sliding window of per-tick byte deltas, which calculateSpeed averages.
     */
    private val speedSamples = LinkedBlockingQueue<Long>()

    /**
     * Its value is both the id returned by getId() and the value printed by toString(). Since
     * every log line interpolates $this, the first log line already computes it.
     */
    private val concurrencyLazy = lazy {
        UserAgentProvider.getMultiTaskId(config.configList)
    }

    /**
     * Falls back to a new DownloadService when the module manager has none registered.
     */
    private val downloadServiceLazy = lazy {
        ModuleManager.getService(IDownloadService::class.java) ?: DownloadService()
    }

    /**
     * Read once from the global settings, with 4 as the default. With 6 configs and the default,
     * indices 0 to 3 become tasks immediately and 4 and 5 are queued.
     */
    private val maxTaskCountLazy = lazy {
        DownloadSetting.getGlobalSettings().optInt("download_multi_task_count", 4)
    }

    /**
     * This is the ticker period in milliseconds, 200 by default. It also sets the size of the
     * speed window in calculateSpeed.
     */
    private val progressIntervalLazy = lazy {
        DownloadSetting.getGlobalSettings().optLong("on_multi_progress_interval_time", 200)
    }

    /**
     * Makes dispatchInitialTasks run once per lifetime. resetState clears it, so a start after
     * delete builds the tasks again.
     */
    private var initialized = false
    /**
     * Arms the one-shot restart of stalled tasks in the ticker. Progress or a non-downloading
     * state re-arms it.
     */
    private var pendingRestart = false

    var config = multiConfig
        set(value) {
            field = value
        }

    private var listener: IDownloadListener? = null

    /**
     * This single instance is updated in place and handed to every listener.
     */
    private val multiStatus = DownloadMultiStatusInfo()
    private var multiListener: IDownloadMultiListener? = null
    /**
     * Counts only the time between consecutive ticks. It is used with totalDownloadedBytes for the
     * average speed reported on success.
     */
    private var totalElapsedTime = 0L
    private var lastTickTime = 0L
    private var totalDownloadedBytes = 0L
    /**
     * Evaluated on the first combined event, which is onMultiStart in start(). If notifications
     * are off or disabled at that moment, no notification manager is ever created for this
     * instance.
     */
    private val notificationLazy = lazy {
        if (config.showNotification && NotificationSupport.getInstance().isNotificationEnabled(resolveContext())) {
            val context = resolveContext() ?: return@lazy null
            MultiNotificationManager(context, getMaxConcurrency())
        } else {
            null
        }
    }
    /**
     * Bound to the main looper, so the ticker and the progress callbacks it emits run on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getId(): String {
        return "${getMaxConcurrency()}"
    }

    override fun start() {
        Timber.w("DownloadMultiTask, start(), $this")
        // Only the first call creates tasks and queues configs. Later calls, such as a retry, just
        // restart whatever is still in downloadingTasks.
        dispatchInitialTasks()

        // Each task receives the stored throttle and wifi settings and the shared statusListener
        // before it starts.
        downloadingTasks.values.forEach {
            startTask(it)
        }

        multiStatus.showNotification = config.showNotification
        val notificationName = config.notificationName
        multiStatus.notificationName = if (TextUtils.isEmpty(notificationName)) {
            UserAgentProvider.getDefaultNotificationName(resolveContext())
        } else {
            notificationName
        }
        // 1: downloading
        multiStatus.status = 1
        multiStatus.failedStatusInfo = null
        // The totals come from the whole config list, including queued and already finished
        // configs, so progress is measured against every file's expected length.
        multiStatus.totalFilesCount = config.configList.size
        multiStatus.totalSize = config.configList.sumOf { it.expectFileLength }
        multiStatusListener.onMultiStart(multiStatus)
        Timber.w("DownloadMultiTask, onMultiStart, multiStatus = $multiStatus, $this")
        reportStatus("download_start")

        // This is reached when the config list is empty, or when every task had already succeeded
        // before this call. Success is reported at once and no ticker is posted.
        if (downloadingTasks.isEmpty()) {
            Timber.w("DownloadMultiTask, start(), downloadingTasks is empty, return, $this")
            // 2: success
            multiStatus.status = 2
            multiStatusListener.onMultiSuccess(multiStatus)
            reportStatus("download_success")
            return
        }
        // The ticker is posted only after the start event, so the first progress event arrives one
        // interval later.
        startProgressTicker()
    }

    override fun pause() {
        Timber.w("DownloadMultiTask, pause(), $this")
        // Stops the ticker before pausing, so it cannot overwrite status 4 with 1 on its next run.
        cancelTicks()
        // Only running tasks are paused. Queued configs stay queued and are created when a later
        // success polls them.
        downloadingTasks.values.forEach {
            it.pause()
        }
        // 4: paused
        multiStatus.status = 4
        multiStatus.downloadSpeed = 0L
        multiStatusListener.onMultiPause(multiStatus)
        Timber.w("DownloadMultiTask, onMultiPause, multiStatus = $multiStatus, $this")
        reportStatus("download_pause")
    }

    override fun delete(deleteFile: Boolean) {
        Timber.w("DownloadMultiTask, delete($deleteFile), $this")
        cancelTicks()
        downloadingTasks.values.forEach {
            it.delete(deleteFile)
        }
        // Finished tasks are deleted too, so files that already completed are removed when
        // deleteFile is true.
        finishedTasks.values.forEach {
            it.delete(deleteFile)
        }
        // 5: deleted
        multiStatus.status = 5
        multiStatus.downloadedSize = 0L
        multiStatus.downloadedFilesCount = 0
        multiStatus.progress = 0f
        multiStatus.downloadSpeed = 0L
        multiStatusListener.onMultiDelete(multiStatus)
        Timber.w("DownloadMultiTask, onMultiDelete, multiStatus = $multiStatus, $this")
        reportStatus("download_cancel")
        // Called after the event is reported, so the delete event still carries the throttle and
        // wifi settings. Afterwards the config is kept, and a later start() dispatches the whole
        // list again.
        resetState()
    }

    private var throttleNetSpeed = 0L
    private var throttleLimited = false

    /**
     * The limit is divided evenly, with integer division, among the tasks running now. For
     * example, 1000 with 4 tasks gives each task 250, and the full value is stored for tasks
     * started later.
     */
    override fun setThrottleNetSpeed(netSpeed: Long) {
        throttleLimited = true
        throttleNetSpeed = netSpeed
        var speed = netSpeed
        // With no running tasks the whole value is kept, which avoids dividing by zero.
        if (downloadingTasks.isNotEmpty()) {
            speed /= downloadingTasks.size
        }
        downloadingTasks.values.forEach {
            it.setThrottleNetSpeed(speed)
        }
    }

    /**
     * onlyWifiSet tells apart a value that was never set from an explicit false. startTask applies
     * the value only when it was set.
     */
    private var onlyWifi = false
    private var onlyWifiSet = false

    override fun setOnlyWifi(wifi: Boolean) {
        onlyWifiSet = true
        onlyWifi = wifi
        downloadingTasks.values.forEach {
            it.setOnlyWifi(wifi)
        }
    }

    /**
     * Only one listener is kept, and a new subscription replaces the previous one.
     */
    override fun subscribe(downloadListener: IDownloadListener) {
        Timber.w("DownloadMultiTask, subscribe(), $this")
        listener = downloadListener
    }

    override fun unSubscribe() {
        Timber.w("DownloadMultiTask, unSubscribe(), $this")
        listener = null
    }

    /**
     * Returns the live instance, not a snapshot, so callers see later changes to it.
     */
    override fun queryDownloadInfo(): DownloadMultiStatusInfo {
        return multiStatus
    }

    override fun subscribeMulti(downloadMultiListener: IDownloadMultiListener) {
        Timber.w("DownloadMultiTask, subscribeMulti(), $this")
        multiListener = downloadMultiListener
    }

    override fun unSubscribeMulti() {
        Timber.w("DownloadMultiTask, unSubscribeMulti(), $this")
        multiListener = null
    }

    private fun resolveContext(): Context? = contextLazy.value
    private fun getMaxConcurrency(): Int = concurrencyLazy.value
    private fun getDownloadService(): IDownloadService = downloadServiceLazy.value
    private fun getMaxTaskCountValue(): Int = maxTaskCountLazy.value
    private fun getProgressIntervalValue(): Long = progressIntervalLazy.value
    private fun getNotificationHelper(): MultiNotificationManager? = notificationLazy.value

    /**
     * Acts only in the failed state, status 3, when UserAgentProvider treats the failure's extra
     * error code as retryable.
     */
    fun retryIfRecoverable(wifi: Boolean) {
        // 3: failed
        if (multiStatus.status == 3) {
            if (UserAgentProvider.isRetryableError(multiStatus.failedStatusInfo?.gsdkError?.extraErrorCode)) {
                // With onlyWifi false the batch always restarts. With onlyWifi true it restarts
                // only when wifi is true.
                if ((onlyWifi && wifi) || !onlyWifi) {
                    start()
                }
            }
        }
    }

    /**
     * Does nothing below API 33, or without both a context and a top activity.
     */
    private fun checkNotificationPermission() {
        val activity = ModuleManager.getService(ILifecycleService::class.java)?.topActivity?.get()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            Timber.w("DownloadMultiTask, checkNotificationPermission")
            if (resolveContext() != null && activity != null) {
                resolveContext()?.let {
                    if (ActivityCompat.checkSelfPermission(
                            it, android.Manifest.permission.POST_NOTIFICATIONS
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        Timber.w("DownloadMultiTask, checkNotificationPermission, requestPermissions")
                        // The request is asynchronous with request code 1, and nothing here waits
                        // for the user's answer before tasks are created.
                        ActivityCompat.requestPermissions(
                            activity, arrayOf(
                                android.Manifest.permission.POST_NOTIFICATIONS
                            ), 1
                        )
                    }
                }
            }
        }
    }

    private fun dispatchInitialTasks() {
        if (initialized) return
        initialized = true
        if (config.showNotification) {
            checkNotificationPermission()
        }
        config.configList.forEachIndexed { index, downloadConfig ->
            val taskKey = UserAgentProvider.getTaskKey(downloadConfig)
            // duplicate keys get the index appended so that every task stays distinct
            if (usedTaskKeys.contains(taskKey)) {
                downloadConfig.taskKey = "${taskKey}_$index"
            }
            // The unsuffixed key is what is stored, so a third config with the same key is also
            // renamed, for example to key_5.
            usedTaskKeys.add(taskKey)
            // The position in the list decides whether a config becomes a task at once or is
            // queued. The number of tasks already created is not checked.
            if (index < getMaxTaskCountValue()) {
                createTask(downloadConfig)
            } else {
                pendingConfigs.offer(downloadConfig)
            }
        }
    }

    private fun createTask(downloadConfig: DownloadConfig): IDownloadTask {
        downloadConfig.autoResume = false
        // The service must return a DownloadTask, or this cast throws ClassCastException. The map
        // key must match info.taskId, because the callbacks look tasks up by it.
        val task = getDownloadService().obtainDownloadTask(downloadConfig) as DownloadTask
        downloadingTasks[task.id] = task
        return task
    }

    /**
     * Holds the fields shared by every monitor event. The counters come from multiStatus at the
     * time of the call.
     */
    private fun buildStatusJson(): JSONObject {
        return JSONObject().apply {
            put("downloaded_size", multiStatus.downloadedSize)
            put("total_size", multiStatus.totalSize)
            put("downloaded_files_count", multiStatus.downloadedFilesCount)
            put("total_files_count", multiStatus.totalFilesCount)
            put("only_wifi", onlyWifi)
            put("throttle_net_speed", throttleNetSpeed)
        }
    }

    private fun reportStatus(status: String) {
        val json = buildStatusJson()
        json.put("status", status)

        if ("download_success" == status) {
            val totalTime = totalElapsedTime
            val totalBytes = totalDownloadedBytes
            // Average speed in MiB per second, computed from bytes and milliseconds. For example,
            // 10485760 bytes over 5000 ms gives 10485760 × 1000 / (5000 × 1048576) = 2.0. It is 0
            // when no tick interval was recorded.
            val avgSpeedMBps = if (totalTime != 0L) {
                totalBytes * 1000f / (totalTime * 1024f * 1024f)
            } else {
                0f
            }
            json.put("download_speed", avgSpeedMBps)
        }
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorEvent(
            "download_multi_common",
            json,
            null,
            null
        )
    }

    /**
     * Without a failedStatusInfo, the event carries only the shared status fields.
     */
    private fun reportFailed() {
        val json = buildStatusJson()
        multiStatus.failedStatusInfo?.let {
            val gsdkError = it.gsdkError
            json.put("status", gsdkError?.code?.toString())
            json.put("error_msg", gsdkError?.message)
            json.put("extra_status", gsdkError?.extraErrorCode?.toString())
            json.put("extra_error_msg", gsdkError?.extraErrorMessage)
            json.put("url", it.url)
            json.put("file_path", it.filePath)
            json.put("file_name", it.fileName)
        }
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorEvent(
            "download_multi_failed",
            json,
            null,
            null
        )
    }

    /**
     * Tasks started later receive an equal share for the count at that moment, the new task
     * included. Tasks already running keep the share they were given.
     */
    private fun startTask(task: IDownloadTask) {
        if (throttleLimited) {
            // the overall limit is shared among the running tasks
            synchronized(downloadingTasks) {
                val speed = if (throttleNetSpeed != -1L && downloadingTasks.isNotEmpty()) {
                    throttleNetSpeed / downloadingTasks.size
                } else {
                    throttleNetSpeed
                }
                task.setThrottleNetSpeed(speed)
            }
        }
        if (onlyWifiSet) {
            task.setOnlyWifi(onlyWifi)
        }
        // Subscribing before start() ensures that the task's first callbacks reach statusListener.
        task.subscribe(statusListener)
        task.start()
    }

    @Synchronized
    private fun updateProgress(info: DownloadStatusInfo) {
        // This method is synchronized on the instance, because callbacks from several tasks update
        // the same totals.
        val downloadedSize = info.downloadedSize
        val prevForProgress = taskLastSizes[info.taskId]
        // The first report from a task adds its entire downloadedSize, so bytes it already had
        // count toward progress. Later reports add only the difference, for example 300 and then
        // 500 adds 300 and then 200.
        val progressDelta = if (prevForProgress != null) {
            downloadedSize - prevForProgress
        } else {
            downloadedSize
        }
        multiStatus.downloadedSize += progressDelta

        val prevForSpeed = taskLastSizes[info.taskId]
        // Unlike the progress delta, the first report counts 0. Bytes a task had before its first
        // callback therefore do not raise the average speed sent on success.
        val speedDelta = if (prevForSpeed != null) {
            downloadedSize - prevForSpeed
        } else {
            0L
        }
        totalDownloadedBytes += speedDelta
        taskLastSizes[info.taskId] = downloadedSize
    }

    private var lastDownloadedSize = 0L
    private var lastProgressTime = 0L

    /**
     * Every task created by this batch reports through this single listener.
     */
    private val statusListener = object : IDownloadListener {
        override fun onStart(info: DownloadStatusInfo) {
            listener?.onStart(info)
            updateProgress(info)
        }

        override fun onPause(info: DownloadStatusInfo) {
            listener?.onPause(info)
        }

        override fun onDelete(info: DownloadStatusInfo) {
            listener?.onDelete(info)
        }

        override fun onProgress(info: DownloadStatusInfo) {
            // This timestamp drives the ticker's stall detection, and only progress callbacks
            // refresh it.
            lastProgressTime = System.currentTimeMillis()
            listener?.onProgress(info)
            updateProgress(info)
        }

        override fun onSuccess(info: DownloadStatusInfo) {
            listener?.onSuccess(info)
            updateProgress(info)
            // Uses the same lock as startTask. A second success for the same id finds no entry in
            // downloadingTasks, so it neither raises the count again nor pulls another config.
            synchronized(downloadingTasks) {
                val task = downloadingTasks[info.taskId]
                if (task != null) {
                    if (!finishedTasks.contains(info.taskId)) {
                        finishedTasks[info.taskId] = task
                        incrementFinishedCount()
                    }
                    downloadingTasks.remove(info.taskId)
                    // Each success starts at most one queued config, which keeps the number of
                    // running tasks at the limit.
                    pendingConfigs.poll()?.let { createTask(it) }?.let { startTask(it) }
                }
            }
            // The batch succeeds only when no task is running and no config is waiting. At that
            // point progress is forced to 1 and the ticker is stopped.
            synchronized(multiStatus) {
                if (downloadingTasks.isEmpty() && pendingConfigs.isEmpty()) {
                    cancelTicks()
                    multiStatus.status = 2
                    multiStatus.progress = 1f
                    multiStatus.downloadSpeed = 0L
                    multiStatusListener.onMultiSuccess(multiStatus)
                    Timber.w("DownloadMultiTask, onMultiSuccess, multiStatus = $multiStatus, $this")
                    reportStatus("download_success")
                }
            }
        }

        override fun onFailed(info: DownloadStatusInfo) {
            cancelTicks()
            listener?.onFailed(info)
            synchronized(multiStatus) {
                // Only the first failure is recorded and reported. Because synchronized is inline,
                // this return leaves onFailed, so later failures also skip reportFailed and the
                // pause of the other tasks.
                if (multiStatus.status == 3) return
                multiStatus.status = 3
                multiStatus.failedStatusInfo = info
                multiStatusListener.onMultiFailed(multiStatus)
                Timber.e("DownloadMultiTask, onMultiFailed, multiStatus = $multiStatus, $this")
            }
            reportFailed()
            // Pauses all other running tasks, so the batch stays in the failed state until start()
            // is called, for example through retryIfRecoverable.
            downloadingTasks.values.forEach { it.pause() }
        }
    }

    /**
     * Each event goes to the notification helper first and then to the external multi listener.
     */
    private val multiStatusListener = object : IDownloadMultiListener {
        override fun onMultiStart(multiStatusInfo: DownloadMultiStatusInfo) {
            getNotificationHelper()?.onMultiStart(multiStatusInfo)
            multiListener?.onMultiStart(multiStatusInfo)
        }

        override fun onMultiPause(multiStatusInfo: DownloadMultiStatusInfo) {
            getNotificationHelper()?.onMultiPause(multiStatusInfo)
            multiListener?.onMultiPause(multiStatusInfo)
        }

        override fun onMultiDelete(multiStatusInfo: DownloadMultiStatusInfo) {
            getNotificationHelper()?.onMultiDelete(multiStatusInfo)
            multiListener?.onMultiDelete(multiStatusInfo)
        }

        override fun onMultiProgress(multiStatusInfo: DownloadMultiStatusInfo) {
            getNotificationHelper()?.onMultiProgress(multiStatusInfo)
            multiListener?.onMultiProgress(multiStatusInfo)
        }

        override fun onMultiSuccess(multiStatusInfo: DownloadMultiStatusInfo) {
            getNotificationHelper()?.onMultiSuccess(multiStatusInfo)
            multiListener?.onMultiSuccess(multiStatusInfo)
        }

        override fun onMultiFailed(multiStatusInfo: DownloadMultiStatusInfo) {
            getNotificationHelper()?.onMultiFailed(multiStatusInfo)
            multiListener?.onMultiFailed(multiStatusInfo)
        }
    }

    private fun startProgressTicker() {
        // Measuring from the current total keeps the first speed sample from including bytes
        // downloaded before this start.
        lastDownloadedSize = multiStatus.downloadedSize
        // Resetting to 0 makes the first tick only record a timestamp, so the time before the
        // first tick is not added to totalElapsedTime.
        lastTickTime = 0L
        val ticker = object : Runnable {
            override fun run() {
                val currentTime = System.currentTimeMillis()
                // restart the tasks once if no progress arrived for more than 3 seconds while downloading
                if (multiStatus.status != 1 || lastProgressTime <= 0 || currentTime - lastProgressTime <= 3000L) {
                    // Arms the restart. The restart branch therefore fires only once per stall and
                    // fires again only after progress resumes.
                    pendingRestart = true
                } else if (pendingRestart) {
                    Timber.w("DownloadMultiTask, onMultiProgress, restart tasks")
                    pendingRestart = false
                    downloadingTasks.values.forEach { task -> task.start() }
                }
                if (lastTickTime > 0) {
                    val elapsed = currentTime - lastTickTime
                    totalElapsedTime += elapsed
                }
                lastTickTime = currentTime

                multiStatus.status = 1
                // Skipped when the total is 0, which avoids dividing by zero. The result is capped
                // at 1, so 150 of an expected 100 bytes shows 1.0.
                if (multiStatus.totalSize != 0L) {
                    multiStatus.progress =
                        min((multiStatus.downloadedSize * 1.0 / multiStatus.totalSize * 1.0).toFloat(), 1f)
                }
                multiStatus.downloadSpeed = calculateSpeed()
                multiStatusListener.onMultiProgress(multiStatus)
                // The runnable reschedules itself. The chain stops only when cancelTicks removes
                // it.
                handler.postDelayed(this, getProgressIntervalValue())
            }
        }
        handler.postDelayed(ticker, getProgressIntervalValue())
    }

    private fun cancelTicks() {
        // A null token removes every pending callback and message on this instance's own handler,
        // including the ticker.
        handler.removeCallbacksAndMessages(null)
    }

    private fun incrementFinishedCount() {
        synchronized(multiStatus) {
            multiStatus.downloadedFilesCount += 1
        }
    }

    // bytes per second, averaged over the samples of roughly the last second
    private fun calculateSpeed(): Long {
        // The sample is the growth of the combined size since the previous tick.
        val currentSize = multiStatus.downloadedSize
        val diff = currentSize - lastDownloadedSize
        lastDownloadedSize = currentSize
        // Sets the window to the number of ticks in one second, for example 5 at 200 ms.
        val maxSpeedSamples = 1000L / getProgressIntervalValue()
        if (speedSamples.size >= maxSpeedSamples) {
            speedSamples.poll()
        }
        speedSamples.offer(diff)
        val totalSpeed = speedSamples.sum()
        // Scales the mean sample up to one second. Samples of 100, 200, 300, 400 and 500 give 1500
        // × 5 / 5 = 1500, and a window of only 100 and 200 gives 300 × 5 / 2 = 750.
        return if (speedSamples.isNotEmpty()) (totalSpeed * maxSpeedSamples) / speedSamples.size else 0L
    }

    /**
     * Returns the counters and collections to their initial state, but keeps config and the lazy
     * values.
     */
    private fun resetState() {
        taskLastSizes.clear()
        speedSamples.clear()
        throttleNetSpeed = 0L
        throttleLimited = false
        onlyWifi = false
        onlyWifiSet = false
        lastDownloadedSize = 0L
        lastProgressTime = 0L
        // Clearing this flag lets the next start() dispatch the config list from the beginning.
        initialized = false
        downloadingTasks.clear()
        finishedTasks.clear()
        pendingConfigs.clear()
        lastTickTime = 0L
        totalElapsedTime = 0L
        totalDownloadedBytes = 0L
        usedTaskKeys.clear()
    }

    /**
     * Prints the same value that getId() returns.
     */
    override fun toString(): String {
        return "DownloadMultiTask(${
            StringBuilder().append("id=")
                .append(getMaxConcurrency())
                .appendCodePoint(41)
                .toString()
        }"
    }

    /**
     * Holds the task keys already seen during dispatch, which are used to detect duplicates.
     * resetState clears it.
     */
    private val usedTaskKeys = HashSet<Int>()
}
