/*
 * Wraps one download record of the socialbase downloader, addressed by downloadId, behind the
 * IDownloadTask interface. start() either resumes or restarts an existing record, or turns the
 * current DownloadConfig into a fresh builder call. The library then reports through
 * downloadCallback, which writes a single shared DownloadStatusInfo and forwards that same object
 * to whichever IDownloadListener is subscribed. queryDownloadInfo refills that same object on
 * demand. computeSpeed keeps its sampling window in fields that both callbacks and queries move
 * forward, so the two paths affect each other's speed readings.
 */
package gsdk.impl.download.DEFAULT

import android.net.Uri
import android.text.TextUtils

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.download.api.DownloadConfig
import com.bytedance.ttgame.module.download.api.DownloadStatusInfo
import com.bytedance.ttgame.module.download.api.IDownloadListener
import com.bytedance.ttgame.module.download.api.IDownloadTask
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.ss.android.socialbase.downloader.setting.DownloadSetting

import kotlin.math.min

import org.json.JSONObject

import timber.log.Timber

/**
 * downloadId is the key for every Downloader call, while mTaskId is only returned by getId and
 * copied into statusInfo.taskId.
 */
class DownloadTask(
    downloadConfig: DownloadConfig, // 后续 downloadConfig 有变化，必须同步变化 downloader 里的 downloadInfo
    private val downloadId: Int,
    private val mTaskId: String
) : IDownloadTask {
    fun getConfig():DownloadConfig{return config}

    /**
     * Only replaces the local config; nothing is pushed to an existing downloader record, so the
     * change takes effect at the next start() and in the context and url read by the other
     * methods.
     */
    fun setConfig(downloadConfig: DownloadConfig){
        config = downloadConfig
    }

    /**
     * setThrottleNetSpeed and setOnlyWifi write into this object as well as into the live task, so
     * a later start() sees their values.
     */
    private var config: DownloadConfig = downloadConfig
    /**
     * Stays null until subscribe, and every callback uses a safe call, so events that arrive while
     * it is null only update statusInfo.
     */
    private var listener: IDownloadListener? = null
    /**
     * A startTimeMillis of 0 means no speed sample has been taken; computeSpeed seeds both fields
     * on its first call and moves them forward on every later call.
     */
    private var startTimeMillis = 0L
    private var lastBytes = 0L

    /**
     * One instance is mutated for every callback and every query, so a listener that keeps the
     * reference will see later changes.
     */
    private val statusInfo = DownloadStatusInfo()

    override fun getId(): String {
        return mTaskId
    }

    override fun start() {
        Timber.w("DownloadTask, start(), $this")

        var filePath = config.filePath
        if (TextUtils.isEmpty(filePath)) {
            // 不传就取内部路径
            filePath = UserAgentProvider.getDownloadInnerFilePath(config.context)
        }
        // The fallback can also return empty; then start fails synchronously with status 3 through
        // the current listener, and if no listener is subscribed yet only the log records it.
        if (TextUtils.isEmpty(filePath)) {
            failWithoutFilePath(config, listener)
            Timber.e("DownloadTask, start(), filePath is empty, return, $this")
            return
        }

        // An existing record is reused unless it finished but its file is gone: a resumable record
        // with status -2 is resumed, one with status -4 or -1 is restarted, and a record that is
        // still downloading is left alone. Any other case falls through and builds a new task.
        val downloadInfo = Downloader.getInstance(config.context).getDownloadInfo(downloadId)
        if (downloadInfo != null) {
            // 下载成功但文件已不存在时，重新下载
            if (!Downloader.getInstance(config.context).isDownloadSuccessAndFileNotExist(downloadInfo)) {
                if (Downloader.getInstance(config.context).canResume(downloadInfo.id)) {
                    when (downloadInfo.status) {
                        -2 ->{
                            Downloader.getInstance(config.context).resume(downloadInfo.id)
                            Timber.e("DownloadTask, start(), resume task: ${downloadInfo.id}, realStatus = ${downloadInfo.realStatus}, return, $this")
                            return
                        }
                        -4, -1 ->{
                            Downloader.getInstance(config.context).restart(downloadInfo.id)
                            Timber.e("DownloadTask, start(), restart task: ${downloadInfo.id}, realStatus = ${downloadInfo.realStatus}, return, $this")
                            return
                        }
                    }
                }
                if (downloadInfo.isDownloadingStatus && Downloader.getInstance(config.context).isDownloading(downloadInfo.id)) {
                    Timber.e("DownloadTask, start(), is downloading, realStatus = ${downloadInfo.realStatus}, return, $this")
                    return
                }
            }
        }

        val downloadTask = Downloader.with(config.context)
        downloadTask.url(config.url)
        downloadTask.taskKey(config.taskKey)
        if (config.urlList != null && config.urlList?.isNotEmpty() == true) {
            downloadTask.backUpUrls(config.urlList)
        }
        // Name order is config.fileName, then the URL's last path segment (a path ending in
        // /pkg/game.apk gives game.apk), then "filename" followed by the current epoch
        // milliseconds when there is no segment or parsing throws.
        if (config.fileName != null && config.fileName!!.isNotEmpty()) {
            downloadTask.name(config.fileName)
        } else {
            try {
                val uri = Uri.parse(config.url)
                var name = uri.lastPathSegment
                if (name == null) {
                    name = "filename${System.currentTimeMillis()}"
                }
                downloadTask.name(name)
            } catch (e: Throwable) {
                downloadTask.name("filename${System.currentTimeMillis()}")
                Timber.e("DownloadTask, start(), parseNameFailed, errorMsg is " + e.message)
            }
        }
        downloadTask.savePath(filePath)
        if (config.md5Value != null && config.md5Value!!.isNotEmpty()) {
            downloadTask.md5(config.md5Value)
        }
        // The 1000 ms minimum interval between progress callbacks also limits how often onProgress
        // takes a speed sample.
        downloadTask.minProgressTimeMsInterval(1000)
        // A negative count falls back to the global retry_count, or 3 when that key is absent; the
        // result is capped at 10, so 15 becomes 10 and values from 0 to 10 pass through unchanged.
        var retryCount = config.retryCount
        if (retryCount < 0) {
            // 小于0使用全局配置
            retryCount = DownloadSetting.getGlobalSettings().optInt("retry_count", 3)
        }
        downloadTask.retryCount(min(10, retryCount))
        // Registers downloadCallback on the new task; a record that is resumed or restarted above
        // only gets it through subscribe.
        downloadTask.mainThreadListener(downloadCallback)
        downloadTask.monitorScene("GSDK")
        downloadTask.needSDKMonitor(true)
        downloadTask.expectFileLength(config.expectFileLength)
        downloadTask.onlyWifi(config.onlyWifi)
        downloadTask.throttleNetSpeed(config.throttleNetSpeed)
        val downloadSetting = buildDownloadSettings(config)
        // The same JSON is stored as the per-task setting under downloadId and also attached to
        // the builder.
        DownloadSetting.addTaskDownloadSetting(downloadId, downloadSetting)
        downloadTask.downloadSetting(downloadSetting)
        downloadTask.startOffset(config.startOffset)
        downloadTask.endOffset(config.endOffset)

        val result = downloadTask.download()
        Timber.w("DownloadTask, start(), doDownload, task id: $result, $this")
    }

    override fun pause() {
        Timber.w("DownloadTask, pause(), $this")
        Downloader.getInstance(config.context).pause(downloadId)
    }

    override fun delete(deletePackage: Boolean) {
        Timber.w("DownloadTask, delete($deletePackage), $this")
        Downloader.getInstance(config.context).cancel(downloadId, deletePackage)
    }

    /**
     * Returns null when the downloader has no record. An error is attached only when the mapped
     * status is 3 and the record holds an exception; every other path clears gsdkError. Each call
     * also runs computeSpeed, which moves the speed window that progress callbacks use.
     */
    override fun queryDownloadInfo(): DownloadStatusInfo? {
        val downloadInfo = Downloader.getInstance(config.context).getDownloadInfo(downloadId)
            ?: return null
        val mappedStatus = UserAgentProvider.mapStatus(downloadInfo.status)
        val baseException = downloadInfo.failedException
        if (mappedStatus == 3 && baseException != null) {
            fillStatusInfo(
                3,
                downloadInfo,
                UserAgentProvider.mapError(baseException)
            )
        } else {
            updateStatus(mappedStatus, downloadInfo)
        }
        return statusInfo
    }

    override fun setThrottleNetSpeed(netSpeed: Long) {
        config.throttleNetSpeed = netSpeed
        Downloader.getInstance(config.context).setThrottleNetSpeed(downloadId, netSpeed)
    }

    /**
     * The callback is attached only to an existing record whose finished file is not missing, but
     * the listener is stored in every case, so events from a later start() still reach it.
     */
    override fun subscribe(downloadListener: IDownloadListener) {
        Timber.w("DownloadTask, subscribe, $this")
        val downloadInfo = Downloader.getInstance(config.context).getDownloadInfo(downloadId)
        if (downloadInfo != null) {
            if (!Downloader.getInstance(config.context).isDownloadSuccessAndFileNotExist(downloadInfo)) {
                Downloader.getInstance(config.context)
                    .setMainThreadListener(
                        downloadId,
                        downloadCallback,
                        false
                    )
            }
        }
        this.listener = downloadListener
    }

    /**
     * downloadCallback stays registered, so statusInfo keeps updating after this; only forwarding
     * stops.
     */
    override fun unSubscribe() {
        Timber.w("DownloadTask, unSubscribe, $this")
        listener = null
    }

    /**
     * Without a downloader record only config changes, and the value applies at the next start().
     */
    override fun setOnlyWifi(onlyWifi: Boolean) {
        config.onlyWifi = onlyWifi
        val downloadInfo = Downloader.getInstance(config.context).getDownloadInfo(downloadId)
        downloadInfo?.setOnlyWifi(onlyWifi)
    }

    /**
     * Every field is reset first, so no values from an earlier download remain, then url, fileName
     * and filePath are copied back from config; taskId is left as it was.
     */
    private fun failWithoutFilePath(config: DownloadConfig?, listener: IDownloadListener?) {
        statusInfo.url = ""
        statusInfo.status = 3
        statusInfo.progress = 0f
        statusInfo.currentUrl = ""
        statusInfo.filePath = ""
        statusInfo.fileName = ""
        statusInfo.gsdkError = GSDKError(-368900, "error_no_file_path", 1100, "error_no_file_path")
        statusInfo.downloadedSize = 0L
        statusInfo.totalSize = 0L
        statusInfo.downloadSpeed = 0L
        if (config != null) {
            statusInfo.url = config.url
            statusInfo.fileName = config.fileName
            statusInfo.filePath = config.filePath
            statusInfo.currentUrl = config.url
        }
        listener?.onFailed(statusInfo)
    }

    /**
     * Each boolean is encoded as 1 or 0 because the settings are passed as a JSONObject.
     */
    private fun buildDownloadSettings(config: DownloadConfig): JSONObject {
        // 预先检查文件长度，避免下载完成后才发现最终下载长度与预期不符
        val downloadSetting = JSONObject()
        downloadSetting.put("force_check_file_length", if (config.preCheckFileLength) 1 else 0)
        downloadSetting.put("auto_resume", if (config.autoResume) 1 else 0)
        return downloadSetting
    }

    override fun toString(): String {
        return "DownloadTask(id=$downloadId, url=${config.url})"
    }

    /**
     * Passing a null error means any earlier gsdkError is cleared.
     */
    private fun updateStatus(status: Int, downloadInfo: DownloadInfo?) {
        fillStatusInfo(status, downloadInfo, null)
    }

    /**
     * Progress is only recomputed when totalBytes is nonzero, so an unknown total keeps the
     * previous value; for example, 25 of 100 bytes gives 0.25.
     */
    private fun fillStatusInfo(
        status: Int,
        downloadInfo: DownloadInfo?,
        error: GSDKError?
    ) {
        statusInfo.taskId = mTaskId
        statusInfo.status = status
        if (downloadInfo != null) {
            statusInfo.url = downloadInfo.url
            statusInfo.currentUrl = downloadInfo.connectionUrl
            statusInfo.filePath = downloadInfo.savePath
            statusInfo.fileName = downloadInfo.name
            statusInfo.downloadedSize = downloadInfo.curBytes
            statusInfo.totalSize = downloadInfo.totalBytes
            if (downloadInfo.totalBytes != 0L) {
                statusInfo.progress = (downloadInfo.curBytes * 1.0 / downloadInfo.totalBytes * 1.0).toFloat()
            }
            statusInfo.downloadSpeed = computeSpeed(downloadInfo)
        }
        statusInfo.gsdkError = error
    }

    /**
     * Returns bytes per second since the previous call: 500000 more bytes over 250 ms gives 500000
     * / 250 * 1000 = 2000000. The first call after a reset and any call within the same
     * millisecond return 0.
     */
    private fun computeSpeed(downloadInfo: DownloadInfo): Long {
        if (startTimeMillis == 0L) {
            lastBytes = downloadInfo.curBytes
            startTimeMillis = System.currentTimeMillis()
            return 0L
        }

        val curBytes = downloadInfo.curBytes
        val currentTimeMillis = System.currentTimeMillis()
        val progress = (curBytes - lastBytes).toFloat()
        val timeDuration = (currentTimeMillis - startTimeMillis).toFloat()
        lastBytes = curBytes
        startTimeMillis = currentTimeMillis
        return if (timeDuration != 0f) {
            (progress / timeDuration * 1000).toLong()
        } else {
            0
        }
    }

    /**
     * Library events map to statuses as follows: start 1, progress 1, success 2, failure 3, pause
     * 4 and cancel 5. Each event updates statusInfo before the matching listener method is called.
     */
    private val downloadCallback = object : AbsDownloadListener() {
        override fun onStart(downloadInfo: DownloadInfo) {
            Timber.w(
                "DownloadTask, " +
                        "onStart, " +
                        "status = ${downloadInfo.realStatus}, " +
                        "curBytes = ${downloadInfo.curBytes}, " +
                        "totalBytes = ${downloadInfo.totalBytes}, " +
                        "DownloadTask(id = $downloadId, url = ${config.url})"
            )
            super.onStart(downloadInfo)
            // The window is reset before updateStatus, so the computeSpeed call inside it sees
            // almost no elapsed time and usually reports 0 for the first event.
            startTimeMillis = System.currentTimeMillis()
            lastBytes = downloadInfo.curBytes

            updateStatus(1, downloadInfo)
            listener?.onStart(statusInfo)
        }

        override fun onProgress(downloadInfo: DownloadInfo) {
            super.onProgress(downloadInfo)
            // Only progress-related fields are updated here; url, file fields and gsdkError keep
            // what the last full fill wrote.
            statusInfo.status = 1
            statusInfo.currentUrl = downloadInfo.connectionUrl
            statusInfo.downloadedSize = downloadInfo.curBytes
            statusInfo.totalSize = downloadInfo.totalBytes
            if (downloadInfo.totalBytes != 0L) {
                statusInfo.progress =
                    (downloadInfo.curBytes * 1.0 / downloadInfo.totalBytes * 1.0).toFloat()
            }
            statusInfo.downloadSpeed = computeSpeed(downloadInfo)
            listener?.onProgress(statusInfo)
        }

        override fun onPause(downloadInfo: DownloadInfo?) {
            super.onPause(downloadInfo)
            // 已是暂停状态时忽略重复的暂停回调
            if (statusInfo.status == 4) {
                Timber.w(
                    "DownloadTask, " +
                            "onPause, " +
                            "already pause status, return, " +
                            "DownloadTask(id = $downloadId, url = ${config.url})"
                )
                return
            }

            Timber.w(
                "DownloadTask, " +
                        "onPause, " +
                        "status = ${downloadInfo?.realStatus}, " +
                        "curBytes = ${downloadInfo?.curBytes}, " +
                        "totalBytes = ${downloadInfo?.totalBytes}, " +
                        "DownloadTask(id = $downloadId, url = ${config.url})"
            )
            updateStatus(4, downloadInfo)
            listener?.onPause(statusInfo)
        }

        override fun onCanceled(downloadInfo: DownloadInfo?) {
            Timber.w(
                "DownloadTask, " +
                        "onCanceled, " +
                        "status = ${downloadInfo?.realStatus}, " +
                        "curBytes = ${downloadInfo?.curBytes}, " +
                        "totalBytes = ${downloadInfo?.totalBytes}, " +
                        "DownloadTask(id = $downloadId, url = ${config.url})"
            )
            super.onCanceled(downloadInfo)
            updateStatus(5, downloadInfo)
            // A cancel is reported as status 5 through onDelete, the same path that delete() leads
            // to.
            listener?.onDelete(statusInfo)
        }

        override fun onSuccessed(downloadInfo: DownloadInfo) {
            Timber.w(
                "DownloadTask, " +
                        "onSuccessed, " +
                        "status = ${downloadInfo.realStatus}, " +
                        "curBytes = ${downloadInfo.curBytes}, " +
                        "totalBytes = ${downloadInfo.totalBytes}, " +
                        "connect time = ${downloadInfo.allConnectTime}, " +
                        "speed = ${downloadInfo.downloadSpeed} MB/s, " +
                        "throttle = ${downloadInfo.throttleNetSpeed}, " +
                        "DownloadTask(id = $downloadId, url = ${config.url})"
            )
            super.onSuccessed(downloadInfo)
            updateStatus(2, downloadInfo)
            // Forced to 1 after the fill because fillStatusInfo leaves progress unchanged when
            // totalBytes is 0.
            statusInfo.progress = 1f
            listener?.onSuccess(statusInfo)
            // Records the connection URL with flag 0, whereas onFailed passes 1 together with the
            // error code and message.
            UserAgentProvider.save2FailUrls(0, downloadInfo.connectionUrl)
        }

        override fun onFailed(downloadInfo: DownloadInfo, baseException: BaseException) {
            Timber.e(
                "DownloadTask, " +
                        "onFailed, " +
                        "status = ${downloadInfo.realStatus}, " +
                        "errorCode = ${baseException.errorCode}, " +
                        "errorMsg = ${baseException.errorMessage}, " +
                        "curBytes = ${downloadInfo.curBytes}, " +
                        "totalBytes = ${downloadInfo.totalBytes}, " +
                        "connect time = ${downloadInfo.allConnectTime}, " +
                        "download time = ${downloadInfo.downloadTime}, " +
                        "DownloadTask(id = $downloadId, url = ${config.url})"
            )
            super.onFailed(downloadInfo, baseException)
            UserAgentProvider.save2FailUrls(
                1,
                downloadInfo.connectionUrl,
                baseException.errorCode,
                baseException.errorMessage
            )
            // The library exception is converted to a GSDKError, so listeners receive the same
            // error form that queryDownloadInfo produces for status 3.
            val error = UserAgentProvider.mapError(baseException)
            fillStatusInfo(3, downloadInfo, error)
            listener?.onFailed(statusInfo)
        }
    }
}
