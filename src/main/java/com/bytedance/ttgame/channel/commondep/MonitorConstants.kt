/*
 * Groups the constants used to report monitor events: the keys of the extra maps that
 * MonitorLoggerHelper builds, the event names, and the status codes. Callers pass an EVENT name
 * and a STATUS value to monitorLog, and KEY_CODE and KEY_MSG label the optional reason data.
 */
package com.bytedance.ttgame.channel.commondep

class MonitorConstants {
    companion object {
        /**
         * MonitorLoggerHelper stores the numeric reason code under this key and the reason text
         * under KEY_MSG.
         */
        const val KEY_CODE = "reason_code"
        const val KEY_MSG = "reason_msg"
    }

    /**
     * Event names passed as the event argument of monitorLog.
     */
    class EVENT {
        companion object {
            const val INIT = "init"
            const val LOGIN = "login"
            const val IS_VERIFY = "is_verify"
            const val LOGOUT = "logout"
            const val ON_LOGOUT = "on_logout"
            const val ON_SWITCH_ACCOUNT = "on_switch_account"
            const val PAY = "pay"

            const val PAY_INIT = "pay_init"
            const val CHECK_UPGRADE = "check_upgrade"
            const val START_CHANNEL_UPGRADE = "start_channel_upgrade"
            const val YYB_WAKEUP = "yyb_wakeup"
            const val EXIT = "exit"
            const val ROLE_EXIT = "role_exit"
            const val INIT_ON_HOME = "init_on_home"
            const val REAL_NAME_VERIFY = "real_name_verify"
            const val REAL_NAME_RESULT = "real_name_result"
            const val REAL_NAME_FILL = "real_name_fill"
            const val ON_ANTI_ADDICT = "on_anti_addict"
            const val PENDING_PAY = "pending_pay"

            const val SWITCH_LOGIN = "switch_login"
            const val ENTER_GAME = "enter_game"
            const val ROLE_LEVEL_UP = "role_level_up"
            const val CREATE_NEW_ROLE = "create_new_role"
            const val MISC = "misc"
        }
    }

    /**
     * Status values for an event, where SUCC and FAIL report how it ended.
     */
    class STATUS {
        companion object {
            const val BEGIN = -1 // 开始
            const val SUCC = 0
            const val FAIL = 1
        }
    }
}
