package gsdk.impl.download.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.download.DownloadService
import org.json.JSONObject

/**
 * The downloader's settings: the remote "gsdk_download_config" as the cache service last stored
 * it, replaced by each remote update.
 */
class DownloadSettingsManager private constructor() {
    private var settings: JSONObject? = null

    @Synchronized
    fun getSettings(): JSONObject = settings
        ?: (ModuleManager.getService(ICacheService::class.java)?.optJsonObject(DownloadService.SETTINGS_ID) ?: JSONObject())
            .also { settings = it }

    @Synchronized
    fun updateSettings(newSettings: JSONObject) {
        settings = newSettings
    }

    companion object {
        private val instance = DownloadSettingsManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
