/*
 * Creates monitor loggers, and every type value, including unknown ones, yields a
 * GsdkMonitorLogger.
 */
package com.bytedance.ttgame.channel.commondep

import java.lang.reflect.InvocationTargetException

object MonitorLoggerFactory {
    const val TYPE_GSDK = 1

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun newMonitorLogger(type: Int): IMonitorLogger {
        when (type) {
            TYPE_GSDK -> return GsdkMonitorLogger()
        }

        return GsdkMonitorLogger()
    }
}
