/*
 * Declares the cloud-game and game-account contract that an implementation offers as a module API,
 * with the callback types, result holder and name constants its methods use. Only
 * loginByGameAccount, logoutByGameAccount and getRiskControlInfo must be implemented. Every other
 * method has a default body that does nothing or returns an empty string, except init, which
 * answers its callback at once.
 */
package com.bytedance.ttgame.module.osdk.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.channelapi.ChannelPayResult;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.osdk.api.pojo.CloudAuthorizeResult;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

import java.util.Map;

public interface IOSDKCloudGameService extends IModuleApi {
    /**
     * Receives message data paired with a platform string; registerMessageHandler and
     * unregisterMessageHandler take instances of it.
     */
    interface OSDKMessageHandler {
        void handleMessage(String messageData, String platform);
    }

    /**
     * Outcome of sendCloudGameMessage: onSuccess carries no data, and onFail carries a numeric
     * code and a message.
     */
    interface OSDKMessageCallback {
        void onSuccess();

        void onFail(int code, String msg);
    }

    default void registerMessageHandler(OSDKMessageHandler handler) {
    }

    default void unregisterMessageHandler(OSDKMessageHandler handler) {
    }

    default void sendCloudGameMessage(String data, String platform, OSDKMessageCallback callback) {
    }

    interface IOSDKCloudGameTokenCallBack {
        void onSuccess(String token, Map<String, Object> extra);

        void onFailed(int errCode, String errorMsg);
    }

    /**
     * 获取游戏侧的云游戏token
     */
    default void requestCloudGameToken(Activity activity, IAccountCallback<UserInfoResult> callback) {
    }

    default void init(final Context context, boolean isCN, String appId, IChannelCallback<String> callback) {
        // A null callback is skipped. Otherwise the callback is answered synchronously on the
        // calling thread with code 0 and an empty string, without using context, isCN or appId.
        if (callback != null) {
            callback.onResult(0, "");
        }
    }

    /**
     * String constants declared in an interface, so they are implicitly public, static and final.
     */
    interface ThirdVariant {
        String CloudGame = "cloudgame";
        String UnionAccount = "unionaccount";
    }

    /**
     * Supplied by the caller of loginByGameAccount; it maps a variant type and an extras string to
     * a login code string.
     */
    interface IOSDKGameLoginCodeGenDelegate {
        String onGetLoginCode(int variantType, String extras);
    }

    interface IOSDKLoginCallBack {
        void onResult(int errCode, String errorMsg, LoginUserInfo userInfo);
    }

    /**
     * Mutable holder with public fields and only the implicit constructor, so unset numeric fields
     * read as 0, booleans as false and strings as null.
     */
    class LoginUserInfo {
        public String channel;
        public String nickname;
        public String token;
        public String avatarUrl;
        public String channelId;
        public String sdkOpenId;
        public String accessToken;
        public long userId;
        public int age;
        public int ageType;
        public long ttUserId;
        public int userType;
        public int identityType;
        public String mobile;
        public boolean hasPwd;
        public boolean isNewUser;
        public boolean isDeviceEntrance;
        public boolean isVerified;
        public long loginTime;
        public boolean isBound;

        //外显信息
        public String anti_addiction_tips;

        //是否需要防沉迷
        public boolean needAntiAddiction;
    }

    void loginByGameAccount(Activity activity, String params, IOSDKGameLoginCodeGenDelegate delegate, IOSDKLoginCallBack callBack);

    interface IOSDKLogoutCallBack {
        void onResult(int errCode, String errorMsg);
    }

    void logoutByGameAccount(Activity activity, IOSDKLogoutCallBack callback);

    default void cloudAuthorize(Activity activity, String params, IAccountCallback<CloudAuthorizeResult> callback) {

    }

    default void pay(Activity activity, String productId, String price, String extraInfo, IChannelCallback<ChannelPayResult> iPayCallBack) {
    }

    default String getExtraParams() {
        return "";
    }

    String getRiskControlInfo();
}
