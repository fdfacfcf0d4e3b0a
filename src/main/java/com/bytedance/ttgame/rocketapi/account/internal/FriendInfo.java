/*
 * Holds one platform friend's open id, nickname and avatar URL, set once in the constructor; the
 * fields are final and are only read back through the getters.
 */
package com.bytedance.ttgame.rocketapi.account.internal;

/** One friend of the signed-in user on a third-party platform. */
public class FriendInfo {
    private final String openId;
    private final String nickName;
    private final String avatarUrl;

    public FriendInfo(String openId, String nickName, String avatarUrl) {
        this.openId = openId;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
