package com.bytedance.ttgame.rocketapi.account;

/** The outcome of binding a phone to the account. */
public class IndependentAccountResult {
    public int code;
    public String message;
}
