/*
 * Carries the outcome of a friend-chain query: the error status in gsdkError and the payload in
 * data, both printed by toString.
 */
package com.bytedance.ttgame.module.friendchain.api;

import com.bytedance.ttgame.base.GSDKError;

import org.json.JSONObject;

public class FriendChainInfoResult {

    public GSDKError gsdkError;
    public JSONObject data;

    @Override
    public String toString() {
        return "FriendChainInfoResult{" +
                "gsdkError=" + gsdkError +
                ", data=" + data +
                '}';
    }
}
