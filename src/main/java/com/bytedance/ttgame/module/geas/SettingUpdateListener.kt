/*
 * Copies the remote diagnosis settings into the GeasSettings switches that GeasService reads on
 * each tick. If the cached JSON object is missing or empty, nothing changes. Otherwise the three
 * scene switches are set from top-level keys, and each defaults to true when its key is absent.
 */
package com.bytedance.ttgame.module.geas

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener

import gsdk.impl.geas.DEFAULT.GeasMonitor
import gsdk.impl.geas.DEFAULT.GeasSettings

import timber.log.Timber

class SettingUpdateListener: IRemoteConfigListener {

    companion object {
        private val TAG = "{gsdk_udp}"
    }

    override fun onUpdate() {
        val cacheService = ModuleManager.getService<ICacheService>(ICacheService::class.java)
        cacheService?.let {
            val jsonObject = it.optJsonObject(
                    "gsdk_diagnosis_setting"
            )
            jsonObject?.run {
                val len = length()
                if (len == 0) {
                    return
                }
                // If a throw happens part-way through, the switches already set keep their new
                // values and the error is only logged.
                try {
                    GeasSettings.setCommonEnabled(optBoolean("common", true))
                    GeasSettings.setBigPacketEnabled(optBoolean("big_packet", true))
                    GeasSettings.setSceneEnabled(optBoolean("scene", true))
                    // The metric switches change only when a sys_info object is present. The dbm
                    // and fps collectors are also initialized when their switch turns on.
                    optJSONObject("sys_info")?.run {
                        GeasSettings.setCpuModeEnabled(optBoolean("cpu_mode", true))
                        GeasSettings.setCpuUsageEnabled(optBoolean("cpu_usage", false))

                        GeasSettings.setDbmEnabled(optBoolean("dbm", true))
                        if (GeasSettings.isDbmEnabled()) {
                            GeasMonitor.instance.initDbm()
                        }

                        GeasSettings.setFpsEnabled(optBoolean("fps", false))
                        if (GeasSettings.isFpsEnabled()) {
                            GeasMonitor.instance.initFps()
                        }

                        GeasSettings.setNetPacketsEnabled(optBoolean("net_packets", true))
                        GeasSettings.setGpuModeEnabled(optBoolean("gpu_mode", false))
                    }
                } catch (e: Throwable) {
                    Timber.tag(TAG).w(e.localizedMessage)
                }
            }
        }
    }
}
