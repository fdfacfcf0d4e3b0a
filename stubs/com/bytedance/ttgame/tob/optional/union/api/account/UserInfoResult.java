// Stand-in for the union-account SDK's account result (com.bytedance.ttgame.tob): code, message and
// the signed-in user (null on a failure).
package com.bytedance.ttgame.tob.optional.union.api.account;

/**
 * Plain mutable holders: the constructor only stores its three arguments, and no field is checked.
 */
public class UserInfoResult {
    public int code;
    public String message;
    public Data data;

    public UserInfoResult(int code, String message, Data data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static class Data {
        public String token;
        public ExtraData extraData;
    }

    public static class ExtraData {
        public long userId;
        public int age;
        public int ageType;
        public int identityType;
        public int userType;
        public String channel;
        public String channelId;
        public String nickname;
        public String avatarUrl;
        public String token;
        public boolean isVerified;
        public boolean isNewUser;
        public boolean isBound;
        public boolean isHasPwd;
        public String mobile;
        public long ttUserId;
        public boolean isDeviceEntrance;
        public String anti_addiction_tips;
        public long loginTime;
    }
}
