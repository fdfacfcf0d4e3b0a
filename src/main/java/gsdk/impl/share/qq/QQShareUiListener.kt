package gsdk.impl.share.qq

import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

/**
 * QQ's answer to a share (read from QQ's activity result) reported as the share's result; QQ's own
 * error code and message go along as the extras.
 */
open class QQShareUiListener(private val channel: String = "qq") : IUiListener {
    override fun onComplete(response: Any?) {
        ShareCallbackManager.handleShareResult(0, "success", null, null)
    }

    override fun onError(error: UiError) {
        ShareCallbackManager.handleShareResult(-412001, "$channel share fail", error.errorCode, error.errorMessage)
    }

    override fun onCancel() {
        ShareCallbackManager.handleShareResult(-412002, "$channel share cancel", null, null)
    }

    override fun onWarning(code: Int) {
        ShareCallbackManager.handleShareResult(-412001, "$channel share warning", code, null)
    }

    companion object {
        private val INSTANCE = QQShareUiListener()

        @JvmStatic
        fun getInstance(): QQShareUiListener = INSTANCE
    }
}
