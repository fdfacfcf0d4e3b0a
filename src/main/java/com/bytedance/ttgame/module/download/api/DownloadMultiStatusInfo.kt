package com.bytedance.ttgame.module.download.api

/**
 * State of a multi task; the status codes are those of DownloadStatusInfo.
 */
class DownloadMultiStatusInfo {
    var showNotification = false
    var notificationName: String? = null
    var status = 0
    var failedStatusInfo: DownloadStatusInfo? = null
    var totalFilesCount = 0
    var downloadedFilesCount = 0
    var totalSize = 0L
    var downloadedSize = 0L
    var progress = 0f
    var downloadSpeed = 0L

    override fun toString() =
        "DownloadMultiStatusInfo(status=$status, files=$downloadedFilesCount/$totalFilesCount, size=$downloadedSize/$totalSize)"
}
