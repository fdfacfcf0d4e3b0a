/*
 * Turns the union service's logout result into the single onResult(code, message) call of the
 * caller's logout callback. Success and failure take the same shape: each is logged with its own
 * text and forwarded unchanged, so the caller tells them apart only by the code. A null callback
 * still gets the log line.
 */
package com.bytedance.ttgame.module.osdk.impl.unionaccount

import com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LogoutCallbackAdapter constructor(back: IOSDKCloudGameService.IOSDKLogoutCallBack?) :
    IAccountCallback<UserInfoResult> {

    private val back: IOSDKCloudGameService.IOSDKLogoutCallBack? = back

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A null error reaches the non-null assertion and throws NullPointerException instead of being
     * forwarded; onSuccess behaves the same for null data.
     */
    override fun onFailed(error: UserInfoResult?) {
        if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, "505fecce10ca3f2f9b35224521a40cca") != null) {
            return
        }

        handleLogoutFailure(error!!)
    }

    override fun onSuccess(data: UserInfoResult?) {
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, "3ebbbc5562734854b6d536d16e421ef9") != null) {
            return
        }

        handleLogoutSuccess(data!!)
    }

    fun handleLogoutSuccess(result: UserInfoResult) {
        if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, "c0cdb461cc8dea152702b224ab79baa9") != null) {
            return
        }

        OsdkCloudGameServiceImpl.getLogService()?.i(OsdkCloudGameServiceImpl.LOG_PREF, "logoutByGameAccount success code:" + result.code)
        back?.onResult(result.code, result.message)
    }

    /**
     * Unlike the success path, the log line here also carries the error message.
     */
    fun handleLogoutFailure(result: UserInfoResult) {
        if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, "951173ca031bdf16b719aebb69dfb792") != null) {
            return
        }

        OsdkCloudGameServiceImpl.getLogService()?.i(OsdkCloudGameServiceImpl.LOG_PREF, "logoutByGameAccount fail code:" + result.code + ", err:" + result.message)
        back?.onResult(result.code, result.message)
    }
}
