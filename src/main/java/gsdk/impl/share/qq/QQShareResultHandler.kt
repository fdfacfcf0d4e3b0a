package gsdk.impl.share.qq

import android.content.Intent
import com.tencent.connect.common.Constants
import com.tencent.tauth.Tencent

/** Hands QQ's activity result to the listener of the share that asked for it. */
class QQShareResultHandler {
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val listener = if (requestCode == Constants.REQUEST_QZONE_SHARE) QZoneShareListener.getInstance() else QQShareUiListener.getInstance()
        Tencent.onActivityResultData(requestCode, resultCode, data, listener)
    }
}
