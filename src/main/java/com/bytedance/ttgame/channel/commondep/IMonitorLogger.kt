/*
 * Both maps default to null, and GsdkMonitorLogger sends null as an empty JSON object.
 */
package com.bytedance.ttgame.channel.commondep

interface IMonitorLogger {
    fun log(event: String, status: Int, metrics: Map<String, *>? = null, extras: Map<String, *>? = null)
}
