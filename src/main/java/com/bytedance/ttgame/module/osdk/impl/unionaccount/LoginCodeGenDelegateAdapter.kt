/*
 * Bridges a caller-supplied login-code generator into the union account login flow.
 * OsdkCloudGameServiceImpl wraps its delegate in this adapter, and each code produced is logged
 * and reported through the impl's reportLoginCode before being returned.
 */
package com.bytedance.ttgame.module.osdk.impl.unionaccount

import com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService
import com.bytedance.ttgame.tob.optional.union.api.account.IGameLoginCodeGenDelegate
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LoginCodeGenDelegateAdapter constructor(delegate: IOSDKCloudGameService.IOSDKGameLoginCodeGenDelegate?, impl: OsdkCloudGameServiceImpl) :
    IGameLoginCodeGenDelegate {

    private val delegate: IOSDKCloudGameService.IOSDKGameLoginCodeGenDelegate? = delegate
    private val impl: OsdkCloudGameServiceImpl = impl

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Unless patched, asks the delegate for a code, passing the impl's current risk-control info
     * rather than loginRiskInfo. With no delegate the code is the empty string, which is still
     * logged and reported with is_cloud false.
     */
    override fun onGetLoginCode(getLoginCodeReason: Int, loginRiskInfo: String): String {
        val result = PatchProxy.proxy(arrayOf(getLoginCodeReason, loginRiskInfo), this, changeQuickRedirect, false, "ef6ecc23b98447e62309fae3000b2e8f")
        if (result != null) {
            return result.result as String
        }

        val code = if (delegate != null) delegate.onGetLoginCode(getLoginCodeReason, impl.getRiskControlInfo()) else ""
        OsdkCloudGameServiceImpl.getLogService()?.i(OsdkCloudGameServiceImpl.LOG_PREF, "loginByGameAccount code:" + code)

        impl.reportLoginCode(code, impl.getRiskControlInfo(), false)

        return code
    }
}
