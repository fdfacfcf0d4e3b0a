/*
 * Carries the outcome of cloud authorization: an error object and an authorization code, both
 * printed by toString.
 */
package com.bytedance.ttgame.module.osdk.api.pojo;

import com.bytedance.ttgame.base.GSDKError;

public class CloudAuthorizeResult {
    public GSDKError gsdkError;
    public String authCode;

    @Override
    public String toString() {
        return "CloudAuthorizeResult{" +
                "gsdkError=" + gsdkError +
                ", authCode='" + authCode + '\'' +
                '}';
    }
}
