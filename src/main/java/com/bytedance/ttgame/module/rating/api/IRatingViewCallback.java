package com.bytedance.ttgame.module.rating.api;

/** The player's choice on the rating view. */
public interface IRatingViewCallback {
    String RESULT_GOOD = "good";
    String RESULT_FEEDBACK = "feedback";
    String RESULT_CANCEL = "cancel";

    /** False when the view could not be shown (no market configured, or no activity). */
    void onShow(boolean shown);

    /** One of RESULT_GOOD, RESULT_FEEDBACK, RESULT_CANCEL. */
    void onResult(String result);
}
