package com.bytedance.ttgame.module.rating.api.callback;

import android.app.Activity;

import com.bytedance.ttgame.module.rating.api.IRatingViewCallback;

/** The game's own rating page; it reports the player's choice to the callback. */
public interface ICustomRatingDialog {
    void showCustomDialog(Activity activity, IRatingViewCallback callback);
}
