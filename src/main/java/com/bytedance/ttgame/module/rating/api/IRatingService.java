package com.bytedance.ttgame.module.rating.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;

/** Asks the player to rate the game in the channel's app market. */
public interface IRatingService extends IModuleApi {
    /** True when the game should show its own TapTap rating page instead of the market dialog. */
    boolean checkIfNeedTapCustomUI();

    void showRatingView(Activity activity, IRatingViewCallback callback);

    void showRatingView(Activity activity, IRatingConfig config);

    void dismissRatingView();

    /** The game's own rating page, shown instead of the market dialog when the TapTap UI is needed. */
    void setCustomUICallback(ICustomRatingDialog customRatingDialog);

    void showTapTapReview();
}
