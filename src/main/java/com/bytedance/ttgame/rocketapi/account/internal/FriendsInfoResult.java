package com.bytedance.ttgame.rocketapi.account.internal;

import java.util.List;

/** One page of the signed-in user's friends, and whether more pages follow. */
public class FriendsInfoResult {
    private final List<FriendInfo> friendInfo;
    private final boolean hasMore;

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
}
