/*
 * A group download request built through Builder: the list of per-file DownloadConfig objects is
 * fixed at construction, and the notification and auto-resume flags stay off until set.
 */
package com.bytedance.ttgame.module.download.api

/**
 * Files downloaded as one group, optionally shown in one notification.
 */
class DownloadMultiConfig private constructor(builder: Builder) {
    val configList: List<DownloadConfig> = builder.configList
    val showNotification: Boolean = builder.showNotification
    val notificationName: String? = builder.notificationName
    val autoResume: Boolean = builder.autoResume

    class Builder(internal val configList: List<DownloadConfig>) {
        internal var showNotification = false
        internal var notificationName: String? = null
        internal var autoResume = false

        fun showNotification(showNotification: Boolean) = apply { this.showNotification = showNotification }
        fun notificationName(notificationName: String?) = apply { this.notificationName = notificationName }
        fun autoResume(autoResume: Boolean) = apply { this.autoResume = autoResume }
        /**
         * build reads the builder's current values into a new config, so the builder can be
         * reused.
         */
        fun build() = DownloadMultiConfig(this)
    }
}
