/*
 * A push callback variant that also receives the current Activity.
 */
package com.bytedance.ttgame.module.push.api

import android.app.Activity

interface IActivityAwarePushCallback : IPushCallback {

    fun onReceivedPush(activity: Activity, pushInfo: PushInfo)

}
