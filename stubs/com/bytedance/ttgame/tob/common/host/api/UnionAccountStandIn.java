// Stand-in for the union-account SDK's sign-in (com.bytedance.ttgame.tob), not the real service: a
// game account is signed in locally once the game's login-code delegate answers a code; the open id
// follows from the app and the game user id, the tokens are new each time, and the host cache
// remembers which game users signed in before (isNewUser).
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.bytedance.osdk.inner.host_api.HostApi;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.api.account.GameLoginInfo;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.IGameLoginCodeGenDelegate;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login checks the game user id, asks the delegate for a code and then builds the result locally.
 * The user id and open id are name-based UUIDs, so they stay the same for the same key, while both
 * tokens are random. isNewUser is read before the cache entry for that game user is written, so
 * only the first login is new. Logout only clears openId, which getUserUniqueId then reports as
 * "".
 */
public class UnionAccountStandIn implements IUnionService, ICoreDataService {
    public static final int REASON_LOGIN = 1;
    public static final int CODE_INVALID_PARAMS = -1;
    public static final int CODE_NO_LOGIN_CODE = -2;
    public static final int CODE_NOT_LOGIN = -109800;
    private static final String REPO = "osdk_union";

    private final Context context;
    private final String appId;
    private final HostApi host;
    private volatile String openId;

    UnionAccountStandIn(Context context, String appId, HostApi host) {
        this.context = context;
        this.appId = appId;
        this.host = host;
    }

    @Override
    public void loginByGameAccount(Activity activity, GameLoginInfo info, IGameLoginCodeGenDelegate delegate,
            IAccountCallback<UserInfoResult> callback) {
        if (info == null || info.gameUserId == null || info.gameUserId.isEmpty()) {
            callback.onFailed(new UserInfoResult(CODE_INVALID_PARAMS, "game user id missing", null));
            return;
        }
        String code = delegate == null ? null : delegate.onGetLoginCode(REASON_LOGIN, getRiskControlInfo());
        if (code == null || code.isEmpty()) {
            callback.onFailed(new UserInfoResult(CODE_NO_LOGIN_CODE, "no login code from the game", null));
            return;
        }
        String key = "user_" + info.gameUserId;
        UserInfoResult.ExtraData extra = new UserInfoResult.ExtraData();
        extra.isNewUser = !host.getCache().contains(REPO, key);
        extra.userId = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() >>> 1;
        extra.nickname = info.gameUserId;
        extra.channel = "union";
        extra.channelId = appId;
        extra.token = UUID.randomUUID().toString();
        extra.ageType = -1;
        extra.userType = 2;
        extra.loginTime = System.currentTimeMillis() / 1000;
        UserInfoResult.Data data = new UserInfoResult.Data();
        data.token = UUID.randomUUID().toString();
        data.extraData = extra;
        openId = UUID.nameUUIDFromBytes((appId + ":" + info.gameUserId).getBytes(StandardCharsets.UTF_8)).toString();
        host.getCache().putLong(REPO, key, extra.loginTime);
        host.getLogger().info("UnionAccount", "signed in " + info.gameUserId + " as " + openId);
        callback.onSuccess(new UserInfoResult(0, "success", data));
    }

    @Override
    public void logoutByGameAccount(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (openId == null) {
            callback.onFailed(new UserInfoResult(CODE_NOT_LOGIN, "not signed in", null));
            return;
        }
        openId = null;
        callback.onSuccess(new UserInfoResult(0, "success", null));
    }

    @Override
    public String getRiskControlInfo() {
        try {
            return new JSONObject().put("app_id", appId).put("package", context.getPackageName())
                    .put("model", Build.MODEL).put("os_version", Build.VERSION.RELEASE).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    @Override
    public String getUserUniqueId() {
        return openId == null ? "" : openId;
    }
}
