package gsdk.impl.friendchain.DEFAULT

import com.bytedance.ttgame.base.GSDKError

/**
 * Maps a friend-chain failure (a server code, or the client's own codes for a failed request) to
 * the SDK's friend-chain error codes. The original code, message and tips stay on the error.
 */
object FriendChainErrorMapper {
    /** The server's code for a missing or wrong parameter (platform, open ids). */
    const val SERVER_INVALID_PARAM = 10001

    /** The server's code for a missing or expired access token. */
    const val SERVER_NOT_LOGGED_IN = 10002

    fun toGsdkError(code: Int, message: String?, tips: String?): GSDKError {
        val (gsdkCode, gsdkMessage) = when (code) {
            0 -> 0 to "success"
            // -1: the request got an HTTP error; -293001: it got no answer
            -1, -293001 -> -293001 to "网络错误"
            SERVER_INVALID_PARAM -> -291001 to "参数错误"
            SERVER_NOT_LOGGED_IN -> -299800 to "未登录异常错误"
            else -> -299999 to "未知错误"
        }
        return GSDKError(gsdkCode, gsdkMessage, code, message, tips)
    }
}
