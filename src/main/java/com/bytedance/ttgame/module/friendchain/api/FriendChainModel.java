/*
 * Request options for a paged friend-chain query: the platform id, whether role info is wanted,
 * and whether the next page is fetched.
 */
package com.bytedance.ttgame.module.friendchain.api;

public class FriendChainModel {
    public int platFormId;
    public boolean needRoleInfo;
    public boolean nextPage;

    @Override
    public String toString() {
        return "FriendChainModel{" +
                "platFormId=" + platFormId +
                ", needRoleInfo=" + needRoleInfo +
                ", nextPage=" + nextPage +
                '}';
    }
}
