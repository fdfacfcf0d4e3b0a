package com.bytedance.ttgame.module.rating

import android.app.Activity

import com.bytedance.praisedialoglib.manager.PraiseDialogManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.module.rating.api.IRatingService
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig
import com.elderex.h1game.R

import gsdk.impl.rating.DEFAULT.RatingTracker

/**
 * The rating view: the market dialog of the praise library, or the game's own page when the TapTap
 * UI is needed and the game set one. Subclasses configure the market.
 */
abstract class BaseRatingService : IRatingService {
    val RATING_TAG = "gsdk_rating"

    val gLog: IGLogService?
        get() = ModuleManager.getService(IGLogService::class.java)

    @Volatile
    private var customRatingDialog: ICustomRatingDialog? = null

    /** Hands the market package and feedback URL to the praise dialog and enables it. */
    abstract fun initMarket()

    /** Whether the market app is installed; the package is kept for the next initMarket. */
    abstract fun checkMarket(context: Activity, marketPackage: String?): Boolean

    override fun showRatingView(activity: Activity?, callback: IRatingViewCallback?) {
        show(activity, null, null, callback)
    }

    override fun showRatingView(activity: Activity?, config: IRatingConfig) {
        show(activity, config.title, config.content, config.callback)
    }

    private fun show(activity: Activity?, title: String?, content: String?, callback: IRatingViewCallback?) {
        if (activity == null) {
            callback?.onShow(false)
            return
        }
        val custom = customRatingDialog
        if (custom != null && checkIfNeedTapCustomUI()) {
            activity.runOnUiThread { custom.showCustomDialog(activity, callback) }
            return
        }
        activity.runOnUiThread {
            val shown = PraiseDialogManager.getInstance().showPraiseDialog(activity,
                title ?: activity.getString(R.string.gsdk_rating_title),
                content ?: activity.getString(R.string.gsdk_rating_content)) { choice ->
                RatingTracker.trackRatingResult(choice, "market_dialog")
                callback?.onResult(choice)
            }
            gLog?.i(RATING_TAG, "showRatingView, shown: $shown")
            callback?.onShow(shown)
        }
    }

    override fun dismissRatingView() {
        PraiseDialogManager.getInstance().dismissPraiseDialog()
    }

    override fun setCustomUICallback(customRatingDialog: ICustomRatingDialog?) {
        this.customRatingDialog = customRatingDialog
    }
}
