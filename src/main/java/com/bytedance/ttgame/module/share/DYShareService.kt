/*
 * Registers a Douyin share bridge with the React Native engine service on init, after first
 * reporting the call to the API monitor.
 */
package com.bytedance.ttgame.module.share

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.rn.api.IRNEngineService
import gsdk.impl.share.douyin.DouyinShareBridge

class DYShareService : IDYShareService
{
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun initDyShareModule() {
        moduleApiMonitor.onApiEnter("share:impl:douyin", "com.bytedance.ttgame.module.share.IDYShareService", "com.bytedance.ttgame.module.share.DYShareService", "initDyShareModule", arrayOf(), "void")
        // If the module manager returns no engine service, registration is silently skipped.
        ModuleManager.getService<IRNEngineService>(IRNEngineService::class.java)?.registerRNAPI(DouyinShareBridge())
    }
}
