/*
 * A download request built only through Builder: the builder's setters fill its internal fields,
 * which start at defaults, and the private constructor reads each field once at build time. Four
 * fields (onlyWifi, throttleNetSpeed, taskKey, autoResume) stay var and can be changed on a built
 * config; the others are fixed.
 */
package com.bytedance.ttgame.module.download.api

import android.content.Context

/**
 * One file to download. An empty filePath means the app's inner download folder; an empty fileName
 * means the URL's last path segment. retryCount below 0 means the "retry_count" setting; endOffset
 * below 0 means the end of the file.
 */
class DownloadConfig private constructor(builder: Builder) {
    val context: Context? = builder.context
    val url: String = builder.url
    val fileName: String? = builder.fileName
    val filePath: String? = builder.filePath
    /**
     * Holds the list reference passed to setUrlList, so later changes to a mutable list show
     * through here.
     */
    val urlList: List<String>? = builder.urlList
    val md5Value: String? = builder.md5Value
    val expectFileLength: Long = builder.expectFileLength
    val preCheckFileLength: Boolean = builder.preCheckFileLength
    var onlyWifi: Boolean = builder.onlyWifi
    var throttleNetSpeed: Long = builder.throttleNetSpeed
    var taskKey: String? = builder.taskKey
    val retryCount: Int = builder.retryCount
    var autoResume: Boolean = builder.autoResume
    val startOffset: Long = builder.startOffset
    val endOffset: Long = builder.endOffset

    /**
     * The context and url are required at construction; every other setting starts at the defaults
     * below, and each setter returns the builder for chaining.
     */
    class Builder(internal val context: Context?, internal val url: String) {
        internal var fileName: String? = null
        internal var filePath: String? = null
        internal var urlList: List<String>? = null
        internal var md5Value: String? = null
        internal var expectFileLength = 0L
        internal var preCheckFileLength = false
        internal var onlyWifi = false
        internal var throttleNetSpeed = 0L
        internal var taskKey: String? = null
        internal var retryCount = -1
        internal var autoResume = false
        internal var startOffset = 0L
        /**
         * With these defaults the whole file is fetched; setStartOffset(1024) alone fetches from
         * byte 1024 to the end, because endOffset stays -1.
         */
        internal var endOffset = -1L

        fun setFileName(fileName: String?) = apply { this.fileName = fileName }
        fun setFilePath(filePath: String?) = apply { this.filePath = filePath }
        fun setUrlList(urlList: List<String>?) = apply { this.urlList = urlList }
        fun setMD5(md5Value: String?) = apply { this.md5Value = md5Value }
        fun setExpectFileLength(expectFileLength: Long) = apply { this.expectFileLength = expectFileLength }
        fun setPreCheckFileLength(preCheckFileLength: Boolean) = apply { this.preCheckFileLength = preCheckFileLength }
        fun setOnlyWifi(onlyWifi: Boolean) = apply { this.onlyWifi = onlyWifi }
        fun setThrottleNetSpeed(throttleNetSpeed: Long) = apply { this.throttleNetSpeed = throttleNetSpeed }
        fun setTaskKey(taskKey: String?) = apply { this.taskKey = taskKey }
        fun setRetryCount(retryCount: Int) = apply { this.retryCount = retryCount }
        fun setAutoResume(autoResume: Boolean) = apply { this.autoResume = autoResume }
        fun setStartOffset(startOffset: Long) = apply { this.startOffset = startOffset }
        fun setEndOffset(endOffset: Long) = apply { this.endOffset = endOffset }
        /**
         * Each build call makes a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        fun build() = DownloadConfig(this)
    }
}
