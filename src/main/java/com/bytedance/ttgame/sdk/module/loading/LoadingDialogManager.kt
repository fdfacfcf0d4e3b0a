package com.bytedance.ttgame.sdk.module.loading

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.bytedance.ttgame.account.api.R
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.sdk.module.ui.LoadingDialog

/**
 * Keeps one shared LoadingDialog, built again when it is shown on another activity.
 */
object LoadingDialogManager {

    private const val TAG: String = "nb_load_dialog"
    private var dialog: LoadingDialog? = null
    private var dialogActivity: Activity? = null

    @JvmStatic
    fun show(activity: Activity?) {
        if (null != activity && !activity.isFinishing) {
            activity.runOnUiThread { showDialog(activity) }
        }
    }

    private fun showDialog(activity: Activity) {
        if (dialog == null || dialogActivity !== activity) {
            dismiss()
            dialog = LoadingDialog(activity, R.style.loading_material_dialog_style)
            dialogActivity = activity
        }

        if (dialog?.isShowing == false && !activity.isFinishing) {
            try {
                dialog?.onShow()
            } catch (e: Exception) {
                LoginLogger.e(TAG, e)
            }
        }
    }

    @JvmStatic
    fun dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissDialog()
        } else {
            Handler(Looper.getMainLooper()).post { dismissDialog() }
        }
    }

    private fun dismissDialog() {
        try {
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.onDismiss()
                // Only a dialog that is showing is cleared. One that is not showing is kept and
                // reused by the next show on the same activity.
                dialog = null
                dialogActivity = null
            }
        } catch (e: java.lang.Exception) {
            LoginLogger.e(TAG, e)
        }
    }
}
