package com.bytedance.ttgame.rocketapi.account;

/** An account call's outcome: code 0 and the user on success, an error code and message else. */
public class UserInfoResult {
    public int code;
    public String message;
    public LatestUserInfo data;

    public UserInfoResult(int code, String message, LatestUserInfo data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
