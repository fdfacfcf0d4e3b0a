package com.bytedance.ttgame.rocketapi.account;

/** The signed-in user: open id, access token, user type, name and sign-in time. */
public class LatestUserInfo {
    public String sdkOpenId;
    public String token;
    public int userType;
    public String nickname;
    public long loginTime;
}
