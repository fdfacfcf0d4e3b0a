/*
 * Registers QQ and QZone share bridges with the React Native engine service and passes activity
 * results to a QQ share result handler. Both methods first report the call to the API monitor.
 */
package com.bytedance.ttgame.module.share

import android.content.Intent
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.rn.api.IRNEngineService
import gsdk.impl.share.qq.QQShareBridge
import gsdk.impl.share.qq.QQShareResultHandler
import gsdk.impl.share.qq.QZoneShareModule

class QQShareService : IQQShareService
{
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun initQQShareModule() {
        moduleApiMonitor.onApiEnter("share:impl:qq", "com.bytedance.ttgame.module.share.IQQShareService", "com.bytedance.ttgame.module.share.QQShareService", "initQQShareModule", arrayOf(), "void")
        // The engine service is looked up separately for each bridge, and if it is absent, that
        // registration is skipped.
        ModuleManager.getService<IRNEngineService>(IRNEngineService::class.java)?.registerRNAPI(QQShareBridge())
        ModuleManager.getService<IRNEngineService>(IRNEngineService::class.java)?.registerRNAPI(QZoneShareModule())
    }

    override fun handleShareResult(requestCode: Int, resultCode: Int, data: Intent?) {
        moduleApiMonitor.onApiEnter("share:impl:qq", "com.bytedance.ttgame.module.share.IQQShareService", "com.bytedance.ttgame.module.share.QQShareService", "handleShareResult", arrayOf("int", "int", "android.content.Intent"), "void")
        // A new handler instance is created for every result, and none is kept between calls.
        QQShareResultHandler().handleResult(requestCode, resultCode, data)
    }
}
