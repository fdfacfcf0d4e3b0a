/*
 * Implements IDownloadService over the socialbase Downloader. Initialization goes through init,
 * either from initDownloadMonitor or lazily from checkInit on the first task request; it registers
 * monitor info, subscribes to remote settings, fills default settings and builds the Downloader.
 * URL-keyed calls build a DownloadConfig from the stored context and go through
 * obtainDownloadTask, which reuses or creates a cached DownloadTask by a derived id; multi-tasks
 * are cached the same way. Each overridden method wraps its work in moduleApiMonitor enter and
 * exit calls. The init and receiver flags live in the companion object, so all instances share
 * them.
 */
package com.bytedance.ttgame.module.download

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager

import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.download.api.DownloadConfig
import com.bytedance.ttgame.module.download.api.DownloadData
import com.bytedance.ttgame.module.download.api.DownloadMultiConfig
import com.bytedance.ttgame.module.download.api.IDownloadListener
import com.bytedance.ttgame.module.download.api.IDownloadMultiTask
import com.bytedance.ttgame.module.download.api.IDownloadService
import com.bytedance.ttgame.module.download.api.IDownloadTask
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder

import gsdk.impl.download.DEFAULT.ConnectivityReceiver
import gsdk.impl.download.DEFAULT.DownloadMultiTask
import gsdk.impl.download.DEFAULT.DownloadSettingsManager
import gsdk.impl.download.DEFAULT.DownloadTask
import gsdk.impl.download.DEFAULT.TtNetHttpService
import gsdk.impl.download.DEFAULT.UserAgentProvider

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONObject

import timber.log.Timber

class DownloadService : IDownloadService {
    /**
     * Set by init, or by startDownload while it is still null. The URL-only calls build their
     * configs from it, and they do nothing or return null while it is null.
     */
    private var mContext: Context? = null


    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()
    /**
     * Concurrency cap, 5 until changed; setDownlodingTaskCountMax clamps it to 1..20 and copies it
     * onto the downloader's executor.
     */
    private val downloadingTaskCountMax = AtomicInteger(5)

    /**
     * Tasks are cached by the id UserAgentProvider derives, so repeated calls for the same
     * download return one shared task object.
     */
    private var mDownloadTaskMap = ConcurrentHashMap<Int, IDownloadTask>()
    private var mDownloadMultiTask = ConcurrentHashMap<Int, IDownloadMultiTask>()

    private val mSettingsUpdateListener: IRemoteConfigListener =
        object : IRemoteConfigListener {
            // Rereads the remote settings, or uses an empty object when the service or key is
            // absent. It fills in defaults without overriding remote values, then hands the result
            // to the downloader, the task cap and DownloadSettingsManager, in that order. Any
            // throwable is logged and swallowed so it does not leave the listener.
            override fun onUpdate() {

                try {
                    val settings =
                        ModuleManager.getService(ICacheService::class.java)
                            ?.optJsonObject(SETTINGS_ID)
                            ?: JSONObject()
                    this@DownloadService.putDefaultSetting(settings)
                    DownloadComponentManager.setDownloadSetting {
                        settings
                    }
                    // Defaults to 5 when the key is absent; the setter then clamps the value, so a
                    // remote 50 becomes 20.
                    val downloadingTaskCount = settings.optInt("max_downloading_task_count", 5)
                    this@DownloadService.setDownlodingTaskCountMax(downloadingTaskCount)

                    DownloadSettingsManager.getInstance().updateSettings(settings)
                } catch (throwable: Throwable) {
                    Timber.tag(TAG).e(throwable, "catch throwable, error message is ${throwable.message}")
                }
            }
        }

    fun initDownloadMonitor(context: Context?, config: SdkConfig?) {

        Timber.i("DownloaderInitTest, DownloadService#initDownloadMonitor")
        // Runs init unconditionally, even if checkInit already ran it, then sets the shared flag
        // so later checkInit calls skip it.
        this.init(context, config)
        isInit = true
    }

    private fun init(mContext: Context?, config: SdkConfig?) {

        Timber.i("DownloaderInitTest, DownloadService#init")
        // Stored first so the URL-only calls can build configs from it.
        this.mContext = mContext

        // 設置基礎參數
        com.ss.android.socialbase.monitor.b.a().a(DownloadMonitorInfo(mContext, config))

        // 動態更新setting
        ModuleManager.getService(ICacheService::class.java)
            ?.addRemoteUpdateListener(SETTINGS_ID, mSettingsUpdateListener)
        // The downloadSetting lambda below captures this object. The defaults putDefaultSetting
        // adds to it in place are therefore what the Downloader reads until a remote update
        // installs a new provider.
        val settings: JSONObject = DownloadSettingsManager.getInstance().getSettings()

        putDefaultSetting(settings)
        Timber.i("DownloaderInitTest, Downloader#init")
        // Passes the object from b.a() as the monitor listener and TtNetHttpService as the HTTP
        // service before Downloader.init.
        DownloaderBuilder(mContext)
            .downloadMonitorListener(com.ss.android.socialbase.monitor.b.a()).httpService(TtNetHttpService()).downloadSetting {
                settings
            }
            .let {
                Downloader.init(it)
            }
        DownloadComponentManager.setNotAutoRebootService(true)
        // Applies the current cap, 5 unless already changed, to the downloader's executor now that
        // init has run.
        setDownlodingTaskCountMax(downloadingTaskCountMax.get())
    }

    private fun putSetting(
        settings: JSONObject,
        key: String,
        value: Any
    ) {
        // Never overwrites, so remote values and earlier defaults win; for example, a remote
        // connect_timeout of 20000 stays 20000.
        if (settings.has(key)) return
        settings.put(key, value)
    }

    /**
     * Mutates the passed object in place; both init and the remote listener depend on that.
     */
    private fun putDefaultSetting(settings: JSONObject) {
        putSetting(settings, "setting_tag", "GSDK")
        putSetting(settings, "monitor_download_connect", 1)
        //  是否監聽性能使用情況
        putSetting(settings, "monitor_download_io", 1)
        //  網絡監測策略
        putSetting(settings, "download_failed_check_net", 1)
        //  是否開啟網絡監測優化
        putSetting(settings, "opt_network_check", 1)
        //  是否開啟文件存在校驗
        putSetting(settings, "opt_file_exist_check", 0)
        putSetting(settings, "sync_strategy", 1)
        // 同步間隔(前台)
        putSetting(settings, "sync_interval_ms_fg", 10000)
        // 同步間隔(後台)
        putSetting(settings, "sync_interval_ms_bg", 4000)
        // 寫入緩沖區大小
        putSetting(settings, "flush_buffer_size_byte", 64 * 1024)
        // 重試間隔
        putSetting(settings, "retry_delay_time", 500)
        // 連接超時
        putSetting(settings, "connect_timeout", 10000)
        // 讀取超時
        putSetting(settings, "io_timeout", 10000)
        // 是否開啟魔改
        var bugfixSettings = settings.optJSONObject("bugfix")
        // optJSONObject gives null when bugfix is absent or is not an object. The fresh object
        // built then is only stored if the key was absent, since putSetting never overwrites. An
        // existing bugfix object is edited in place, which makes the final put a no-op.
        if (bugfixSettings == null) {
            bugfixSettings = JSONObject()
        }
        putSetting(bugfixSettings, "default", 1)
        putSetting(settings, "bugfix", bugfixSettings)
    }

    /**
     * Returns 0 whatever happens. A given listener is subscribed before start() is called.
     */
    override fun startDownload(configInfo: DownloadConfig, listener: IDownloadListener?): Int {

        moduleApiMonitor.onApiEnter(
            IMPLEMENTATION_ID,
            API_NAME,
            "com.bytedance.ttgame.module.download.DownloadService",
            "startDownload",
            arrayOf(
                "com.bytedance.ttgame.module.download.api.DownloadConfig",
                "com.bytedance.ttgame.module.download.api.IDownloadListener"
            ), "int"
        )

        checkInit()

        // checkInit may already have filled mContext from the app context; this covers only the
        // case where it is still null.
        if (this.mContext == null) {
            this.mContext = configInfo.context
        }

        val task = obtainDownloadTask(configInfo)

        listener?.let {
            task.subscribe(it)
        }

        task.start()

        moduleApiMonitor.onApiExit(
            IMPLEMENTATION_ID,
            API_NAME,
            "com.bytedance.ttgame.module.download.DownloadService",
            "startDownload",
            arrayOf(
                "com.bytedance.ttgame.module.download.api.DownloadConfig",
                "com.bytedance.ttgame.module.download.api.IDownloadListener"
            ), "int"
        )
        return 0
    }

    /**
     * Builds a URL-only config, so the task is found by the id derived from it, and that config
     * replaces the cached task's config. Does nothing when no context is stored and always returns
     * 0.
     */
    override fun pauseDownload(url: String): Int {

        moduleApiMonitor.onApiEnter(
            IMPLEMENTATION_ID,
            API_NAME,
            "com.bytedance.ttgame.module.download.DownloadService",
            "pauseDownload",
            arrayOf("java.lang.String"), "int"
        )

        mContext?.let {
            obtainDownloadTask(DownloadConfig.Builder(it, url).build())
                .pause()
        }

        moduleApiMonitor.onApiExit(
            IMPLEMENTATION_ID,
            API_NAME,
            "com.bytedance.ttgame.module.download.DownloadService",
            "pauseDownload",
            arrayOf("java.lang.String"), "int"
        )
        return 0
    }

    override fun resumeDownload(url: String): Int {

        moduleApiMonitor.onApiEnter(
            IMPLEMENTATION_ID,
            API_NAME,
            "com.bytedance.ttgame.module.download.DownloadService",
            "resumeDownload",
            arrayOf("java.lang.String"), "int"
        )

        // Running checkInit before reading mContext lets a first call fill the context through
        // init and still act.
        checkInit()
        mContext?.let {
            obtainDownloadTask(DownloadConfig.Builder(it, url).build())
                .start()
        }

        moduleApiMonitor.onApiExit(
            IMPLEMENTATION_ID,
            API_NAME,
            "com.bytedance.ttgame.module.download.DownloadService",
            "resumeDownload",
            arrayOf("java.lang.String"), "int"
        )
        return 0
    }

    override fun deleteDownload(url: String): Int {
        moduleApiMonitor.onApiEnter(
            IMPLEMENTATION_ID,
            API_NAME,
            "com.bytedance.ttgame.module.download.DownloadService",
            "deleteDownload",
            arrayOf("java.lang.String"), "int"
        )

        mContext?.let {
            obtainDownloadTask(DownloadConfig.Builder(it, url).build())
                .delete(true)
        }

        moduleApiMonitor.onApiExit(
            IMPLEMENTATION_ID,
            API_NAME,
            "com.bytedance.ttgame.module.download.DownloadService",
            "deleteDownload",
            arrayOf("java.lang.String"), "int"
        )
        return 0
    }

    override fun queryDownloadInfo(url: String): DownloadData? {

        moduleApiMonitor.onApiEnter(
            IMPLEMENTATION_ID,
            API_NAME,
            "com.bytedance.ttgame.module.download.DownloadService",
            "queryDownloadInfo",
            arrayOf("java.lang.String"), "com.bytedance.ttgame.module.download.api.DownloadData"
        )

        mContext?.let {
            val downloadStatusInfo =
                obtainDownloadTask(DownloadConfig.Builder(it, url).build())
                    .queryDownloadInfo()

            val downloadData = UserAgentProvider.toDownloadData(downloadStatusInfo)
            moduleApiMonitor.onApiExit(
                IMPLEMENTATION_ID,
                API_NAME,
                "com.bytedance.ttgame.module.download.DownloadService",
                "queryDownloadInfo",
                arrayOf("java.lang.String"),
                "com.bytedance.ttgame.module.download.api.DownloadData"
            )

            return downloadData
        }

        moduleApiMonitor.onApiExit(
            IMPLEMENTATION_ID,
            API_NAME,
            "com.bytedance.ttgame.module.download.DownloadService",
            "queryDownloadInfo",
            arrayOf("java.lang.String"), "com.bytedance.ttgame.module.download.api.DownloadData"
        )
        return null
    }

    /**
     * Clamps to 1..20, so 0 becomes 1 and 50 becomes 20. The log shows the requested value, not
     * the clamped one. Returns true even when the executor is not a ThreadPoolExecutor or rejects
     * the change.
     */
    override fun setDownlodingTaskCountMax(maxCount: Int): Boolean {

        moduleApiMonitor.onApiEnter(
            IMPLEMENTATION_ID,
            API_NAME,
            "com.bytedance.ttgame.module.download.DownloadService",
            "setDownlodingTaskCountMax",
            arrayOf("int"), "boolean"
        )

        val newCount = maxCount.coerceIn(1, 20)
        downloadingTaskCountMax.set(newCount)


        Timber.tag(TAG).i("setDownloadingTaskCountMax $maxCount")
        try {
            val mixDefaultThreadExecutor = DownloadComponentManager.getMixDefaultThreadExecutor()
            if (mixDefaultThreadExecutor is ThreadPoolExecutor) {
                val newMaxCount = downloadingTaskCountMax.get()
                // A core size above the current maximum is refused, so a growing pool raises the maximum first.
                if (newMaxCount > mixDefaultThreadExecutor.maximumPoolSize) mixDefaultThreadExecutor.maximumPoolSize = newMaxCount
                // When shrinking, core is lowered before maximum so core never exceeds maximum:
                // going from 5 to 3 sets core to 3, then max to 3. Core and max end equal.
                mixDefaultThreadExecutor.corePoolSize = newMaxCount
                mixDefaultThreadExecutor.maximumPoolSize = newMaxCount
            }
        } catch (exception: java.lang.Exception) {
            Timber.tag(TAG).e("catch Exception, error message is ${exception.message}")
        }

        moduleApiMonitor.onApiExit(
            IMPLEMENTATION_ID,
            API_NAME,
            "com.bytedance.ttgame.module.download.DownloadService",
            "setDownlodingTaskCountMax",
            arrayOf("int"), "boolean"
        )

        return true
    }

    /**
     * Reports the executor's live core size when it is a ThreadPoolExecutor, so the result
     * reflects the pool rather than the stored cap; otherwise it returns the stored cap. It does
     * not trigger checkInit.
     */
    override fun getDownlodingTaskCountMax(): Int {

        moduleApiMonitor.onApiEnter(
            IMPLEMENTATION_ID,
            API_NAME,
            "com.bytedance.ttgame.module.download.DownloadService",
            "getDownlodingTaskCountMax",
            arrayOf(), "int"
        )

        val mixDefaultThreadExecutor = DownloadComponentManager.getMixDefaultThreadExecutor()
        if (mixDefaultThreadExecutor is ThreadPoolExecutor) {
            val corePoolSize = mixDefaultThreadExecutor.corePoolSize

            moduleApiMonitor.onApiExit(
                IMPLEMENTATION_ID,
                API_NAME,
                "com.bytedance.ttgame.module.download.DownloadService",
                "getDownlodingTaskCountMax",
                arrayOf(), "int"
            )

            return corePoolSize
        }

        val maxCount = downloadingTaskCountMax.get()
        moduleApiMonitor.onApiExit(
            IMPLEMENTATION_ID,
            API_NAME,
            "com.bytedance.ttgame.module.download.DownloadService",
            "getDownlodingTaskCountMax",
            arrayOf(), "int"
        )
        return maxCount
    }

    /**
     * Like pauseDownload, it swaps in a URL-only config before applying the speed value. It does
     * nothing without a stored context.
     */
    override fun setThrottleNetSpeed(url: String, netSpeed: Long) {
        moduleApiMonitor.onApiEnter(
            IMPLEMENTATION_ID,
            API_NAME,
            "com.bytedance.ttgame.module.download.DownloadService",
            "setThrottleNetSpeed",
            arrayOf("java.lang.String", "long"), "void"
        )

        mContext?.let {
            obtainDownloadTask(DownloadConfig.Builder(it, url).build())
                .setThrottleNetSpeed(netSpeed)
        }

        moduleApiMonitor.onApiExit(
            IMPLEMENTATION_ID,
            API_NAME,
            "com.bytedance.ttgame.module.download.DownloadService",
            "setThrottleNetSpeed",
            arrayOf("java.lang.String", "long"), "void"
        )
    }

    /**
     * Triggers lazy init, then looks the task up by the id getTaskId derives from the config. A
     * hit takes the new config and is returned; a miss creates a DownloadTask and caches it under
     * that id.
     */
    override fun obtainDownloadTask(downloadConfig: DownloadConfig): IDownloadTask {

        moduleApiMonitor.onApiEnter(
            IMPLEMENTATION_ID,
            API_NAME,
            "com.bytedance.ttgame.module.download.DownloadService",
            "obtainDownloadTask",
            arrayOf("com.bytedance.ttgame.module.download.api.DownloadConfig"),
            "com.bytedance.ttgame.module.download.api.IDownloadTask"
        )

        checkInit()

        val downloadTaskId = UserAgentProvider.getTaskId(downloadConfig)

        (mDownloadTaskMap[downloadTaskId])?.let {
            (it as DownloadTask).setConfig(downloadConfig)

            moduleApiMonitor.onApiExit(
                IMPLEMENTATION_ID,
                API_NAME,
                "com.bytedance.ttgame.module.download.DownloadService",
                "obtainDownloadTask",
                arrayOf("com.bytedance.ttgame.module.download.api.DownloadConfig"),
                "com.bytedance.ttgame.module.download.api.IDownloadTask"
            )

            return it
        }

        // The id also serves as the task's string name. Only DownloadTask instances are stored,
        // which the cast above relies on.
        return DownloadTask(downloadConfig, downloadTaskId, downloadTaskId.toString()).apply {
            val map = this@DownloadService.mDownloadTaskMap

            val id = downloadTaskId
            map[id] = this

            moduleApiMonitor.onApiExit(
                IMPLEMENTATION_ID,
                API_NAME,
                "com.bytedance.ttgame.module.download.DownloadService",
                "obtainDownloadTask",
                arrayOf("com.bytedance.ttgame.module.download.api.DownloadConfig"),
                "com.bytedance.ttgame.module.download.api.IDownloadTask"
            )
        }
    }

    override fun obtainDownloadMultiTask(downloadMultiConfig: DownloadMultiConfig): IDownloadMultiTask {

        moduleApiMonitor.onApiEnter(
            IMPLEMENTATION_ID,
            API_NAME,
            "com.bytedance.ttgame.module.download.DownloadService",
            "obtainDownloadMultiTask",
            arrayOf("com.bytedance.ttgame.module.download.api.DownloadMultiConfig"),
            "com.bytedance.ttgame.module.download.api.IDownloadMultiTask"
        )

        checkInit()
        // The first time a config asks for autoResume, this may register the connectivity receiver
        // before the lookup.
        checkRegisterInit(downloadMultiConfig.autoResume)

        // The id is derived from the whole config list. The same list yields the cached
        // multi-task, which then takes the new config.
        val downloadMultiTaskId = UserAgentProvider.getMultiTaskId(downloadMultiConfig.configList)

        mDownloadMultiTask[downloadMultiTaskId]?.let {
            (it as DownloadMultiTask).config = downloadMultiConfig

            moduleApiMonitor.onApiExit(
                IMPLEMENTATION_ID,
                API_NAME,
                "com.bytedance.ttgame.module.download.DownloadService",
                "obtainDownloadMultiTask",
                arrayOf("com.bytedance.ttgame.module.download.api.DownloadMultiConfig"),
                "com.bytedance.ttgame.module.download.api.IDownloadMultiTask"
            )
            return it
        }

        return DownloadMultiTask(downloadMultiConfig).apply {
            val map = this@DownloadService.mDownloadMultiTask
            val id = downloadMultiTaskId
            map[id] = this

            moduleApiMonitor.onApiExit(
                IMPLEMENTATION_ID,
                API_NAME,
                "com.bytedance.ttgame.module.download.DownloadService",
                "obtainDownloadMultiTask",
                arrayOf("com.bytedance.ttgame.module.download.api.DownloadMultiConfig"),
                "com.bytedance.ttgame.module.download.api.IDownloadMultiTask"
            )
        }
    }

    /**
     * Returns null for ids not produced by obtainDownloadMultiTask on this instance.
     */
    fun getDownloadMultiTask(id: Int): IDownloadMultiTask? {
        return mDownloadMultiTask[id]
    }

    /**
     * Falls back to the main internal service's app context and SDK config when
     * initDownloadMonitor has not run. Without that service both values are null, and init still
     * runs with them.
     */
    private fun checkInit() {
        if (!isInit) {
            val mainInternal = ModuleManager.getService(IMainInternalService::class.java)
            init(mainInternal?.appContext, mainInternal?.sdkConfig)
            isInit = true
        }
    }

    /**
     * Registers at most one ConnectivityReceiver per process, on the first autoResume request. The
     * flag is set before the context check, so with no stored context nothing is registered,
     * either then or on later calls.
     */
    private fun checkRegisterInit(autoResume: Boolean) {

        if (!isRegister && autoResume) {
            isRegister = true
            mContext?.let {
                val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                it.registerReceiver(ConnectivityReceiver(), filter)
            }
        }
    }

    /**
     * Asks each cached DownloadMultiTask whose config has autoResume to retry, passing canResume
     * through; other entries are skipped.
     */
    fun resumeDownloadMultiTask(canResume: Boolean) {
        mDownloadMultiTask.forEach { entry ->
            if (entry.value is DownloadMultiTask) {
                (entry.value as DownloadMultiTask).run {
                    if (config.autoResume) {
                        retryIfRecoverable(canResume)
                    }
                }
            }
        }
    }

    /**
     * isInit and isRegister are shared by every DownloadService instance, while mContext and the
     * task maps belong to each instance.
     */
    companion object {
        private var isInit: Boolean = false
        private var isRegister: Boolean = false
        const val TAG = "DownloadService"
        /**
         * Read by DownloadMonitorInfo, which returns one of these, chosen by region, only for the
         * i18n flavor.
         */
        const val SINGAPORE_DOMAIN = "telemetry-sg.example"
        const val AMERICA_DOMAIN = "telemetry-us.example"
        /**
         * Key for this module's remote settings, used both to read them and to register the update
         * listener.
         */
        const val SETTINGS_ID = "gsdk_download_config"
        private const val IMPLEMENTATION_ID = "download:impl:DEFAULT"
        private const val API_NAME = "com.bytedance.ttgame.module.download.api.IDownloadService"
    }


}
