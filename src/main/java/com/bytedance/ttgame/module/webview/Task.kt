/*
 * Boot task whose init sets up the web-view bridge through WebViewService, but only in the main
 * process or in a process whose name contains "gsdk_webview". After that, it starts
 * WebViewDebugHelper when the core service reports debug mode and an application context exists.
 */
package com.bytedance.ttgame.module.webview

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import gsdk.impl.webview.DEFAULT.WebViewDebugHelper

class Task constructor(context: SubModuleContext) : BootTask(context) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun init() {
        // When PatchProxy.proxy returns a non-null result for this method, init does nothing else.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "488c9ad3c51e87ffe95c2bf27c905288") != null) {
            return
        }
        // Only the main process and the webview process set up the bridge
        if (!ProcessUtils.isInMainProcess(ModuleManager.appContext)) {
            val processName = ProcessUtils.getProcessName(ModuleManager.appContext)
            if (!processName.contains("gsdk_webview")) {
                return
            }
        }
        (ModuleManager.getService(IWebViewService::class.java) as WebViewService).initBridge()
        // If no ICoreInternalService is registered, the value falls back to false and the debug
        // helper is not started.
        val isDebug = ModuleManager.getService(ICoreInternalService::class.java)?.isDebug() ?: false
        if (isDebug && ModuleManager.appContext != null) {
            WebViewDebugHelper.instance.init()
        }
    }
}
