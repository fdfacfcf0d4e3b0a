package com.bytedance.ttgame.sdk.module.account.platform.api;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.rocketapi.account.internal.FriendsInfoResult;

import java.util.HashMap;

/**
 * A third-party platform's sign-in (one implementation per platform, registered under the
 * platform's flavor, e.g. "pico" or "meta"): the signed-in platform user and their friends.
 */
public interface IThirdAuthorizeService extends IModuleApi {
    /**
     * One page of the platform user's friends: the first page, or the page after the last one
     * given when nextPage is true.
     */
    void getLoggedInUserFriends(boolean nextPage, ICallback<FriendsInfoResult> callback);

    /** The signed-in platform user: "openId", "nickName", "avatarUrl"; null when none. */
    HashMap<String, Object> getUserInfo();
}
