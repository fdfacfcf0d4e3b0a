package com.bytedance.ttgame.rocketapi.account.pojo;

/** The account to switch to. */
public class SwitchData {
    public String sdkOpenId;
}
