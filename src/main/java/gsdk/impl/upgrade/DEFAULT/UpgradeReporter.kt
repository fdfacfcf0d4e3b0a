/*
 * Builds analytics events for the upgrade flow and sends them through the main internal service's
 * sendLog. Each report method starts from a fresh JSONObject and fills in its own keys. Every
 * method except reportTaptapStore then appends the app id, package name and SDK version through
 * addCommonParams. The method looks up the main service and sends the event name with the object,
 * and the event is dropped silently if the service is missing. A JSONException while filling is
 * routed to UpgradeLogger.logJsonError, and the partly filled object is still sent. No state
 * persists between calls.
 */
package gsdk.impl.upgrade.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 游戏内升级上报
 *
 */
object UpgradeReporter {
    /**
     * 事件名：开始检查升级
     */
    fun reportCheckStart(packageVersion: String?) {
        // With the org.json JSONObject used here, putting a null value removes the key, so a null
        // packageVersion yields an event with no package_version field rather than a null one.
        val extraMap = JSONObject()
        try {
            // 检查升级时的版本
            extraMap.put(KEY_PACKAGE_VERSION, packageVersion)
            // 公共参数
            addCommonParams(extraMap)
        } catch (e: JSONException) {
            UpgradeLogger.logJsonError(e.toString())
        }

        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        // The safe call means no event is sent, and nothing is logged, when the main service
        // cannot be found.
        mainService?.sendLog(EVENT_UPDATE_CHECK_START, extraMap)
    }

    /**
     * 事件名：检查完成（无论成功还是失败）
     */
    fun reportCheckFinish(checkInfo: UpgradeCheckInfo) {
        // Every field of the check info is copied. Null strings vanish from the payload as
        // described for reportCheckStart.
        val extraMap = JSONObject()
        try {
            // 检查升级时的版本
            extraMap.put(KEY_PACKAGE_VERSION, checkInfo.packageVersion)
            // 目标版本
            extraMap.put(KEY_TARGET_PACKAGE_VERSION, checkInfo.targetPackageVersion)
            // 下载链接
            extraMap.put(KEY_URL, checkInfo.url)
            // 是否成功
            extraMap.put(KEY_IS_SUCCESS, checkInfo.isSuccess)
            // 错误信息
            extraMap.put(KEY_ERROR_MSG, checkInfo.errorMsg)
            // 错误次数与错误码
            extraMap.put(KEY_ERROR_TIMES, checkInfo.errorTimes)
            extraMap.put(KEY_ERROR_CODE, checkInfo.errorCode)
            // 检查结果
            extraMap.put(KEY_UPDATE_CHECK_RESULT, checkInfo.updateCheckResult)
            // 持续时间
            extraMap.put("duration", checkInfo.duration)
            // 升级类型
            extraMap.put(KEY_UPGRADE_TYPE, checkInfo.upgradeType)
            // The section pairs the start version with the target version. For example, start
            // "1.0.0" and target "1.2.0" become ["1.0.0","1.2.0"].
            val upgradeSection = listOf(checkInfo.upgradeSectionStart, checkInfo.targetPackageVersion)
            extraMap.put(KEY_UPGRADE_SECTION, JSONArray(upgradeSection))

            // 公共参数
            addCommonParams(extraMap)
        } catch (e: JSONException) {
            UpgradeLogger.logJsonError(e.toString())
        }

        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        mainService?.sendLog(EVENT_UPDATE_CHECK_FINISH, extraMap)
    }

    /**
     * This overload sends the same event name as the one above but adds force_update_type. Within
     * this event, that key is what separates a forced-upgrade payload from a normal one.
     */
    fun reportCheckFinish(checkInfo: ForceUpgradeCheckInfo) {
        val extraMap = JSONObject()
        try {
            // 检查升级时的版本
            extraMap.put(KEY_PACKAGE_VERSION, checkInfo.packageVersion)
            // 目标版本
            extraMap.put(KEY_TARGET_PACKAGE_VERSION, checkInfo.targetPackageVersion)
            // 下载链接
            extraMap.put(KEY_URL, checkInfo.url)
            // 是否成功
            extraMap.put(KEY_IS_SUCCESS, checkInfo.isSuccess)
            // 错误信息
            extraMap.put(KEY_ERROR_MSG, checkInfo.errorMsg)
            // 错误次数与错误码
            extraMap.put(KEY_ERROR_TIMES, checkInfo.errorTimes)
            extraMap.put(KEY_ERROR_CODE, checkInfo.errorCode)
            // 检查结果
            extraMap.put(KEY_UPDATE_CHECK_RESULT, checkInfo.updateCheckResult)
            // 持续时间
            extraMap.put("duration", checkInfo.duration)
            // 升级类型
            extraMap.put(KEY_UPGRADE_TYPE, checkInfo.upgradeType)
            // 强更类型
            extraMap.put(KEY_FORCE_UPDATE_TYPE, checkInfo.forceUpdateType)
            // Here the section's second element is upgradeSectionEnd, whereas the normal-check
            // overload uses the target package version.
            val upgradeSection = listOf(checkInfo.upgradeSectionStart, checkInfo.upgradeSectionEnd)
            extraMap.put(KEY_UPGRADE_SECTION, JSONArray(upgradeSection))

            // 公共参数
            addCommonParams(extraMap)
        } catch (e: JSONException) {
            UpgradeLogger.logJsonError(e.toString())
        }

        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        mainService?.sendLog(EVENT_UPDATE_CHECK_FINISH, extraMap)
    }

    /**
     * 事件名：退游事件
     */
    fun reportQuit(isContinue: Boolean) {
        val extraMap = JSONObject()
        try {
            // 是否继续游戏
            extraMap.put(KEY_IS_CONTINUE, if (isContinue) "2" else "1")
            // 公共参数
            addCommonParams(extraMap)
        } catch (e: JSONException) {
            UpgradeLogger.logJsonError(e.toString())
        }

        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        mainService?.sendLog(EVENT_UPDATE_QUIT, extraMap)
    }

    /**
     * 开始下载
     */
    fun reportDownloadStart(
        packageVersion: String?,
        targetPackageVersion: String?,
        url: String?,
        urlType: String?
    ) {
        // The download start carries both versions, the link and its url_type.
        // reportDownloadFinish repeats these four keys and adds the outcome fields.
        val extraMap = JSONObject()
        try {
            extraMap.put(KEY_PACKAGE_VERSION, packageVersion)
            extraMap.put(KEY_TARGET_PACKAGE_VERSION, targetPackageVersion)
            // 下载链接
            extraMap.put(KEY_URL, url)
            // url的类型
            extraMap.put(KEY_URL_TYPE, urlType)
            // 公共参数
            addCommonParams(extraMap)
        } catch (e: JSONException) {
            UpgradeLogger.logJsonError(e.toString())
        }

        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        mainService?.sendLog(EVENT_UPDATE_DOWNLOAD_START, extraMap)
    }

    /**
     * 下载完成（无论是否成功）
     */
    fun reportDownloadFinish(info: UpgradeDownloadInfo) {
        // Download finish repeats the start keys and adds success, duration and the error fields,
        // so the start and finish events can be matched on version and url.
        val extraMap = JSONObject()
        try {
            extraMap.put(KEY_PACKAGE_VERSION, info.packageVersion)
            extraMap.put(KEY_TARGET_PACKAGE_VERSION, info.targetPackageVersion)
            extraMap.put(KEY_URL, info.url)
            extraMap.put(KEY_URL_TYPE, info.urlType)
            extraMap.put(KEY_IS_SUCCESS, info.isSuccess)
            extraMap.put("duration", info.duration)
            extraMap.put(KEY_ERROR_CODE, info.errorCode)
            extraMap.put(KEY_ERROR_MSG, info.errorMsg)
            // 公共参数
            addCommonParams(extraMap)
        } catch (e: JSONException) {
            UpgradeLogger.logJsonError(e.toString())
        }

        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        mainService?.sendLog(EVENT_UPDATE_DOWNLOAD_FINISH, extraMap)
    }

    /**
     * 跳转到浏览器下载
     */
    fun reportJumpToBrowser() {
        // No try block is needed, because addCommonParams catches every exception itself.
        val extraMap = JSONObject()
        // 公共参数
        addCommonParams(extraMap)

        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        mainService?.sendLog(EVENT_UPDATE_JUMP_TO_BROWSER_REQUEST, extraMap)
    }

    /**
     * 检查是否为 taptap 渠道包
     */
    fun reportTaptapChannelPackage(result: Boolean) {
        val extraMap = JSONObject()
        try {
            // The boolean is sent as the string "1" or "0". The enable-taptap and taptap-store
            // events use the same encoding.
            extraMap.put(KEY_RESULT, if (result) "1" else "0")
            // 公共参数
            addCommonParams(extraMap)
        } catch (e: JSONException) {
            UpgradeLogger.logJsonError(e.toString())
        }

        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        mainService?.sendLog(EVENT_UPDATE_CHECK_TAPTAP_CHANNEL_PACKAGE, extraMap)
    }

    /**
     * 是否 enable 走 taptapSDK
     */
    fun reportEnableTaptap(result: Boolean) {
        val extraMap = JSONObject()
        try {
            extraMap.put(KEY_RESULT, if (result) "1" else "0")
            // 公共参数
            addCommonParams(extraMap)
        } catch (e: JSONException) {
            UpgradeLogger.logJsonError(e.toString())
        }

        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        mainService?.sendLog(EVENT_UPDATE_CHECK_ENABLE_TAPTAP, extraMap)
    }

    /**
     * 是否走 taptapStore
     * result: 是否成功
     */
    fun reportTaptapStore(result: Boolean) {
        // This is the only report method that never calls addCommonParams, so this event carries
        // only result and lacks app_id, package_name and gsdk_version.
        val extraMap = JSONObject()
        try {
            extraMap.put(KEY_RESULT, if (result) "1" else "0")
        } catch (e: JSONException) {
            UpgradeLogger.logJsonError(e.toString())
        }

        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        mainService?.sendLog(EVENT_UPDATE_CHECK_TAPTAP_STORE, extraMap)
    }

    /**
     * 跳转到应用商店
     */
    fun reportJumpToApp(appType: Int) {
        // -1 is a sentinel that keeps is_tapsdk out of the payload.
        reportJumpToApp(appType, -1)
    }

    fun reportJumpToApp(appType: Int, isTapsdk: Int) {
        val extraMap = JSONObject()
        try {
            extraMap.put(KEY_APP_TYPE, appType)
            // is_tapsdk is added only for app type 0 with a real flag. (0, 1) adds is_tapsdk = 1,
            // (1, 1) omits it, and (0, -1) omits it.
            if (appType == 0 && isTapsdk != -1) {
                extraMap.put(KEY_IS_TAPSDK, isTapsdk)
            }
            // 公共参数
            addCommonParams(extraMap)
        } catch (e: JSONException) {
            UpgradeLogger.logJsonError(e.toString())
        }

        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        mainService?.sendLog(EVENT_UPDATE_JUMP_TO_APP_REQUEST, extraMap)
    }

    /**
     * 是否安装应用
     */
    fun reportAppInstall(appType: Int, isInstall: Int) {
        // Both values are sent as the integers passed in, unlike the "1"/"0" strings that the
        // result-style events use.
        val extraMap = JSONObject()
        try {
            extraMap.put(KEY_APP_TYPE, appType)
            extraMap.put(KEY_IS_INSTALL, isInstall)
            // 公共参数
            addCommonParams(extraMap)
        } catch (e: JSONException) {
            UpgradeLogger.logJsonError(e.toString())
        }

        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        mainService?.sendLog(EVENT_UPDATE_CHECK_APP_INSTALL, extraMap)
    }

    /**
     * 是否取消下载
     */
    fun reportTaptapSdkCancel() {
        val extraMap = JSONObject()
        // 公共参数
        addCommonParams(extraMap)

        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        mainService?.sendLog(EVENT_MGAME_UPDATE_TAPTAP_SDK_CANCEL, extraMap)
    }

    /**
     * 下载内容的类型:apk 或 h5
     */
    fun reportJudgeTypeResult(result: Boolean) {
        val extraMap = JSONObject()
        try {
            // true maps to "apk" and false to "h5", so the result key holds a type name here
            // rather than the "1"/"0" used by the other result events.
            extraMap.put(KEY_RESULT, if (result) TYPR_APK else TYPR_H5)
            // 公共参数
            addCommonParams(extraMap)
        } catch (e: JSONException) {
            UpgradeLogger.logJsonError(e.toString())
        }

        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        mainService?.sendLog(EVENT_UPDATE_JUDGE_TYPE_RESULT, extraMap)
    }

    /**
     * 是否走内部更新弹窗
     */
    fun reportInternalUpdateRequest() {
        val extraMap = JSONObject()
        // 公共参数
        addCommonParams(extraMap)

        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        mainService?.sendLog(EVENT_UPDATE_INTERNAL_UPDATE_REQUEST, extraMap)
    }

    /**
     * upgradeType goes in as an int under the same key the check-finish events use for their
     * upgrade type.
     */
    fun reportInstallPreload(
        packageVersion: String?,
        targetPackageVersion: String?,
        url: String?,
        upgradeType: Int
    ) {
        val extraMap = JSONObject()
        try {
            extraMap.put(KEY_PACKAGE_VERSION, packageVersion)
            extraMap.put(KEY_TARGET_PACKAGE_VERSION, targetPackageVersion)
            extraMap.put(KEY_URL, url)
            extraMap.put(KEY_UPGRADE_TYPE, upgradeType)
            // 公共参数
            addCommonParams(extraMap)
        } catch (e: JSONException) {
            UpgradeLogger.logJsonError(e.toString())
        }

        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        mainService?.sendLog(EVENT_UPDATE_INSTALL_PRELOAD, extraMap)
    }

    /**
     * All exceptions are caught and printed, including the NullPointerException from `!!` when the
     * main service is missing. A missing service therefore never aborts the report; fields already
     * put before the failure stay in the object.
     */
    private fun addCommonParams(json: JSONObject) {
        try {
            val mainService = ModuleManager.getService(IMainInternalService::class.java)
            val sdkConfig = mainService!!.sdkConfig
            // With a null config, app_id and package_name are left out, but gsdk_version is still
            // attempted.
            sdkConfig?.let { config ->
                json.put("app_id", config.appId)
                json.put("package_name", config.packageName)
            }

            val configService = ModuleManager.getService(IGameSdkConfigService::class.java)
            // If the config service is absent, the null put removes gsdk_version instead of
            // writing null.
            json.put("gsdk_version", configService?.sdkVersion)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 检查完成
    const val EVENT_UPDATE_CHECK_FINISH: String = "update_check_finish"

    // 开始下载。
    const val EVENT_UPDATE_DOWNLOAD_START: String = "update_download_start"

    // 下载完成。
    const val EVENT_UPDATE_DOWNLOAD_FINISH: String = "update_download_finish"

    // 退出
    const val EVENT_UPDATE_QUIT: String = "update_quit"

    // 开始检查升级
    const val EVENT_UPDATE_CHECK_START: String = "update_check_start"

    /**
     * These key names are the payload field names the events are sent with, so changing a value
     * changes the field name in every event that uses it.
     */
    const val KEY_PACKAGE_VERSION: String = "package_version"

    const val KEY_TARGET_PACKAGE_VERSION: String = "target_package_version"

    const val KEY_URL: String = "url"

    const val KEY_URL_TYPE: String = "url_type"

    const val KEY_IS_SUCCESS: String = "is_success"

    const val KEY_ERROR_MSG: String = "error_msg"

    const val KEY_ERROR_TIMES: String = "error_times"

    const val KEY_ERROR_CODE: String = "error_code"

    // 是否继续
    const val KEY_IS_CONTINUE: String = "is_continue"

    // upgrade_type
    const val KEY_UPGRADE_TYPE: String = "upgrade_type"

    // upgrade_section
    const val KEY_UPGRADE_SECTION: String = "upgrade_section"

    // 检查结果
    const val KEY_UPDATE_CHECK_RESULT: String = "update_check_result"

    const val KEY_FORCE_UPDATE_TYPE: String = "force_update_type"

    // 跳转到浏览器下载
    const val EVENT_UPDATE_JUMP_TO_BROWSER_REQUEST: String = "update_jump_to_browser_request"

    // 跳转到应用商店
    const val EVENT_UPDATE_JUMP_TO_APP_REQUEST: String = "update_jump_to_app_request"

    const val KEY_APP_TYPE: String = "app_type"

    const val EVENT_UPDATE_CHECK_TAPTAP_CHANNEL_PACKAGE: String =
        "update_check_taptap_channel_package"

    const val KEY_RESULT: String = "result"

    const val EVENT_UPDATE_CHECK_ENABLE_TAPTAP: String = "update_check_enable_taptap"

    // 是否走 taptapStore
    const val EVENT_UPDATE_CHECK_TAPTAP_STORE: String = "update_check_taptap_store"

    // 是否走 taptapsdk
    const val KEY_IS_TAPSDK: String = "is_tapsdk"

    // 检查应用是否安装
    const val EVENT_UPDATE_CHECK_APP_INSTALL: String = "update_check_app_install"

    const val KEY_IS_INSTALL: String = "is_install"

    // 是否取消下载 taptapSDK包
    const val EVENT_MGAME_UPDATE_TAPTAP_SDK_CANCEL: String = "mgame_update_taptap_sdk_cancel"

    // 下载内容的类型:apk 或 h5
    const val EVENT_UPDATE_JUDGE_TYPE_RESULT: String = "update_judge_type_result"

    /**
     * The constant names are spelled TYPR as they stand; only their values "h5" and "apk" reach
     * the payload.
     */
    const val TYPR_H5: String = "h5"

    const val TYPR_APK: String = "apk"

    // 是否走内部更新弹窗
    const val EVENT_UPDATE_INTERNAL_UPDATE_REQUEST: String = "update_internal_update_request"

    const val EVENT_UPDATE_INSTALL_PRELOAD: String = "update_install_preload"
}
