package com.bytedance.ttgame.rocketapi.usercenter

import android.app.Activity

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IPanelCallback
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult
import com.bytedance.ttgame.rocketapi.account.ReleaseResult
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

/**
 * Account panel entry points. The Int returns are result codes for the call, and login, release or
 * binding results come through the callbacks. The two-argument showPhoneBindingView is deprecated
 * in favour of the overload that also takes an IPanelCallback.
 */
public interface IUserCenterService : IModuleApi {

    /**
     * Show user center
     *
     * @param activity the activity used to show account panel
     * @param isNeedBindCallback whether the bind callback is needed
     * @param callback IAccountCallback, handle login result
     * @return result code
     */
    fun showUserCenter(activity: Activity, isNeedBindCallback: Boolean, callback: IAccountCallback<UserInfoResult>): Int

    /**
     * release account
     *
     * @param callback ICallback, handle release result
     */
    fun releaseGuest(callback: ICallback<ReleaseResult>)

    /**
     * show phone bind view
     *
     * @param activity activity
     * @param callback login callback
     * @return result code
     * @deprecated Please use [IUserCenterService.showPhoneBindingView] with [IPanelCallback]
     */
    @Deprecated(message = "Please use showPhoneBindingView with panelCallback")
    fun showPhoneBindingView(activity: Activity, callback: IAccountCallback<IndependentAccountResult>): Int

    /**
     * show phone bind view
     *
     * @param activity activity
     * @param callback login callback
     * @param panelCallback panel callback
     * @return result code
     */
    fun showPhoneBindingView(activity: Activity, callback: IAccountCallback<IndependentAccountResult>,
            panelCallback: IPanelCallback): Int
}
