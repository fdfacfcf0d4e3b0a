/*
 * The params argument defaults to null, which GsdkDataLogger sends as an empty JSON object.
 */
package com.bytedance.ttgame.channel.commondep

interface IDataLogger {
    fun log(event: String, params: Map<String, *>? = null)
}
