package com.bytedance.ttgame.sdk.module.ui

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** A spinner in a dialog of the given style, shown while the SDK waits. */
class LoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    init {
        setContentView(ProgressBar(context))
    }

    fun onShow() {
        show()
    }

    fun onDismiss() {
        dismiss()
    }
}
