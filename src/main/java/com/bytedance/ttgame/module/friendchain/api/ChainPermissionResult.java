package com.bytedance.ttgame.module.friendchain.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result passed to hasOpenFriendChainPermission's callback: the error (code 0 on success) and
 * whether the user has opened the friend chain on the platform.
 */
public class ChainPermissionResult {

    public GSDKError gsdkError;
    public boolean hasPermission;

    @Override
    public String toString() {
        return "ChainPermissionResult{" +
                "gsdkError=" + gsdkError +
                ", hasPermission=" + hasPermission +
                '}';
    }
}
