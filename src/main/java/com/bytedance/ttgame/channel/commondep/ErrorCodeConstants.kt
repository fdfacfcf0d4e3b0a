/*
 * Pay result codes sit under a nested PAY companion, so callers write
 * ErrorCodeConstants.PAY.PAY_CANCEL_CODE.
 */
package com.bytedance.ttgame.channel.commondep

class ErrorCodeConstants {
    class PAY {
        companion object {
            const val PAY_SUCCESS_CODE: Int = 0
            const val PAY_FAIL_CODE = -1
            const val PAY_CANCEL_CODE = -390009
        }
    }
}
