package com.bytedance.ttgame.rocketapi.account;

/** The latest user, or why there is none. */
public interface ILoginInfoCallback {
    void onSuccess(LatestUserInfo userInfo);

    void onFailed(int code, String message);
}
