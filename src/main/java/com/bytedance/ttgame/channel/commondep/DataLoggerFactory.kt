/*
 * Builds IDataLogger instances. Every type value, TYPE_GSDK or any other, yields a GsdkDataLogger,
 * and that constructor's reflection failures propagate as the declared exceptions.
 */
package com.bytedance.ttgame.channel.commondep

import java.lang.reflect.InvocationTargetException

object DataLoggerFactory {
    const val TYPE_GSDK = 1

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun newDataLogger(type: Int): IDataLogger {
        return when(type) {
            TYPE_GSDK -> {
                GsdkDataLogger()
            }
            else -> {
                GsdkDataLogger()
            }
        }
    }
}
