package com.bytedance.ttgame.module.rating.api;

/** The player's choice on the rating view. */
public interface IRatingViewCallback {
    /** False when the view could not be shown (no market configured, or no activity). */
    void onShow(boolean shown);

    /** "good" (to the market), "feedback" or "cancel". */
    void onResult(String result);
}
