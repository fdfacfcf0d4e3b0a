/*
 * A mutable status record; before any field is set, status is 0, which matches none of the listed
 * codes, and taskId is empty.
 */
package com.bytedance.ttgame.module.download.api

import com.bytedance.ttgame.base.GSDKError

/**
 * State of one task. status: 1 downloading, 2 success, 3 failed, 4 paused, 5 deleted.
 */
class DownloadStatusInfo {
    var taskId: String = ""
    var status = 0
    var url: String? = null
    var currentUrl: String? = null
    var filePath: String? = null
    var fileName: String? = null
    var downloadedSize = 0L
    var totalSize = 0L
    var progress = 0f
    var downloadSpeed = 0L
    var gsdkError: GSDKError? = null

    /**
     * toString leaves out the file names, the speed and the error.
     */
    override fun toString() =
        "DownloadStatusInfo(taskId=$taskId, status=$status, url=$url, downloadedSize=$downloadedSize, totalSize=$totalSize)"
}
