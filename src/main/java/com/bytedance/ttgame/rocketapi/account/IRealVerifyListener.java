package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/** The answer to RocketCn.isVerifyV2: whether the signed-in user is real-name verified, or the error. */
public interface IRealVerifyListener {
    void onResult(boolean verified, GSDKError error);
}
