/*
 * Plain Gson-mapped record: each public field is filled from the snake_case JSON key named in its
 * @SerializedName, and toString prints every field, the access token included.
 */
package com.bytedance.ttgame.module.account.link;

import com.google.gson.annotations.SerializedName;

public class LinkInfo {
    @SerializedName("platform_code")
    public int platformCode;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar_url")
    public String avatarUrl;

    @SerializedName("open_id")
    public String openId;

    @SerializedName("access_token")
    public String accessToken;

    /**
     * Bound to the JSON key "scope" but kept as the raw string exactly as received, not as a
     * parsed list.
     */
    @SerializedName("scope")
    public String scopeList;

    @Override
    public String toString() {
        return "LinkInfo{" +
                "platformCode=" + platformCode +
                ", nickname='" + nickname + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", openId='" + openId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", scopeList='" + scopeList + '\'' +
                '}';
    }
}
