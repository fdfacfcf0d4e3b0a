/*
 * Fetches a strategy config from the server for one of three scenes. While that config stays
 * inside its time window and the matching remote switch is on, each strategy tick starts a send
 * session for every target. onInit launches the common and big-packet jobs once in the main
 * process, and startManually runs the game scene until endManually cancels it. Every job writes
 * the shared systemInfoInterval and fpsInterval fields that the per-second monitor loops read, so
 * the job that loaded its config last sets the cadence of all monitors.
 */
package com.bytedance.ttgame.module.geas

import android.content.Context
import com.bytedance.ttgame.library.boot_manager.BootManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.geas.api.IGeasService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils

import gsdk.impl.geas.DEFAULT.GeasApi
import gsdk.impl.geas.DEFAULT.GeasHost
import gsdk.impl.geas.DEFAULT.GeasLog
import gsdk.impl.geas.DEFAULT.GeasMonitor
import gsdk.impl.geas.DEFAULT.GeasSession
import gsdk.impl.geas.DEFAULT.GeasSettings
import gsdk.impl.geas.DEFAULT.SendTarget
import gsdk.impl.geas.DEFAULT.StrategyConfig
import gsdk.impl.geas.DEFAULT.StrategyData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ticker

import timber.log.Timber

class GeasService : IGeasService {

    companion object {
        private const val TAG = "{gsdk_udp}"

        /**
         * Scene ids are passed to each GeasSession, and fetchConfig uses them to choose the config
         * name; SCENE_GAME falls into its else branch.
         */
        private const val SCENE_COMMON = 0
        private const val SCENE_GAME = 1
        private const val SCENE_BIG_PACKET = 2

        private const val CONFIG_NAME_COMMON = "common"
        private const val CONFIG_NAME_BIG_PACKET = "big_packet"
        private const val CONFIG_NAME_GAME = "game"
    }

    /**
     * Only the main process does any setup, and the initialized flag turns later calls into
     * no-ops. The settings listener is registered before the two auto jobs are launched.
     */
    fun onInit(context: Context) {
        if (ProcessUtils.isInMainProcess(context)) {
            if (!initialized) {
                initialized = true
                // 初始化 geas
                Timber.tag(TAG).i("onInit")
                fetchSettings(context)
                if (mJobAutoCommon?.isActive == true) {
                    mJobAutoCommon?.cancel()
                }
                if (mJobAutoBigPacket?.isActive == true) {
                    mJobAutoBigPacket?.cancel()
                }
                Timber.tag(TAG).i("GPU_MODE: ${GeasMonitor.instance.gpuMode()}")
                startCommonAutoJob()
                startBigPacketAutoJob()
            }
        }
    }

    private var initialized = false

    /**
     * Each job is launched in its own root CoroutineScope, so cancelling the handle is the only
     * way to stop it and the session coroutines under it.
     */
    private var mJobAutoCommon: Job? = null
    private var mJobAutoBigPacket: Job? = null
    private var mJobManually: Job? = null

    /**
     * Follows the same flow as the common job, with two extra stop checks on every tick: the
     * big-packet switch and a bigPacketSize above zero. Once any check fails the job stays
     * stopped.
     */
    private fun startBigPacketAutoJob() {
        mJobAutoBigPacket = CoroutineScope(Dispatchers.Default).launch(BigPacketExceptionHandler()) {
            Timber.tag(TAG).i("start BigPacket fetchConfig")
            GeasLog.log("start BigPacket fetchConfig")
            val strategyData = fetchConfig(SCENE_BIG_PACKET)
                    ?: return@launch
            // Config intervals are in milliseconds, and the monitor ticks once per second. For
            // example, 5000 becomes 5, so collection happens on every fifth tick; any value under
            // 1000 becomes 0, which turns that collection off.
            systemInfoInterval = strategyData.config().systemInfoInterval() / 1000
            fpsInterval = strategyData.config().fpsInterval() / 1000
            // This guards the division: a value of 5000 gives the monitor 60000 / 5000 = 12, while
            // 0 leaves its previous setting alone.
            if (strategyData.config().systemInfoInterval() != 0) {
                GeasMonitor.instance.setSystemInfoInterval(60000 / strategyData.config().systemInfoInterval())
            }
            if (strategyData.config().fpsInterval() != 0) {
                GeasMonitor.instance.setFpsInterval(60000 / strategyData.config().fpsInterval())
            }
            Timber.tag(TAG).i("BigPacket strategyData:$strategyData")
            GeasLog.log("BigPacket strategyData:$strategyData")

            // The monitor is a child of this job, so cancelling the job stops it. It also keeps
            // the job active after the strategy loop breaks, because a job waits for its children.
            startMonitor(this, strategyData.config())

            // With initialDelayMillis set to 0 the first round runs at once, and later rounds
            // follow every strategyInterval ms.
            val tickerChannel = ticker(delayMillis = strategyData.config().strategyInterval(), initialDelayMillis = 0L)
            // The ticker's producer is not a child of this job, so it must be cancelled explicitly
            // when the job completes or is cancelled.
            coroutineContext[Job]!!.invokeOnCompletion { tickerChannel.cancel() }
            while (!tickerChannel.isClosedForReceive) {
                tickerChannel.receive()
                // This is checked on every tick because validConfig compares against the current
                // clock, so the loop ends once endTime has passed.
                if (!validConfig(strategyData.config())) {
                    Timber.tag(TAG).i("BigPacket Config is not valid")
                    GeasLog.log("BigPacket Config is not valid")
                    tickerChannel.cancel()
                    break
                }
                if (!GeasSettings.isBigPacketEnabled()) {
                    tickerChannel.cancel()
                    break
                }
                if (strategyData.config().bigPacketSize() <= 0) {
                    tickerChannel.cancel()
                    break
                }
                // Each target gets its own session in this job's scope. The loop does not wait for
                // earlier sessions, so rounds overlap when sending plus endDelay takes longer than
                // strategyInterval. extraInfo is read here on each tick.
                strategyData.targets().forEach { target ->
                    start(this, SCENE_BIG_PACKET, strategyData.config(), target, map = extraInfo)
                }
            }
        }
    }

    /**
     * Loads the common config once, applies its monitor intervals and starts the monitor. It then
     * runs send rounds until the config leaves its window or the common switch turns off. A null
     * config ends the job before any monitor starts.
     */
    private fun startCommonAutoJob() {
        mJobAutoCommon = CoroutineScope(Dispatchers.Default).launch(CommonExceptionHandler()) {
            Timber.tag(TAG).i("start common fetchConfig")
            GeasLog.log("start common fetchConfig")
            val strategyData = fetchConfig(SCENE_COMMON)
                    ?: return@launch

            systemInfoInterval = strategyData.config().systemInfoInterval() / 1000
            fpsInterval = strategyData.config().fpsInterval() / 1000
            if (strategyData.config().systemInfoInterval() != 0) {
                GeasMonitor.instance.setSystemInfoInterval(60000 / strategyData.config().systemInfoInterval())
            }
            if (strategyData.config().fpsInterval() != 0) {
                GeasMonitor.instance.setFpsInterval(60000 / strategyData.config().fpsInterval())
            }
            Timber.tag(TAG).i("strategyData:$strategyData")
            GeasLog.log("strategyData:$strategyData")
            startMonitor(this, strategyData.config())
            val tickerChannel = ticker(delayMillis = strategyData.config().strategyInterval(), initialDelayMillis = 0L)
            coroutineContext[Job]!!.invokeOnCompletion { tickerChannel.cancel() }
            while (!tickerChannel.isClosedForReceive) {
                tickerChannel.receive()
                if (!validConfig(strategyData.config())) {
                    Timber.tag(TAG).i("Config is not valid")
                    GeasLog.log("Config is not valid")
                    tickerChannel.cancel()
                    break
                }
                // Once the switch reads off, the loop ends and does not resume if the switch later
                // turns back on.
                if (!GeasSettings.isCommonEnabled()) {
                    tickerChannel.cancel()
                    break
                }
                strategyData.targets().forEach { target ->
                    start(this, SCENE_COMMON, strategyData.config(), target, map = extraInfo)
                }
            }
        }
    }

    /**
     * Counts one-second ticks and rereads the shared intervals on each tick. When the count is a
     * multiple of an interval, it collects or stops each metric according to that metric's switch.
     * For example, fpsInterval 3 acts on ticks 3, 6 and 9, and an interval of 0 skips that metric.
     */
    private fun startMonitor(coroutineScope: CoroutineScope,
                             config: StrategyConfig) {
        coroutineScope.launch(Dispatchers.IO) {
            var count = 0
            val tickerChannel = ticker(delayMillis = 1000L, initialDelayMillis = 0L)
            coroutineContext[Job]!!.invokeOnCompletion { tickerChannel.cancel() }
            while (!tickerChannel.isClosedForReceive) {
                tickerChannel.receive()
                count += 1
                // system info
                val sysInterval = systemInfoInterval
                if (sysInterval != 0 && count % sysInterval == 0) {
                    if (GeasSettings.isCpuUsageEnabled()) {
                        GeasMonitor.instance.startCpuUsage()
                    } else {
                        GeasMonitor.instance.stopCpuUsage()
                    }
                    if (GeasSettings.isDbmEnabled()) {
                        GeasMonitor.instance.collectDbm()
                    } else {
                        GeasMonitor.instance.stopDbm()
                    }
                    if (GeasSettings.isNetPacketsEnabled()) {
                        GeasMonitor.instance.collectNetPackets(config.systemInfoInterval())
                    } else {
                        GeasMonitor.instance.stopNetPackets()
                    }
                }
                // fps
                val fpsIntervalNow = fpsInterval
                if (fpsIntervalNow != 0 && count % fpsIntervalNow == 0) {
                    if (GeasSettings.isFpsEnabled()) {
                        GeasMonitor.instance.collectFps()
                    } else {
                        GeasMonitor.instance.stopFps()
                    }
                }
            }
        }
    }

    /**
     * These are shared by all jobs: each job overwrites them when its config loads, and every
     * running monitor reads the latest values.
     */
    private var systemInfoInterval = 0
    private var fpsInterval = 0

    private var extraInfo: Map<String, Any>? = null

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    private val baseUrl = GeasHost.getGeasHost()
    /**
     * Returns silently until BootManager reports the module as initialized. Each call cancels the
     * previous manual run first, so only the newest address and tag are used. This run starts no
     * monitor, but it still overwrites the shared intervals.
     */
    override fun startManually(address: String, tag: String) {
        moduleApiMonitor.onApiEnter("geas:impl:DEFAULT", "com.bytedance.ttgame.module.geas.api.IGeasService", "com.bytedance.ttgame.module.geas.GeasService", "startManually", arrayOf("java.lang.String", "java.lang.String"), "void")
        if (!BootManager.getInstance().isModuleInit(IGeasService::class.simpleName)) {
            return
        }
        mJobManually?.cancel()
        mJobManually = CoroutineScope(Dispatchers.Default).launch(GameExceptionHandler()) {
            Timber.tag(TAG).i("start game fetchConfig")
            GeasLog.log("start game fetchConfig")
            // Captured before the config fetch and passed unchanged to every session in this run.
            val startTimeMills = System.currentTimeMillis()
            // This check runs inside the new job, so a blank argument still cancels the previous
            // manual run.
            if (address.isBlank() || tag.isBlank()) {
                Timber.tag(TAG).e("address is null or tag is null")
                return@launch
            }
            val strategyData = fetchConfig(SCENE_GAME, address = address) ?: return@launch

            systemInfoInterval = strategyData.config().systemInfoInterval() / 1000
            fpsInterval = strategyData.config().fpsInterval() / 1000

            if (strategyData.config().systemInfoInterval() != 0) {
                GeasMonitor.instance.setSystemInfoInterval(60000 / strategyData.config().systemInfoInterval())
            }
            if (strategyData.config().fpsInterval() != 0) {
                GeasMonitor.instance.setFpsInterval(60000 / strategyData.config().fpsInterval())
            }

            Timber.tag(TAG).i("strategyData:$strategyData")
            GeasLog.log("strategyData:$strategyData")

            val tickerChannel = ticker(delayMillis = strategyData.config().strategyInterval(), initialDelayMillis = 0L)
            coroutineContext[Job]!!.invokeOnCompletion { tickerChannel.cancel() }
            while (!tickerChannel.isClosedForReceive) {
                tickerChannel.receive()
                if (!validConfig(strategyData.config())) {
                    Timber.tag(TAG).i("Config is not valid")
                    GeasLog.log("Config is not valid")
                    tickerChannel.cancel()
                    break
                }
                // Turning the scene switch off ends this run until startManually is called again.
                if (!GeasSettings.isSceneEnabled()) {
                    tickerChannel.cancel()
                    break
                }
                strategyData.targets().forEach { target ->
                    start(this, SCENE_GAME,
                            strategyData.config(),
                            target,
                            tag,
                            address,
                            startTimeMills,
                            extraInfo)
                }
            }
        }

    }

    /**
     * Only reports the call; onInit performs the real setup.
     */
    @Deprecated("280版本后不需要接入方手动调用")
    override fun init() {
        moduleApiMonitor.onApiEnter("geas:impl:DEFAULT", "com.bytedance.ttgame.module.geas.api.IGeasService", "com.bytedance.ttgame.module.geas.GeasService", "init", arrayOf(), "void")
    }

    /**
     * Cancelling the manual job also cancels its child send coroutines, and their completion
     * handlers then stop their sessions.
     */
    override fun endManually() {
        moduleApiMonitor.onApiEnter("geas:impl:DEFAULT", "com.bytedance.ttgame.module.geas.api.IGeasService", "com.bytedance.ttgame.module.geas.GeasService", "endManually", arrayOf(), "void")
        if (!BootManager.getInstance().isModuleInit(IGeasService::class.simpleName)) {
            return
        }
        mJobManually?.cancel()
    }

    /**
     * The new map reaches sessions started on later ticks; sessions already running keep the map
     * they were given.
     */
    override fun setExtraParams(map: Map<String, Any>) {
        moduleApiMonitor.onApiEnter("geas:impl:DEFAULT", "com.bytedance.ttgame.module.geas.api.IGeasService", "com.bytedance.ttgame.module.geas.GeasService", "setExtraParams", arrayOf("java.util.Map"), "void")
        if (!BootManager.getInstance().isModuleInit(IGeasService::class.simpleName)) {
            return
        }
        this.extraInfo = map
    }

    /**
     * Opens the receive side before any send, then launches a child coroutine that sends sendCount
     * packets sendInterval ms apart, waits endDelay ms and stops the session. For example, count
     * 3, interval 200 and endDelay 1000 send at about 0, 200 and 400 ms and stop near 1400 ms; a
     * count of 0 only waits and stops.
     */
    private fun start(coroutineScope: CoroutineScope,
                      scene: Int,
                      config: StrategyConfig,
                      target: SendTarget,
                      tag: String = "",
                      address: String = "",
                      startTimeMills: Long = 0,
                      map: Map<String, Any>?
                      ) {
        val session = GeasSession(scene, config, target, tag, address, startTimeMills, map)
        Timber.tag(TAG).i("${session.name()}:startReceive, Scene: $scene")
        GeasLog.log("${session.name()}:startReceive, Scene: $scene")
        session.startReceive()
        Timber.tag(TAG).i("${session.name()}:startSend, Scene: $scene")
        GeasLog.log("${session.name()}:startSend, Scene: $scene")
        coroutineScope.launch {
            // multi 个 interval
            val tickerChannel = ticker(delayMillis = config.sendInterval(), initialDelayMillis = 0L)
            coroutineContext[Job]!!.invokeOnCompletion { tickerChannel.cancel() }
            for (i in 0 until config.sendCount()) {
                tickerChannel.receive()
                Timber.tag(TAG).d("${session.name()}:send---> $i, Scene: $scene")
                GeasLog.log("${session.name()}:send---> $i, Scene: $scene")
                session.send(
                        target.host(),
                        target.port(),
                        config.content() ?: "",
                        i
                )
            }
            tickerChannel.cancel()
            // The default initialDelayMillis equals delayMillis, so this single receive waits the
            // full endDelay.
            val duration = ticker(delayMillis = config.endDelay().toLong())
            coroutineContext[Job]!!.invokeOnCompletion { duration.cancel() }
            duration.receive()
            Timber.tag(TAG).i("${session.name()} endSend, Scene: $scene")
            GeasLog.log("${session.name()} endSend, Scene: $scene")
            session.stop()
        }.invokeOnCompletion { cause ->
            // A run ended early (endManually cancels it) stops its session too: socket and receiver.
            if (cause != null) session.stop()
        }
    }

    /**
     * Returns true only while System.currentTimeMillis lies between startTime and endTime, with
     * both ends inclusive.
     */
    private fun validConfig(config: StrategyConfig): Boolean {
        if (System.currentTimeMillis() < config.startTime().toLong()
                || System.currentTimeMillis() > config.endTime().toLong()) {
            return false
        }
        return true
    }

    /**
     * Makes a blocking Retrofit call on the IO dispatcher, building a fresh Retrofit for baseUrl
     * each time. A missing body or missing data yields null, which ends the calling job. An
     * exception thrown by the call instead reaches that job's exception handler. The auto jobs
     * pass an empty address.
     */
    private suspend fun fetchConfig(scene: Int, address: String = ""): StrategyData? {
        return withContext(Dispatchers.IO) {
            // 构造出支持 GeasApi 的 Retrofit
            val retrofit = (ModuleManager.getService(IRetrofitService::class.java)!! as IRetrofitService)
                    .createNewRetrofit(baseUrl).create(GeasApi::class.java)
            // 同步请求接口，并获取返回结果
            val response = when (scene) {
                SCENE_COMMON -> {
                    // common config
                    retrofit.getConfig(CONFIG_NAME_COMMON, address).execute().body()
                }
                SCENE_BIG_PACKET -> {
                    // big packet config
                    retrofit.getConfig(CONFIG_NAME_BIG_PACKET, address).execute().body()
                }
                else -> {
                    // game config
                    retrofit.getConfig(CONFIG_NAME_GAME, address).execute().body()
                }
            }
            GeasLog.log("Scene: $scene getConfig: code is ${response?.code()},message is ${response?.message()}")
            // 解析 response 对象获取网络请求结果数据
            return@withContext response?.data()
        }
    }

    /**
     * Only registers SettingUpdateListener for the setting key. With a null context or no cache
     * service, the GeasSettings switches keep their current values.
     */
    private fun fetchSettings(context: Context?) {
        if (context == null) {
            return
        }
        // 获取缓存服务
        val cacheService =
                ModuleManager.getService<ICacheService>(ICacheService::class.java)
        cacheService?.addRemoteUpdateListener(
                "gsdk_diagnosis_setting",
                SettingUpdateListener()
        )
    }
}
