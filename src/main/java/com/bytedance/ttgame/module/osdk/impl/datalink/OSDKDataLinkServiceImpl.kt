/*
 * Forwards game lifecycle events (role and account registration and login, first activation,
 * payment and incoming URLs) to the data-link service obtained from GBCommonSDK. Every public
 * method first records its entry with moduleApiMonitor. It then checks that IOSDKCommonService is
 * present and reports active, and only then calls the data-link side inside a try block, so
 * failures are printed and logged instead of reaching the caller. Most null string arguments are
 * replaced by empty strings before forwarding. onPay also reads an asset config through getOptType
 * and reports only when its osdk_type equals OSDK_TYPE_DATALINK.
 */
package com.bytedance.ttgame.module.osdk.impl.datalink

import android.net.Uri
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.osdk.api.IOSDKCommonService
import com.bytedance.ttgame.module.osdk.api.IOSDKDataLinkService
import com.bytedance.ttgame.module.osdk.api.utils.OSDKLogger
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

class OSDKDataLinkServiceImpl : IOSDKDataLinkService {

    companion object {
        const val TAG  = "OSDKDataLinkServiceImpl"
        /**
         * onPay compares this value by string equality with the result of getOptType and reports a
         * payment only when they match.
         */
        const val OSDK_TYPE_DATALINK = "Omnichannel_DataLink"
    }

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Returns exactly what the data-link service returns, or false when the common service is
     * missing or inactive or the call throws. The open id comes from IAccountService for the app
     * context and falls back to an empty string when that service is absent or yields null. A null
     * role id also becomes an empty string.
     */
    override fun onRoleRegister(gameRoleId: String?): Boolean {
        moduleApiMonitor.onApiEnter("osdk:impl:datalink",
            IOSDKDataLinkService::class.java.canonicalName,
            this.javaClass.canonicalName, "onRoleRegister",
            arrayOf(String::class.java.canonicalName),
            Boolean::class.java.canonicalName)

        var result = false
        val osdkCommonService = ModuleManager.getService(IOSDKCommonService::class.java)
        if (osdkCommonService != null && osdkCommonService.isDouyinActive()) {
            try {
                val accountService: IAccountService? = ModuleManager.getService(IAccountService::class.java)
                result = GBCommonSDK.getService(IDataLinkService::class.java).onRoleRegister(accountService?.getSdkOpenId(
                    ModuleManager.getAppContext()
                ) ?: "", gameRoleId?:"")
            } catch (e: Exception) {
                e.printStackTrace()
                OSDKLogger.d(TAG, "onRoleRegister catch exception:" + e.message)
            }
        }
        return result
    }

    /**
     * Same flow as onRoleRegister, with gameRoleLastLoginTime forwarded unchanged. The monitor
     * records that parameter as the primitive name long, which is how the Kotlin Long appears from
     * Java.
     */
    override fun onRoleLogin(gameRoleId: String?, gameRoleLastLoginTime: Long): Boolean {
        moduleApiMonitor.onApiEnter("osdk:impl:datalink",
            IOSDKDataLinkService::class.java.canonicalName,
            this.javaClass.canonicalName, "onRoleLogin",
            arrayOf(String::class.java.canonicalName, "long"),
            Boolean::class.java.canonicalName)

        var result = false
        val osdkCommonService = ModuleManager.getService(IOSDKCommonService::class.java)
        if (osdkCommonService != null && osdkCommonService.isDouyinActive()) {
            try {
                val accountService: IAccountService? = ModuleManager.getService(IAccountService::class.java)
                result = GBCommonSDK.getService(IDataLinkService::class.java).onRoleLogin(accountService?.getSdkOpenId(
                    ModuleManager.getAppContext()
                ) ?: "", gameRoleId?:"", gameRoleLastLoginTime)
            } catch (e: Exception) {
                e.printStackTrace()
                OSDKLogger.d(TAG, "onRoleLogin catch exception:" + e.message)
            }
        }
        return result
    }

    /**
     * Reports activation only when ICoreInternalService says the user is new. If that service is
     * absent or isNewUser() is false, nothing is sent and only a log line is written. The
     * data-link result is logged, not returned.
     */
    override fun onGameActive() {
        moduleApiMonitor.onApiEnter("osdk:impl:datalink",
            IOSDKDataLinkService::class.java.canonicalName,
            this.javaClass.canonicalName, "onGameActive",
            arrayOf(),
            "void")

        //如果是新用户, 才调onGameActive方法, 否则不调
        val osdkCommonService = ModuleManager.getService(IOSDKCommonService::class.java)
        if (osdkCommonService != null && osdkCommonService.isDouyinActive()) {
            try {
                val coreInternalService = ModuleManager.getService(ICoreInternalService::class.java)
                if (coreInternalService != null && coreInternalService.isNewUser()) {
                    val result = GBCommonSDK.getService(IDataLinkService::class.java).onGameActive()
                    OSDKLogger.d(TAG, "onGameActive isNewUser,report result:$result")
                } else {
                    OSDKLogger.d(TAG, "onGameActive isNewUser false")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                OSDKLogger.d(TAG, "onGameActive catch exception:" + e.message)
            }
        }
    }

    /**
     * Unlike the role methods, this takes the open id from the argument instead of
     * IAccountService. A null id becomes an empty string, and the data-link result is only logged.
     */
    override fun onAccountRegister(sdkOpenId: String?) {
        moduleApiMonitor.onApiEnter("osdk:impl:datalink",
            IOSDKDataLinkService::class.java.canonicalName,
            this.javaClass.canonicalName, "onAccountRegister",
            arrayOf(String::class.java.canonicalName),
            "void")

        val osdkCommonService = ModuleManager.getService(IOSDKCommonService::class.java)
        if (osdkCommonService != null && osdkCommonService.isDouyinActive()) {
            try {
                val result = GBCommonSDK.getService(IDataLinkService::class.java).onAccountRegister(sdkOpenId?:"")
                OSDKLogger.d(TAG, "onAccountRegister result:$result")
            } catch (e: Exception) {
                e.printStackTrace()
                OSDKLogger.d(TAG, "onAccountRegister catch exception:" + e.message)
            }
        }
    }

    /**
     * Mirrors onAccountRegister, forwarding the last login time as given.
     */
    override fun onAccountLogin(sdkOpenId: String?, gameUserLastLoginTime: Long) {
        moduleApiMonitor.onApiEnter("osdk:impl:datalink",
            IOSDKDataLinkService::class.java.canonicalName,
            this.javaClass.canonicalName, "onAccountLogin",
            arrayOf(String::class.java.canonicalName, "long"),
            "void")

        val osdkCommonService = ModuleManager.getService(IOSDKCommonService::class.java)
        if (osdkCommonService != null && osdkCommonService.isDouyinActive()) {
            try {
                val result = GBCommonSDK.getService(IDataLinkService::class.java).onAccountLogin(sdkOpenId?:"", gameUserLastLoginTime)
                OSDKLogger.d(TAG, "onAccountLogin result:$result")
            } catch (e: Exception) {
                e.printStackTrace()
                OSDKLogger.d(TAG, "onAccountLogin catch exception:" + e.message)
            }
        }
    }

    /**
     * Null sdkOpenId and gameOrderId become empty strings. gameRoleId, productId, productName and
     * productDesc are forwarded as they are, possibly null, and totalAmount is passed unchanged.
     */
    override fun onPay(
        sdkOpenId: String?,
        gameRoleId: String?,
        gameOrderId: String?,
        totalAmount: Long,
        productId: String?,
        productName: String?,
        productDesc: String?
    ) {
        moduleApiMonitor.onApiEnter("osdk:impl:datalink",
            IOSDKDataLinkService::class.java.canonicalName,
            this.javaClass.canonicalName, "onPay",
            arrayOf(String::class.java.canonicalName, String::class.java.canonicalName, String::class.java.canonicalName, "long",
            String::class.java.canonicalName, String::class.java.canonicalName, String::class.java.canonicalName),
            "void")

        val osdkCommonService = ModuleManager.getService(IOSDKCommonService::class.java)
        if (osdkCommonService != null && osdkCommonService.isDouyinActive()) {
            try {
                // getOptType reads the asset file on every call. Any exception it throws, such as
                // the one AssetManager.open raises for a missing asset, lands in the catch below
                // and the payment goes unreported.
                val osdkType = getOptType()
                OSDKLogger.d(TAG, "onPay optType:$osdkType")
                //如果是OSDK项目, 才调onPay
                if (OSDK_TYPE_DATALINK == osdkType) {
                    // Example: osdk_type "Omnichannel_DataLink" leads to this call, while a config
                    // without the key makes getOptType return "" and the report is skipped.
                    val result = GBCommonSDK.getService(IDataLinkService::class.java).onPay(
                        sdkOpenId?:"",
                        gameRoleId,
                        gameOrderId?:"",
                        totalAmount,
                        productId,
                        productName,
                        productDesc
                    )
                    OSDKLogger.d(TAG, "onPay result:$result")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                OSDKLogger.d(TAG, "onPay catch exception:" + e.message)
            }
        }
    }

    /**
     * Passes the URI, in its string form, to GBCommonSDK.handleOpenURL and not to the data-link
     * service. The result is only logged.
     */
    override fun handleOpenUrl(uri: Uri?) {
        moduleApiMonitor.onApiEnter("osdk:impl:datalink",
            IOSDKDataLinkService::class.java.canonicalName,
            this.javaClass.canonicalName, "handleOpenUrl",
            arrayOf(Uri::class.java.canonicalName),
            "void")

        val osdkCommonService = ModuleManager.getService(IOSDKCommonService::class.java)
        if (osdkCommonService != null && osdkCommonService.isDouyinActive()) {
            try {
                OSDKLogger.d(TAG, "handleOpenUrl uri:$uri")
                val result = GBCommonSDK.handleOpenURL(uri.toString())
                OSDKLogger.d(TAG, "handleOpenUrl result:$result")
            } catch (e: Exception) {
                e.printStackTrace()
                OSDKLogger.d(TAG, "handleOpenUrl exception:" + e.message)
            }
        }
    }

    /**
     * Parses gamelive_union/config.json from the app assets into a Map with Gson. It returns the
     * osdk_type entry when that entry is a string. For example, {"osdk_type": 3} yields "" because
     * Gson reads the number as a Double and the safe cast fails.
     */
    private fun getOptType() : String {
        val stream: InputStream? = ModuleManager.getAppContext()?.resources?.assets?.open("gamelive_union/config.json")
        val streamReader = InputStreamReader(stream)
        val reader = BufferedReader(streamReader)
        val gson = Gson()
        // use closes the reader, and with it the asset stream, after parsing even when fromJson
        // throws. Such an exception still propagates to onPay.
        val optType = reader.use { r ->
            gson.fromJson(BufferedReader(r), Map::class.java)?.get("osdk_type")?.let {
                it as? String
            }
        }
        // A null parse result, a missing key or a non-string value all end here as an empty
        // string.
        return optType?:""
    }
}
