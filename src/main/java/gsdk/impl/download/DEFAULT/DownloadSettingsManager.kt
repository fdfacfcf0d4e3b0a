package gsdk.impl.download.DEFAULT

import android.content.Context
import com.bytedance.ttgame.library.module_manager.ModuleManager
import org.json.JSONObject

/**
 * The downloader's settings: the last remote "gsdk_download_config", kept across starts so the
 * downloader starts with them before the remote settings arrive.
 */
class DownloadSettingsManager private constructor() {
    private var settings: JSONObject? = null

    @Synchronized
    fun getSettings(): JSONObject {
        settings?.let { return it }
        val stored = preferences()?.getString(KEY, null)
        return (if (stored == null) JSONObject() else JSONObject(stored)).also { settings = it }
    }

    @Synchronized
    fun updateSettings(newSettings: JSONObject) {
        settings = newSettings
        preferences()?.edit()?.putString(KEY, newSettings.toString())?.apply()
    }

    private fun preferences() =
        ModuleManager.getAppContext()?.getSharedPreferences("gsdk_download_settings", Context.MODE_PRIVATE)

    companion object {
        private const val KEY = "settings"
        private val instance = DownloadSettingsManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
