/*
 * Keeps one dialog shared across all activities and touches it only on the UI thread of the given
 * activity. showDialog creates a new cancelable dialog whenever none is showing. dissmissDialog
 * dismisses the dialog and clears it only if it is showing.
 */
package com.bytedance.ttgame.sdk.module.pojo

import android.app.Activity

import com.bytedance.ttgame.gsdk_base_common_ui.R
import com.bytedance.ttgame.sdk.module.ui.LoadingDialog

import timber.log.Timber

class CommonLoadingDialog {
    companion object {

        @Volatile
        private var mProgressDialog: LoadingDialog? = null

        @JvmStatic
        fun dissmissDialog(activity: Activity?) {
            if (activity == null) {
                return
            }

            // Runs the dismiss on the activity's UI thread, because the dialog is a window owned
            // by that activity.
            activity.runOnUiThread {
                try {
                    // Dismissed even while the activity is finishing so its window is released.
                    if (mProgressDialog?.isShowing == true) {
                        mProgressDialog?.dismiss()
                        // Cleared only if it was showing. A hidden dialog is kept until the
                        // next showDialog replaces it.
                        mProgressDialog = null
                    }
                } catch (e: Exception) {
                    Timber.tag("gsdk").e(e)
                }
            }
        }

        @JvmStatic
        fun showDialog(activity: Activity?) {
            if (activity == null || activity.isFinishing) {
                return
            }

            activity.runOnUiThread {
                // A dialog that exists but is hidden is replaced as well, so the new one is bound
                // to the current activity.
                if (mProgressDialog?.isShowing != true) {
                    mProgressDialog = LoadingDialog(activity, R.style.loading_material_dialog_style)
                    mProgressDialog?.setCancelable(true)

                }
                mProgressDialog?.setCanceledOnTouchOutside(true)


                // The activity is checked again because the posted block may run after the
                // activity has started finishing.
                if (mProgressDialog?.isShowing == false && !activity.isFinishing) {
                    try {
                        mProgressDialog?.show()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }


}
