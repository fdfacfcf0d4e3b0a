package com.bytedance.ttgame.module.push.api

/**
 * Receives the PushInfo of a push the user opened.
 */
interface IPushCallback {

    fun onReceivedPush(pushInfo: PushInfo)

}
