/*
 * Invocation handler for the verify listener proxy that logs each callback's method name and
 * returns null. The class is open, so subclasses can override invoke.
 */
package com.bytedance.ttgame.channel.commondep

import android.util.Log
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

open class RealVerifyListenerHandler : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<Any>?): Any? {
        Log.d("gsdk_common_dep", "IsVerifyV2 callback, method: ${method?.name}")
        return null
    }
}
