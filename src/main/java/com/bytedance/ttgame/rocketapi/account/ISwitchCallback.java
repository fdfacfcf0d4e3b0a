package com.bytedance.ttgame.rocketapi.account;

/** The outcome of switching accounts. */
public interface ISwitchCallback {
    void onSuccess(UserInfoResult result);

    void onFailed(UserInfoResult result);
}
