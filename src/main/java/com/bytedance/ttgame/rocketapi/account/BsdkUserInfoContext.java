package com.bytedance.ttgame.rocketapi.account;

/** The signed-in user's open id and access token, as the base SDK takes them. */
public class BsdkUserInfoContext {
    public String sdkOpenId;
    public String accessToken;

    public BsdkUserInfoContext(String sdkOpenId, String accessToken) {
        this.sdkOpenId = sdkOpenId;
        this.accessToken = accessToken;
    }
}
