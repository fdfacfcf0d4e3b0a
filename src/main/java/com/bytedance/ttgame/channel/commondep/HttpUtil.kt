/*
 * Talks to the payment server with blocking OkHttp calls. queryOrderStatus and noticeSendProduct
 * pick the sandbox or production host, then choose an encrypted v3 path or a plain legacy path
 * depending on isCrypt. The four request builders each add device_id and aid when available. They
 * differ in whether the parameters travel encrypted as encrypt_msg or in the clear, and whether
 * they go in the query string or a form body. Each call creates a new OkHttpClient and returns the
 * Response without closing it, so the caller must close it and must not call from the Android main
 * thread.
 */
package com.bytedance.ttgame.channel.commondep

import android.content.Context
import android.net.Uri
import java.io.IOException
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

const val HOST = "https://payment.example"

const val HOST_SANDBOX = "https://payment-sandbox.example"

const val NOTICE_SEND_PRODUCT_URL_V3: String = "/gsdk/v3/payment/notice"
const val NOTICE_SEND_PRODUCT_URL = "/gsdk/payment/notice"
const val QUERY_PAY_RESULT_URL_V3 = "/gsdk/v3/payment/order/status"
const val QUERY_PAY_RESULT_URL = "/gsdk/payment/order/status"

/**
 * 查询订单状态
 */
@Throws(IOException::class)
fun queryOrderStatus(context: Context, params:Map<String, String>):Response {
    val hostUrl = if (isSandboxEnable(context)) HOST_SANDBOX else HOST

    return if (isCrypt()) {// 加密
        getSync(context, hostUrl + QUERY_PAY_RESULT_URL_V3, params)
    } else { // 不加密
        getSyncOld(context, hostUrl + QUERY_PAY_RESULT_URL, params)
    }
}

/**
 * 渠道通知服务端发货
 */
@Throws(IOException::class)
fun noticeSendProduct(context: Context,  channelName: String, params :Map<String, String>):Response {
    val hostUrl = if (isSandboxEnable(context)) HOST_SANDBOX else HOST

    return if (isCrypt()) {// 加密
        // The v3 path only ever gets the channel name appended; only the legacy path may add the
        // app id.
        postSync(context, getNoticeUrl(hostUrl + NOTICE_SEND_PRODUCT_URL_V3, channelName, false), params)
    } else { // 不加密
        postSyncOld(context, getNoticeUrl(hostUrl + NOTICE_SEND_PRODUCT_URL, channelName, true), params)
    }

}

/**
 * vivo 旧版地址额外追加 appId
 */
fun getNoticeUrl(url: String, channelName: String, oldVersion: Boolean): String {
    // Only the legacy path for the channel literal compared here gets the app id as an extra
    // segment. For example, channel "abc" on v3 gives HOST/gsdk/v3/payment/notice/abc.
    return if ("vivo" == channelName && oldVersion){
        Uri.parse(url).buildUpon()
            .appendPath(channelName)
            .appendPath(getAppId())
            .build()
            .toString()
    } else {
        Uri.parse(url).buildUpon()
            .appendPath(channelName)
            .build()
            .toString()
    }

}

@Throws(IOException::class)
fun getSync(context: Context, url:String, params : Map<String, String>): Response {

    // Copies params so device_id and aid can be added before encryption without changing the
    // caller's map. These two keys override any caller entries with the same names.
    val realParams = mutableMapOf<String, String>()
    realParams.putAll(params)

    val uriBuilder = Uri.parse(url).buildUpon()

    val did = getDeviceId(context)
    if (did.isNotEmpty()) {
        realParams["device_id"] = did
    }

    val aid = getAppId()
    if (!aid.isNullOrEmpty()) {
        realParams["aid"] = aid
    }

    // All parameters travel as one encrypted query value. If encryption fails, encrypt returns an
    // empty string and the request is still sent.
    uriBuilder.appendQueryParameter("encrypt_msg", encrypt(realParams))

    val request = Request.Builder()
        .url(uriBuilder.build().toString())
        .get()
        .build()

    return OkHttpClient().newCall(request).execute()
}

@Throws(IOException::class)
fun getSyncOld(context: Context, url:String, params :Map<String, String>): Response {

    val uriBuilder = Uri.parse(url).buildUpon()

    val did = getDeviceId(context)
    if (did.isNotEmpty()) {
        uriBuilder.appendQueryParameter("device_id", did)
    }

    val aid = getAppId()
    if (!aid.isNullOrEmpty()) {
        uriBuilder.appendQueryParameter("aid", aid)
    }

    // These are appended after device_id and aid, so a caller key with the same name appears twice
    // in the query.
    for (param in params.entries) {
        uriBuilder.appendQueryParameter(param.key, param.value)
    }

    val request = Request.Builder()
        .url(uriBuilder.build().toString())
        .get()
        .build()

    return OkHttpClient().newCall(request).execute()
}

@Throws(IOException::class)
fun postSync(context: Context, url:String, params : Map<String, String>): Response {

    val uriBuilder = Uri.parse(url).buildUpon()

    val did = getDeviceId(context)
    if (did.isNotEmpty()) {
        uriBuilder.appendQueryParameter("device_id", did)
    }

    val aid = getAppId()
    if (!aid.isNullOrEmpty()) {
        uriBuilder.appendQueryParameter("aid", aid)
    }

    // Here, unlike in getSync, device_id and aid stay as plain query parameters outside the
    // encrypted form field.
    val builder = FormBody.Builder()
    // 加密
    builder.add("encrypt_msg", encrypt(params))
    val formBody = builder.build()

    // Appended last, so pay_version=v3 comes after device_id and aid in the query.
    uriBuilder.appendQueryParameter("pay_version", "v3")
    val request = Request.Builder()
        .url(uriBuilder.build().toString())
        .post(formBody)
        .build()

    return OkHttpClient().newCall(request).execute()

}

@Throws(IOException::class)
fun postSyncOld(context: Context, url:String, params:Map<String, String>): Response {

    val builder = FormBody.Builder()

    for (param in params.entries) {
        builder.add(param.key, param.value)
    }

    val formBody = builder.build()
    val uriBuilder = Uri.parse(url).buildUpon()

    val did = getDeviceId(context)
    if (did.isNotEmpty()) {
        uriBuilder.appendQueryParameter("device_id", did)
    }

    val aid = getAppId()
    if (!aid.isNullOrEmpty()) {
        uriBuilder.appendQueryParameter("aid", aid)
    }

    val request = Request.Builder()
        .url(uriBuilder.build().toString())
        .post(formBody)
        .build()

    return OkHttpClient().newCall(request).execute()

}
