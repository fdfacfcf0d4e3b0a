package com.bytedance.ttgame.rocketapi.account.internal;

import com.bytedance.ttgame.base.GSDKError;

import java.util.List;

/** One page of the signed-in user's friends, and whether more pages follow. */
public class FriendsInfoResult {
    private final List<FriendInfo> friendInfo;
    private final boolean hasMore;
    private GSDKError gsdkError;

    public FriendsInfoResult(List<FriendInfo> friendInfo, boolean hasMore) {
        this.friendInfo = friendInfo;
        this.hasMore = hasMore;
    }

    public List<FriendInfo> getFriendInfo() {
        return friendInfo;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    /** Why the page could not be had; null for a page. */
    public GSDKError getGsdkError() {
        return gsdkError;
    }

    public void setGsdkError(GSDKError gsdkError) {
        this.gsdkError = gsdkError;
    }
}
