/*
 * Reports monitoring events to the same reflectively found RocketCn component as GsdkDataLogger,
 * but through its four-argument monitorEvent method and under the fixed service name
 * channel_monitor. The lookups run once in the constructor, which throws if any is missing. log
 * converts the maps to JSON and only logs a warning on failure.
 */
package com.bytedance.ttgame.channel.commondep

import android.util.Log
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import org.json.JSONObject

class GsdkMonitorLogger @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class) constructor(): IMonitorLogger {
    companion object {
        const val SERVICE_NAME = "channel_monitor"
    }
    private var rocketCnApiCls = Class.forName("com.bytedance.ttgame.rocketapi.RocketCn")
    private var rocketCnApiObj = rocketCnApiCls.getDeclaredMethod("getInstance").invoke(rocketCnApiCls)
    private var rocketCnApiInterfaceCls = Class.forName("com.bytedance.ttgame.rocketapi.IRocketCnApi")
    private var iRocketCnApiObj: Any = rocketCnApiCls.getDeclaredMethod("getComponent", Class::class.java).invoke(rocketCnApiObj, rocketCnApiInterfaceCls)
    private var monitorMethod: Method = rocketCnApiInterfaceCls.getDeclaredMethod("monitorEvent", String::class.java, JSONObject::class.java, JSONObject::class.java, JSONObject::class.java)

    override fun log(event: String, status: Int, metrics: Map<String, *>?, extras: Map<String, *>?) {
        try {
            val categoryJobt = JSONObject()
            // The event name becomes a category key with the status as its value, for example
            // {"login": 0}.
            categoryJobt.put(event, status)

            val metricsJobt = JSONObject((metrics?:emptyMap<String, Any>()))
            val extraJobt = JSONObject((extras?:emptyMap<String, Any>()))

            monitorMethod.invoke(iRocketCnApiObj, SERVICE_NAME, categoryJobt, metricsJobt, extraJobt)

        } catch (ex: Exception) {
            Log.w("gsdk_monitor_channel", ex.message?:"")
        }
    }
}
