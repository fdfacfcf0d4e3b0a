/*
 * Writes tagged diagnostic lines for the in-game upgrade flow through one module logger, which is
 * created from the SDK monitor service the first time the object is touched. Each method formats
 * its arguments into a message and sends it under one of the tag constants at the bottom, at info,
 * warn or debug level. Callers pick only the event; the tag and level are fixed inside the method.
 * The logger is the only state held, and the check-start entry also reads the update channel from
 * the main service's SDK config.
 */
package gsdk.impl.upgrade.DEFAULT

import android.text.TextUtils
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse

/**
 * 游戏内升级日志
 *
 */
object UpgradeLogger {
    /**
     * Assigned once in the init block and shared by every method, so no logging call can run
     * before it exists.
     */
    private val logger: IModuleLogger

    init {
        val sdkMonitor = ModuleManager.getService(ISdkMonitorLogService::class.java)
        // The `!!` means that if the monitor service is not registered when the object is first
        // used, initialization throws and the object cannot be used at all.
        logger = sdkMonitor!!.newModuleLogger("gsdk_upgrade_service")
    }

    // 检查升级开始
    fun logCheckStart(channel: String?, aid: String?, version: String?) {
        // Unlike the logger, the main service is looked up on every call, and `!!` throws a
        // NullPointerException here if it is absent.
        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        val sdkConfig = mainService!!.sdkConfig
        // The value stays empty when the config is null or its channel is null or empty, so the
        // message then ends with "update_channel = " and nothing after it.
        var updateChannel = ""
        if (sdkConfig != null && !TextUtils.isEmpty(sdkConfig.updateChannel)) {
            updateChannel = sdkConfig.updateChannel
        }

        // Null arguments are concatenated as the text "null" rather than being dropped.
        logger.i(
            TAG_CHECK_START,
            "channel = " + channel + ", aid = " + aid + ", version = " + version + ", update_channel = " + updateChannel
        )
    }

    // 需要升级
    fun logNeedUpgrade(checkInfo: UpgradeCheckResponse.Data) {
        logger.i(TAG_CHECK_RESULT, "need upgrade, checkResult = " + checkInfo)
    }

    // 需要升级
    fun logNeedUpgrade(checkResult: UpgradeCheck.CheckResult) {
        logger.i(TAG_CHECK_RESULT, "need upgrade, checkResult = " + checkResult)
    }

    // 不需要升级
    fun logNotNeedUpgrade() {
        logger.i(TAG_CHECK_RESULT, "not need upgrade")
    }

    // 检查失败
    fun logCheckFailed(errorCode: Int, errorMsg: String) {
        // Failures go to the same check_result tag at info level as the success outcomes, so they
        // are found by their "check failed" prefix, not by tag or level.
        logger.i(
            TAG_CHECK_RESULT,
            "check failed, errorCode = " + errorCode + ", errorMsg = " + errorMsg
        )
    }

    // 确认更新
    fun logConfirmUpgrade() {
        logger.i(TAG_CLICK_CONFIRM, "selected upgrade")
    }

    // 取消更新
    fun logCancelUpgrade() {
        logger.i(TAG_CLICK_CANCEL, "select not upgrade")
    }

    fun logTaptapChannel(
        channel2: String?,
        channelMain: String?,
        channelTunnel: String?,
        enableTaptap: Int
    ) {
        logger.i(
            TAG_CHECK_CHANNEL_TAPTAP,
            "主包渠道 = " + channelMain + ", 二级 = " + channel2 + ", 穿山甲渠道 = " + channelTunnel + ", 是否开启taptap = " + enableTaptap
        )
    }

    /**
     * The empty default lets callers omit the message on success. A failed check is logged at warn
     * level and includes the message.
     */
    fun logInstallCheck(isInstalled: Boolean, errorMsg: String? = "") {
        if (isInstalled) {
            logger.i(TAG_CHECK_INSTALL_TAPTAP, "是否安装 = " + isInstalled)
        } else {
            logger.w(
                TAG_CHECK_INSTALL_TAPTAP,
                "是否安装 = " + isInstalled + ", 错误信息 = " + errorMsg
            )
        }
    }

    fun logJumpToBrowser(isSuccess: Boolean, errorMsg: String? = "") {
        if (isSuccess) {
            logger.i(TAG_JUMP_TO_BROWSER, "跳转到浏览器")
        } else {
            // On failure the error text is the whole message, with no prefix, so a call that
            // relies on the default writes an empty warning.
            logger.w(TAG_JUMP_TO_BROWSER, errorMsg)
        }
    }

    fun logNetworkStatus(tag: String, status: Int) {
        logger.i(TAG_CHECK_NET_WORK, "[" + tag + "]网络状态 = " + status)
    }

    /**
     * When config is left at its null default, the message shows "反劫持配置 = null".
     */
    fun logSettings(isEnabled: Boolean, config: String? = null) {
        logger.i(
            TAG_CHECK_SETTINGS,
            "是否开启反劫持 = " + isEnabled + ", 反劫持配置 = " + config
        )
    }

    // 不带参数时记录调用开启下载，带参数时记录回调内容
    fun logStartDownload(message: String? = null) {
        // Only null selects the "call" form; an empty string still counts as callback content.
        if (message == null) {
            logger.i(TAG_START_DOWNLOAD, "调用开启下载")
        } else {
            logger.i(TAG_START_DOWNLOAD, "开启下载回调 = " + message)
        }
    }

    fun logDownloadSuccess() {
        logger.i(TAG_DOWNLOAD_SUCCESS, "下载成功")
    }

    fun logDownloadFailed(errorMsg: String) {
        logger.w(TAG_DOWNLOAD_FAILED, "下载失败 = " + errorMsg)
    }

    fun logJsonError(errorMsg: String) {
        logger.w(TAG_DATA_LOG_JSON_ERROR, errorMsg)
    }

    fun logViewType(isCustomUi: Boolean) {
        // Debug level, unlike the check and download entries.
        logger.d(TAG_SHOW_VIEW_TYPE, "是否显示的自定义UI = " + isCustomUi)
    }

    fun logDialogTag(tag: String) {
        logger.d(TAG_SHOW_DIALOG_TAG, "显示的dialog = " + tag)
    }

    // 下载成功后调用 installAPK
    fun logInstallApkSuccess(taskId: Int) {
        // This is logged under the click_confirm tag rather than a download tag, so filtering on
        // that tag shows the confirmation and the install steps together.
        logger.i(TAG_CLICK_CONFIRM, "DOWNLOAD_STATUS_SUCCESS installAPK taskId = " + taskId)
    }

    // DownloadManager installAPK 的结果
    fun logInstallApkResult(isSuccess: Boolean) {
        logger.i(TAG_CLICK_CONFIRM, "DownloadManager installAPK result = " + isSuccess)
    }

    /**
     * These tags are compile-time constants. Renaming one changes the tag string written to the
     * logs.
     */
    const val TAG_CHECK_START: String = "check_start"

    const val TAG_CHECK_RESULT: String = "check_result"

    const val TAG_CLICK_CONFIRM: String = "click_confirm"

    const val TAG_CLICK_CANCEL: String = "click_cancel"

    const val TAG_CHECK_CHANNEL_TAPTAP: String = "check_channel_taptap"

    const val TAG_CHECK_INSTALL_TAPTAP: String = "check_install_taptap"

    const val TAG_JUMP_TO_BROWSER: String = "jump2Browser"

    const val TAG_CHECK_NET_WORK: String = "check_net_work"

    const val TAG_CHECK_SETTINGS: String = "check_settings"

    const val TAG_START_DOWNLOAD: String = "start_download"

    const val TAG_DOWNLOAD_SUCCESS: String = "download_success"

    const val TAG_DOWNLOAD_FAILED: String = "download_failed"

    const val TAG_DATA_LOG_JSON_ERROR: String = "data_log_json_error"

    const val TAG_SHOW_VIEW_TYPE: String = "show_view_type"

    const val TAG_SHOW_DIALOG_TAG: String = "show_dialog_tag"
}
