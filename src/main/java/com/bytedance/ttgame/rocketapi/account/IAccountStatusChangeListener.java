package com.bytedance.ttgame.rocketapi.account;

/** Told when the user signs in or out. */
public interface IAccountStatusChangeListener {
    void onAccountStatusChanged(boolean isLogin, String sdkOpenId);
}
