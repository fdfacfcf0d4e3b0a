package gsdk.impl.download.DEFAULT

import android.content.Context
import android.text.TextUtils
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.download.api.DownloadConfig
import com.bytedance.ttgame.module.download.api.DownloadData
import com.bytedance.ttgame.module.download.api.DownloadStatusInfo
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager
import com.ss.android.socialbase.downloader.exception.BaseException
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The download module's helpers: the ids tasks are known by, the status and error mapping from the
 * downloader's codes, and the user agent of download requests.
 */
object UserAgentProvider {
    /** URLs whose last transfer failed, with the downloader's error. */
    private val failUrls = ConcurrentHashMap<String, String>()

    fun getUserAgent(): String = System.getProperty("http.agent") ?: "GSDK-Downloader"

    fun getDownloadInnerFilePath(context: Context?): String? {
        val ctx = context ?: ModuleManager.getAppContext() ?: return null
        return File(ctx.filesDir, "gsdk_download").absolutePath
    }

    /** The downloader's id of the task the config describes, with its save folder resolved. */
    fun getTaskId(config: DownloadConfig): Int {
        val path = if (TextUtils.isEmpty(config.filePath)) getDownloadInnerFilePath(config.context) else config.filePath
        return DownloadComponentManager.getDownloadId(config.taskKey, config.url, path)
    }

    /** Two configs with the same key would be the same task. */
    fun getTaskKey(config: DownloadConfig): Int = getTaskId(config)

    fun getMultiTaskId(configs: List<DownloadConfig>): Int = configs.map { getTaskId(it) }.hashCode()

    /** The downloader's status to 1 downloading, 2 success, 3 failed, 4 paused, 5 deleted, 0 none. */
    fun mapStatus(status: Int): Int = when {
        status == -3 -> 2
        status == -1 -> 3
        status == -2 -> 4
        status == -4 -> 5
        status > 0 -> 1
        else -> 0
    }

    fun mapError(e: BaseException): GSDKError =
        GSDKError(ERROR_DOWNLOAD_FAILED, "error_download_failed", e.errorCode, e.errorMessage)

    /** Network failures and a missing wifi clear up when the network comes back. */
    fun isRetryableError(extraErrorCode: Int?): Boolean =
        extraErrorCode == BaseException.NETWORK || extraErrorCode == BaseException.ONLY_WIFI

    /** type 0: the URL succeeded; 1: it failed with the given error. */
    fun save2FailUrls(type: Int, url: String?, errorCode: Int = 0, errorMessage: String? = null) {
        if (url == null) return
        if (type == 0) failUrls.remove(url) else failUrls[url] = "$errorCode $errorMessage"
    }

    fun getDefaultNotificationName(context: Context?): String =
        context?.applicationInfo?.loadLabel(context.packageManager)?.toString() ?: ""

    fun toDownloadData(info: DownloadStatusInfo?): DownloadData? = info?.let {
        DownloadData(it.url, it.status, it.filePath, it.fileName, it.downloadedSize, it.totalSize, it.progress)
    }

    const val ERROR_DOWNLOAD_FAILED = -368900
}
