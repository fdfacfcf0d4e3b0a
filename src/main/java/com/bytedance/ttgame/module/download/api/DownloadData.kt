package com.bytedance.ttgame.module.download.api

/**
 * What IDownloadService.queryDownloadInfo reports of a task.
 */
class DownloadData(
    val url: String?,
    val status: Int,
    val filePath: String?,
    val fileName: String?,
    val downloadedSize: Long,
    val totalSize: Long,
    val progress: Float,
)
