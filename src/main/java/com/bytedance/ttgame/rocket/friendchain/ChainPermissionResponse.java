package com.bytedance.ttgame.rocket.friendchain;

import com.google.gson.annotations.SerializedName;

/**
 * The friend-chain server's answer to relation/auth/permission: code 0 on success, with data.
 */
public class ChainPermissionResponse {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        @SerializedName("has_permission")
        public boolean hasPermission;
    }
}
