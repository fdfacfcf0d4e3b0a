package com.bytedance.ttgame.rocketapi.account;

/** The outcome of releasing a guest account. */
public class ReleaseResult {
    public int code;
    public String message;

    public ReleaseResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
