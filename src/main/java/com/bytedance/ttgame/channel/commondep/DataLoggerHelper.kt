/*
 * Sends adapter login and pay outcome events through an IDataLogger. An error code and message are
 * attached as string parameters when supplied, and a null logger only produces a warning in the
 * Android log.
 */
package com.bytedance.ttgame.channel.commondep

import android.util.Log

class DataLoggerHelper {
    companion object {
        const val EVENT_PAY_SUCC = "mgame_purchase_channel_adapter_success"
        const val EVENT_PAY_FAIL = "mgame_purchase_channel_adapter_fail"
        const val EVENT_LOGIN_SUCC = "mgame_login_channel_adapter_success"
        const val EVENT_LOGIN_FAIL = "mgame_login_channel_adapter_fail"

        const val KEY_CHANNEL_CODE = "error_code"
        const val KEY_CHANNEL_MSG = "error_msg"
        @JvmStatic
        @JvmOverloads
        fun dataLog(dataLogger: IDataLogger?, event: String, channelCode: Int = Integer.MIN_VALUE, channelMsg: String? = null) {
            dataLogger?.let {
                val param = mutableMapOf<String, String>()
                // Integer.MIN_VALUE marks the code as unset, so a real code equal to it is
                // dropped. For example, a code of -1 is sent as error_code "-1".
                if (channelCode != Integer.MIN_VALUE) {
                    param[KEY_CHANNEL_CODE] = channelCode.toString()
                }
                channelMsg?.let {
                    param[KEY_CHANNEL_MSG] = channelMsg
                }

                it.log(event, param)
            } ?: let {
                Log.w("gsdk_data_logger", "data logger is null")
            }

        }
    }
}
