/*
 * Keeps process-wide pay and login state in private top-level variables, each reached only through
 * its setter and getter. Nothing is synchronized, and each getter returns null until its setter
 * has run.
 */
package com.bytedance.ttgame.channel.commondep

import com.bytedance.ttgame.channelapi.ChannelPayResult
import com.bytedance.ttgame.channelapi.IChannelCallback

private var mPayResult :ChannelPayResult? = null
fun setPayResult(payResult: ChannelPayResult) {
    mPayResult = payResult
}
fun getPayResult(): ChannelPayResult? {
    return mPayResult
}

private var mPayCallback: IChannelCallback<ChannelPayResult>? = null
/**
 * Only this setter accepts null, so the pay callback can be cleared.
 */
fun setPayCallback(payCallback: IChannelCallback<ChannelPayResult>?) {
    mPayCallback = payCallback
}
fun getPayCallback():IChannelCallback<ChannelPayResult>? {
    return mPayCallback
}

private var mLoginData:Any? = null
fun setLoginData(loginData: Any) {
    mLoginData = loginData
}
fun getLoginData(): Any?{
    return mLoginData
}

private var mPayData:Any? = null
fun setPayData(payData: Any) {
    mPayData = payData
}
fun getPayData(): Any?{
    return mPayData
}
