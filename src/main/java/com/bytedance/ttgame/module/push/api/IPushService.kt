/*
 * Declares the push module's API: registering push callbacks, switching the default callback on or
 * off, checking or requesting notification permission, and scheduling, repeating or cancelling
 * local notifications. Each local notification carries a string identifier, and the remove methods
 * take that same string.
 */
package com.bytedance.ttgame.module.push.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi

import java.util.Calendar

interface IPushService : IModuleApi {

    fun addPushCallback(callback: IPushCallback)

    fun setUseDefaultPushCallback(useDefault: Boolean)

    fun enableNotification(showDialog: Boolean)

    fun areNotificationEnabled(): Boolean

    //	Local push
    fun addLocalNotification(title: String, body: String, timeInterval: Long, identifier: String, pushInfo: PushInfo, callback: ILocalPushCallback)

    /**
     * Same as the overload above, but timed by a Calendar instead of a Long interval.
     */
    fun addLocalNotification(title: String, body: String, calendar: Calendar, identifier: String, pushInfo: PushInfo, callback: ILocalPushCallback)

    /**
     * The repeating variants take a nullable callback, unlike the one-shot variants.
     */
    fun addRepeatLocalNotification(title: String, body: String, timeInterval: Long, identifier: String, pushInfo: PushInfo, callback: ILocalPushCallback?)

    fun addRepeatDayLocalNotification(title: String, body: String, calendar: Calendar, identifier: String, pushInfo: PushInfo, callback: ILocalPushCallback?)

    fun addRepeatWeekLocalNotification(title: String, body: String, calendar: Calendar, identifier: String, pushInfo: PushInfo, callback: ILocalPushCallback?)

    fun addRepeatMonthLocalNotification(type: Int, title: String, body: String, calendar: Calendar, identifier: String, pushInfo: PushInfo, callback: ILocalPushCallback?)

    /**
     * Takes the identifier given to one of the add methods.
     */
    fun removeLocalNotification(identifier: String)

    fun removeAllLocalNotification()

}
