// Stand-in for a third-party platform's sign-in SDK (pico, meta: a sign-in service is not rebuilt),
// registered as IThirdAuthorizeService under the platform's flavor. It answers from the data it is
// given: the "third_party" section of the stand-in data file friendchain.json, read at each call
// (the platform's signed-in "user", its "friends", and "page_size" for paging). Without a user in
// the data the platform is not signed in, and the friends call fails.
package com.bytedance.ttgame.sdk.module.account.platform;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.account.internal.FriendInfo;
import com.bytedance.ttgame.rocketapi.account.internal.FriendsInfoResult;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.StandInServer;

public class ThirdAuthorizeStandIn implements IThirdAuthorizeService {
    public static final int NOT_SIGNED_IN = -1;

    private final String flavor;
    private int page = -1;

    public ThirdAuthorizeStandIn(String flavor) {
        this.flavor = flavor;
    }

    private JSONObject platform() {
        try {
            return new JSONObject(StandInServer.readData("friendchain.json")).getJSONObject("third_party").optJSONObject(flavor);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stand-in data friendchain.json not read", e);
        }
    }

    @Override
    public synchronized void getLoggedInUserFriends(boolean nextPage, ICallback<FriendsInfoResult> callback) {
        JSONObject platform = platform();
        if (platform == null || platform.optJSONObject("user") == null) {
            FriendsInfoResult failed = new FriendsInfoResult(new ArrayList<>(), false);
            failed.setGsdkError(new GSDKError(NOT_SIGNED_IN, "not signed in to " + flavor, NOT_SIGNED_IN, "not signed in to " + flavor));
            callback.onFailed(failed);
            return;
        }
        page = nextPage ? page + 1 : 0;
        JSONArray friends = platform.optJSONArray("friends");
        int total = friends == null ? 0 : friends.length();
        int pageSize = platform.optInt("page_size", Math.max(total, 1));
        List<FriendInfo> list = new ArrayList<>();
        for (int i = page * pageSize; i < total && list.size() < pageSize; i++) {
            JSONObject friend = friends.optJSONObject(i);
            list.add(new FriendInfo(friend.optString("openId"), friend.optString("nickName"), friend.optString("avatarUrl")));
        }
        callback.onSuccess(new FriendsInfoResult(list, (page + 1) * pageSize < total));
    }

    @Override
    public HashMap<String, Object> getUserInfo() {
        JSONObject platform = platform();
        JSONObject user = platform == null ? null : platform.optJSONObject("user");
        if (user == null) {
            return null;
        }
        HashMap<String, Object> info = new HashMap<>();
        for (String key : new String[]{"openId", "nickName", "avatarUrl"}) {
            info.put(key, user.optString(key));
        }
        return info;
    }
}
