/*
 * Implements c from the socialbase monitor package using the given Context, the SdkConfig and the
 * main internal service's device id. Each getter falls back to 0, an empty string or null when its
 * source is missing, so a null context or config yields those defaults.
 */
package com.bytedance.ttgame.module.download

import android.content.Context

import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.ss.android.socialbase.monitor.c

/**
 * 基礎參數實現
 */
class DownloadMonitorInfo(
    private val context: Context?,
    private val config: SdkConfig?
) : c {

    override fun e(): Long {
        return context?.run {
            AppInfoUtil.getAppVersionCode(this)
        } ?: 0
    }

    override fun c(): String {
        return ModuleManager.getService(IMainInternalService::class.java)?.deviceId ?: ""
    }

    override fun b(): String {
        return config?.appId ?: ""
    }

    override fun a(): Context? {
        return context
    }

    override fun f(): String {
        return context?.run { AppInfoUtil.getAppVersionName(this) } ?: ""
    }

    override fun g(): String {
        return config?.packageName ?: ""
    }

    override fun h(): Array<String>? {
        // Only the i18n flavor returns a domain, as a single-entry array chosen by
        // I18nUtils.isAmerica(); every other flavor gets null.
        return if (isI18nFlavor()) {
            if (I18nUtils.isAmerica())
                arrayOf(DownloadService.AMERICA_DOMAIN)
            else
                arrayOf(DownloadService.SINGAPORE_DOMAIN)
        } else {
            null
        }
    }

    override fun d(): String {
        return "GSDK"
    }
}
