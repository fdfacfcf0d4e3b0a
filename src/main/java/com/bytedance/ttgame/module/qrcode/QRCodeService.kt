/*
 * Starts a QR code scan from an Activity after two checks, the ABI check first and then the
 * network check. Each failing check sends the optional callback a GSDKError with a localized
 * message and returns early. When both pass, the main service adjusts the activity's locale. Then
 * the permission activity is started with a ScanResultReceiver that holds the activity, the
 * callback and a main-looper Handler.
 */
package com.bytedance.ttgame.module.qrcode

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.qrcode.api.IQRCodeService
import com.bytedance.ttgame.module.qrcode.api.IScanResultCallback

import gsdk.impl.qrcode.DEFAULT.AbiChecker

class QRCodeService : IQRCodeService {
    val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor();

    private val NET_WORK_ERROR = -340001
    private val EMULATOR_ERROR = -340003

    override fun scanQRCode(activity: Activity, callback: IScanResultCallback?) {
        // Records entry into scanQRCode with the module id, interface, implementing class,
        // parameter types and return type.
        moduleApiMonitor.onApiEnter("qrcode:impl:DEFAULT", "com.bytedance.ttgame.module.qrcode.api.IQRCodeService"
            , "com.bytedance.ttgame.module.qrcode.QRCodeService", "scanQRCode"
            , arrayOf("android.app.Activity", "com.bytedance.ttgame.module.qrcode.api.IScanResultCallback"), "void")
        if (AbiChecker.isAbiNotSupported()) {
            callback?.onFailed(GSDKError(EMULATOR_ERROR,
                ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.resources
                    .getString(R.string.gsdk_qrcode_abi_not_support)))
            return
        }

        val context = activity as Context
        if (!isNetworkAvailable(context)) {
            callback?.onFailed(GSDKError(NET_WORK_ERROR,
                ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.resources
                    .getString(R.string.gsdk_account_network_error)))
            return
        }

        val mainService = ModuleManager.getService(IMainInternalService::class.java)
        // If no main service is registered, the locale change is skipped.
        mainService?.changeContextLocale(context)
        RequestPermissionActivity.Companion
            .requestPermission(context, ScanResultReceiver(activity, callback,
                Handler(Looper.getMainLooper())))
    }

    private fun isNetworkAvailable(context: Context): Boolean {
        return try {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            val cm = context.getSystemService("connectivity") as ConnectivityManager
            val info = cm.activeNetworkInfo
            // activeNetworkInfo is null when there is no active network, which counts as
            // unavailable.
            info != null && info.isConnected
        } catch (e: Exception) {
            // Any exception, such as a SecurityException when network-state permission is missing,
            // is reported as no network.
            false
        }

    }
}
