/*
 * Implements the cloud-game account service on top of the union account service: login and logout
 * are forwarded to IUnionService, and their results are mapped back onto the OSDK callback types.
 * Login wires in two helpers. LoginCodeGenDelegateAdapter calls back into reportLoginCode and
 * getRiskControlInfo, and an anonymous callback builds LoginUserInfo and reports the outcome as an
 * osdk_login_result event. Log and common services are looked up once and shared through the
 * companion object. Every method lets a non-null PatchProxy result replace its body, and each
 * overridden method then records the call with moduleApiMonitor.
 */
package com.bytedance.ttgame.module.osdk.impl.unionaccount

import android.app.Activity
import com.bytedance.ttgame.library.api_common.annotations.ServiceVariant
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService
import com.bytedance.ttgame.module.osdk.api.IOSDKCommonService
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.union.api.IUnionService
import com.bytedance.ttgame.tob.optional.union.api.account.GameLoginInfo
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.HashMap

@ServiceVariant(variant = "unionaccount")
class OsdkCloudGameServiceImpl : IOSDKCloudGameService {

    companion object {

        /**
         * Tag passed with every log line written by this service and its adapters.
         */
        const val LOG_PREF = "[OSDK]"

        // Robust patch redirect
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Resolved once, when the companion is first initialised; a service not registered by then
         * stays null for the life of the process, and every log call made through it is skipped by
         * ?.
         */
        private val logImp: IGLogService? = ModuleManager.getService(IGLogService::class.java)
        private val commonService: IOSDKCommonService? = ModuleManager.getService(IOSDKCommonService::class.java)

        fun getLogService() : IGLogService? {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "82397646fb91fb8aa45f4f00b92a4356")
            if (result != null) {
                return result.result as IGLogService?
            }
            return logImp
        }

        fun getCommonService() : IOSDKCommonService? {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "dba72cefa873c96a9c5a5527aec7f1ed")
            if (result != null) {
                return result.result as IOSDKCommonService?
            }
            return commonService
        }

    }

    /**
     * Login runs through IUnionService; if GBCommonSDK has no such service, the ?. call skips the
     * request and callBack is never invoked.
     */
    override fun loginByGameAccount(
        context: Activity?,
        gameUserId: String,
        genCodeDelegate: IOSDKCloudGameService.IOSDKGameLoginCodeGenDelegate?,
        callBack: IOSDKCloudGameService.IOSDKLoginCallBack?
    ) {
        if (PatchProxy.proxy(arrayOf(context, gameUserId, genCodeDelegate, callBack), this, changeQuickRedirect, false, "29dd8ebae1ddfd415950145c48a75674") != null) {
            return
        }

        // The string arguments describe the signature above: module, interface, implementing
        // class, method name, parameter types and return type.
        moduleApiMonitor.onApiEnter("osdk:impl:unionaccount",
            "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService",
            "com.bytedance.ttgame.module.osdk.impl.unionaccount.OsdkCloudGameServiceImpl",
            "loginByGameAccount", arrayOf("android.app.Activity",
            "java.lang.String",
            "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService\$IOSDKGameLoginCodeGenDelegate",
            "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService\$IOSDKLoginCallBack"),
            "void")

        logImp?.i(LOG_PREF, "loginByGameAccount gameUserId:" + gameUserId + ", isCloudRuntime:"
                + commonService?.isCloudRuntime())

        // Wraps genCodeDelegate with this instance so code generation can reach reportLoginCode
        // and getRiskControlInfo, and passes an anonymous callback that converts the union result.
        GBCommonSDK.getService(IUnionService::class.java)?.loginByGameAccount(context, GameLoginInfo(gameUserId), LoginCodeGenDelegateAdapter(genCodeDelegate, this), object :
            IAccountCallback<UserInfoResult> {

            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onFailed(error: UserInfoResult?) {
                if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, "f5ec4b7779e2ec22d2b7f82ec7d90edb") != null) {
                    return
                }

                // error and data are asserted non-null, so a null result from the union service
                // throws NullPointerException.
                handleLoginFailure(error!!)
            }

            override fun onSuccess(data: UserInfoResult?) {
                if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, "7cca8969f75e6675b9ef02202780cc47") != null) {
                    return
                }

                handleLoginSuccess(data!!)
            }

            fun handleLoginSuccess(result: UserInfoResult) {
                if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, "553b0002f1e21332035753017e068cf4") != null) {
                    return
                }

                // Copies the union result into LoginUserInfo field by field; a missing data or
                // extraData leaves each field at the fallback after ?:, for example userId 0,
                // ageType -1 and userType 2, or null for the string fields.
                val userInfo = IOSDKCloudGameService.LoginUserInfo()
                userInfo.accessToken = result.data?.token
                userInfo.userId = result.data?.extraData?.userId ?: 0
                userInfo.age = result.data?.extraData?.age ?: 0
                userInfo.ageType = result.data?.extraData?.ageType ?: -1
                userInfo.identityType = result.data?.extraData?.identityType ?: 0
                userInfo.userType = result.data?.extraData?.userType ?: 2
                userInfo.channel = result.data?.extraData?.channel
                userInfo.channelId = result.data?.extraData?.channelId
                userInfo.nickname = result.data?.extraData?.nickname
                userInfo.avatarUrl = result.data?.extraData?.avatarUrl
                userInfo.token = result.data?.extraData?.token
                userInfo.isVerified = result.data?.extraData?.isVerified ?: false
                userInfo.isNewUser = result.data?.extraData?.isNewUser ?: false
                userInfo.isBound = result.data?.extraData?.isBound ?: false
                userInfo.hasPwd = result.data?.extraData?.isHasPwd ?: false
                userInfo.mobile = result.data?.extraData?.mobile
                userInfo.ttUserId = result.data?.extraData?.ttUserId ?: 0
                userInfo.isDeviceEntrance = result.data?.extraData?.isDeviceEntrance ?: false
                userInfo.anti_addiction_tips = result.data?.extraData?.anti_addiction_tips

                userInfo.loginTime = result.data?.extraData?.loginTime ?: 0

                // sdkOpenId comes from ICoreDataService's user unique id, not from the union
                // result, and is null if that service is absent.
                userInfo.sdkOpenId = ServiceManager.getService(ICoreDataService::class.java)?.getUserUniqueId()

                getLogService()?.i(LOG_PREF, "loginByGameAccount onSuccess:" + result.code + ", msg:" + result.message + ", sdkOpenId：" + userInfo.sdkOpenId)

                // Success is reported with result 0 and an empty message whatever result.code
                // holds, while the caller receives the union code and message unchanged.
                reportOSDKLoginResult(0, "", userInfo.sdkOpenId, false)
                callBack?.onResult(result.code, result.message, userInfo)
            }

            fun handleLoginFailure(result: UserInfoResult) {
                if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, "2faf19c81d352e63675b9c1944d7c61d") != null) {
                    return
                }

                getLogService()?.i(LOG_PREF, "loginByGameAccount fail:" + result.code + ", msg:" + result.message)
                // Failure reports the union code and message with an empty openId, and the caller
                // gets an empty LoginUserInfo rather than null.
                reportOSDKLoginResult(result.code, result.message, "", false)
                callBack?.onResult(result.code, result.message, IOSDKCloudGameService.LoginUserInfo())
            }
        })
    }

    override fun logoutByGameAccount(context: Activity?, callBack: IOSDKCloudGameService.IOSDKLogoutCallBack?) {
        if (PatchProxy.proxy(arrayOf(context, callBack), this, changeQuickRedirect, false, "9cdf93932024df7cdcc40109d6da0f5b") != null) {
            return
        }

        moduleApiMonitor.onApiEnter("osdk:impl:unionaccount",
            "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService",
            "com.bytedance.ttgame.module.osdk.impl.unionaccount.OsdkCloudGameServiceImpl",
            "logoutByGameAccount", arrayOf("android.app.Activity",
            "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService\$IOSDKLogoutCallBack"),
            "void")

        logImp?.i(LOG_PREF, "logoutByGameAccount!")
        // LogoutCallbackAdapter forwards the union logout outcome to callBack; as with login,
        // nothing happens if IUnionService is unavailable.
        GBCommonSDK.getService(IUnionService::class.java)?.logoutByGameAccount(context, LogoutCallbackAdapter(callBack))
    }

    /**
     * Returns null when IUnionService is unavailable. LoginCodeGenDelegateAdapter calls this for
     * each login-code request, so those calls are also recorded by moduleApiMonitor.
     */
    override fun getRiskControlInfo(): String? {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "ab58d06ce22a60203b289c90277a842a")
        if (result != null) {
            return result.result as String?
        }

        moduleApiMonitor.onApiEnter("osdk:impl:unionaccount",
            "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService",
            "com.bytedance.ttgame.module.osdk.impl.unionaccount.OsdkCloudGameServiceImpl",
            "getRiskControlInfo", arrayOf<String>(), "java.lang.String")

        return GBCommonSDK.getService(IUnionService::class.java)?.getRiskControlInfo()
    }

    /**
     * Builds the osdk_login_code event: each null argument is left out of the map, and cloud is
     * stored as the text true or false. For code "A1", risk null and cloud false the map is
     * {game_code=A1, is_cloud=false}.
     */
    internal fun reportLoginCode(code: String?, risk: String?, cloud: Boolean?) {
        if (PatchProxy.proxy(arrayOf(code, risk, cloud), this, changeQuickRedirect, false, "e319d45a324a21a96c26885c620d91a1") != null) {
            return
        }

        val extraData = HashMap<String, String>()
        code?.let { extraData.put("game_code", it) }
        risk?.let { extraData.put("game_risk", it) }
        cloud?.let { extraData.put("is_cloud", it.toString()) }
        // Looks the common service up again on each call rather than using the cached
        // commonService; no event is sent if it is unavailable.
        ModuleManager.getService(IOSDKCommonService::class.java)?.reportEvent ("osdk_login_code", extraData)
    }

    /**
     * Uses the same null-skipping map as reportLoginCode under osdk_login_result, with errCode
     * stored as decimal text. A failure with code 5 and message "x" yields live_result=5,
     * live_msg=x, an empty openId and is_cloud=false.
     */
    private fun reportOSDKLoginResult(errCode: Int?, errMsg: String?, sdkOpenId: String?, cloud: Boolean?) {
        if (PatchProxy.proxy(arrayOf(errCode, errMsg, sdkOpenId, cloud), this, changeQuickRedirect, false, "32e6c8db73aef7b697ce92dfb1a71e45") != null) {
            return
        }

        val extraData = HashMap<String, String>()
        errCode?.let { extraData.put("live_result", it.toString()) }
        errMsg?.let { extraData.put("live_msg", it) }
        sdkOpenId?.let { extraData.put("openId", sdkOpenId) }
        cloud?.let { extraData.put("is_cloud", it.toString()) }
        ModuleManager.getService(IOSDKCommonService::class.java)?.reportEvent("osdk_login_result", extraData)
    }

    /**
     * Created per instance and used by the overridden methods to record API entry. It is declared
     * last but still initialised during construction, before any method can run.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()
}
