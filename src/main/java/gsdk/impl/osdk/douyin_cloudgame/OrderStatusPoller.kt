/*
 * Queries an order-status endpoint repeatedly until the order reports paid or the attempts run
 * out, then reports one status code through a callback. pollOrderStatus builds a PollTask with a
 * 1000 ms interval and gives it a query lambda. PollTask starts a HandlerThread, and PollHandler
 * runs the lambda on that thread. As a result, the blocking network call and the callback both run
 * on that background thread, not on the caller's thread. The lambda parses the response with Gson
 * and maps it to 0, -1 or -2.
 */
package gsdk.impl.osdk.douyin_cloudgame

import android.content.Context
import com.bytedance.ttgame.channel.commondep.queryOrderStatus
import com.bytedance.ttgame.channel.commondep.resolveData
import com.bytedance.ttgame.module.osdk.api.utils.OSDKLogger
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.roundToInt

object OrderStatusPoller {
    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null

    /**
     * Each call replaces it with the task just started.
     */
    @JvmStatic
    var currentJob: PollTask? = null

    /**
     * Polls the order status once per second; the callback gets 0 when the order
     * is paid, -1 when it is not and -2 when the query failed.
     */
    @JvmStatic
    fun pollOrderStatus(
        context: Context,
        orderId: String,
        accessToken: String,
        sdkOpenId: String,
        maxCount: Int = 5,
        resultCallback: (status: Int) -> Unit
    ) {
        // A non-null proxy result makes the whole call return without starting any polling.
        PatchProxy.proxy(
            arrayOf<Any>(
                context,
                orderId,
                accessToken,
                sdkOpenId,
                maxCount.toInt(),
                resultCallback
            ), null, quickRedirect,true,
            "d4a2b31d13d44973646402103f7faac2"
        )?.let { return }

        currentJob = PollTask(maxCount, 1000, resultCallback).also {
            it.start {
                PatchProxy.proxy(
                    arrayOf<Any>(), this, quickRedirect,false,
                    "8c6e8ab59b966a6a466e16ba91495a91"
                )?.let {
                    // The proxy's result is returned as this attempt's status code, and the query
                    // is skipped.
                    return@start it.result as Int
                }

                // Starts at 0 so that only the paid branch leaves it unchanged; every other
                // outcome overwrites it.
                var result = 0
                OSDKLogger.d("gsdk_osdk", "begin query order status")
                try {
                    val queryData = mapOf(
                        "access_token" to accessToken,
                        "order_id" to orderId,
                        "sdk_open_id" to sdkOpenId
                    )
                    val queryResult =
                        queryOrderStatus(context, queryData)
                    if (queryResult.isSuccessful) {
                        val body = queryResult.body
                        val string = body?.string()
                        // Gson reads untyped JSON numbers as Double, hence the Double casts and
                        // roundToInt below. A missing code or status key makes the cast throw, and
                        // the catch turns that into -2.
                        val queryOrderData: Map<String, Any> =
                            Gson().fromJson(string, Map::class.java) as Map<String, Any>
                        if ((queryOrderData["code"] as Double).roundToInt() == 0) {
                            val data =
                                resolveData(queryOrderData)
                            val status =
                                (data["status"] as Double).roundToInt()
                            // status 2 means the order has been paid
                            if (status == 2) {
                                OSDKLogger.d("gsdk_osdk", "succ to request order status")
                            } else {
                                result = -1
                            }
                        } else {
                            result = -1
                        }
                    } else {
                        result = -1
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    result = -2
                }
                return@start result
            }
        }
    }
}
