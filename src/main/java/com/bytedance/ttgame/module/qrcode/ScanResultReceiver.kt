package com.bytedance.ttgame.module.qrcode

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.qrcode.api.IScanResultCallback

/**
 * Carries the scanner's answer back to the caller's callback on the handler's thread: the text on
 * success, else the error code with its message in the caller's activity.
 */
class ScanResultReceiver(private val activity: Activity, private val callback: IScanResultCallback?, handler: Handler) :
    ResultReceiver(handler) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (resultCode == RESULT_SUCCESS) {
            callback?.onSuccess(resultData?.getString(KEY_RESULT) ?: "")
        } else {
            val message = if (resultCode == CAMERA_UNAVAILABLE) R.string.gsdk_qrcode_camera_unavailable
                else R.string.gsdk_qrcode_permission_denied
            callback?.onFailed(GSDKError(resultCode, activity.getString(message)))
        }
    }

    companion object {
        const val RESULT_SUCCESS = 0
        const val PERMISSION_DENIED = -340002
        const val CAMERA_UNAVAILABLE = -340004
        const val KEY_RESULT = "result"
    }
}
