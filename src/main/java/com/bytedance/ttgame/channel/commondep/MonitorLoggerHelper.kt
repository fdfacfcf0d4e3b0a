/*
 * Logs a monitor event to logcat and forwards it to an optional IMonitorLogger, putting the reason
 * code and the message in separate single-entry maps.
 */
package com.bytedance.ttgame.channel.commondep

import android.util.Log

class MonitorLoggerHelper {
    companion object {
        const val TAG = "gsdk_messi"

        @JvmStatic
        @JvmOverloads
        fun monitorLog(monitorLogger: IMonitorLogger?, event: String, status: Int, code: Int = Int.MIN_VALUE, msg: String? = null) {
            Log.d(TAG, "$event:${status}:${code}:${msg}")
            monitorLogger?.log(event, status, if (code != Int.MIN_VALUE) mapOf(MonitorConstants.KEY_CODE to code) else null, if (msg != null) mapOf(MonitorConstants.KEY_MSG to msg) else null)
        }
    }
}
