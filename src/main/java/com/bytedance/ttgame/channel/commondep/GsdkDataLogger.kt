/*
 * Forwards analytics events to a RocketCn component that is found entirely by reflection. The
 * constructor resolves the singleton, its IRocketCnApi component and the onEvent method once, and
 * log reuses them on every call. Construction throws if any class or method is absent, while
 * logging failures are only written as warnings.
 */
package com.bytedance.ttgame.channel.commondep

import android.util.Log
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import org.json.JSONObject

class GsdkDataLogger @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class) constructor():IDataLogger {
    private var rocketCnApiCls = Class.forName("com.bytedance.ttgame.rocketapi.RocketCn")
    private var rocketCnApiObj = rocketCnApiCls.getDeclaredMethod("getInstance").invoke(rocketCnApiCls)
    private var rocketCnApiInterfaceCls = Class.forName("com.bytedance.ttgame.rocketapi.IRocketCnApi")
    private var iRocketCnApiObj: Any = rocketCnApiCls.getDeclaredMethod("getComponent", Class::class.java).invoke(rocketCnApiObj, rocketCnApiInterfaceCls)
    private var logMethod: Method = rocketCnApiInterfaceCls.getDeclaredMethod("onEvent", String::class.java, JSONObject::class.java)

    override fun log(event: String, params: Map<String, *>?) {
        try {
            val paramJobt = JSONObject((params?:emptyMap<String, Any>()))
            // Every event carries this fixed params_for_special marker, which overwrites any
            // caller value under that key.
            paramJobt.put("params_for_special", "xuanwu")

            logMethod.invoke(iRocketCnApiObj, event, paramJobt)
        } catch (th:Throwable) {
            Log.w("gsdk_data_logger", th.message?:"")
        }
    }
}
