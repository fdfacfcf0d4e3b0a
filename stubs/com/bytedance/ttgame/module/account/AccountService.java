// Stand-in for the sign-in service that Proxy__AccountService wraps (a sign-in service is not
// rebuilt): a plain stand-in that lets the project's code run. It signs a guest or a named test user
// in and out locally (an open id and an access token kept in SharedPreferences), answers the user
// queries, and takes the lifecycle calls (logged and kept in `received`). What needs a real sign-in
// server (third-party logins, binding, QR codes, cloud-game tokens) answers NOT_AVAILABLE through the
// callback.
package com.bytedance.ttgame.module.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.bytedance.ttgame.channelapi.IChannelAccount;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.IPanelCallback;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.account.pojo.SwitchData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountService implements IAccountService {
    private static final String TAG = "AccountService";
    public static final int NOT_AVAILABLE = -1;
    public static final String NOT_AVAILABLE_MESSAGE = "not available: no sign-in server in this build";
    public static final int NOT_LOGGED_IN = -2;
    public static final int USER_TYPE_GUEST = 1;
    public static final int USER_TYPE_TEST = 2;

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /** The lifecycle and role calls taken, one line each, newest last. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final List<IAccountStatusChangeListener> statusListeners = new CopyOnWriteArrayList<>();
    private ICallback<JSONObject> channelGeneralCallback;
    private boolean firstLogin;

    private static SharedPreferences prefs() {
        return ModuleManager.INSTANCE.getAppContext().getSharedPreferences("account_standin", Context.MODE_PRIVATE);
    }

    private void take(String call) {
        Log.i(TAG, call);
        received.add(call);
    }

    private static UserInfoResult notAvailable() {
        return new UserInfoResult(NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE, null);
    }

    /** The signed-in user's token, where the SDK's game config reads it (repository "gsdk_config"). */
    private static void shareToken(String token, String loginWay) {
        ICacheService cache = ModuleManager.INSTANCE.getService(ICacheService.class);
        if (cache == null) {
            return;
        }
        if (token == null) {
            cache.remove("gsdk_config", "access_token");
            cache.remove("gsdk_config", "login_way");
        } else {
            cache.putString("gsdk_config", "access_token", token);
            cache.putString("gsdk_config", "login_way", loginWay);
        }
    }

    private void notAvailable(String call, IAccountCallback<UserInfoResult> callback) {
        Log.i(TAG, call + ": " + NOT_AVAILABLE_MESSAGE);
        if (callback != null) {
            callback.onFailed(notAvailable());
        }
    }

    /** Signs the user with this open id in: a fresh access token, kept until sign-out. */
    private void signIn(String openId, int userType, String nickname, IAccountCallback<UserInfoResult> callback) {
        SharedPreferences prefs = prefs();
        String seenKey = "seen_" + openId;
        firstLogin = !prefs.getBoolean(seenKey, false);
        prefs.edit()
                .putString("open_id", openId)
                .putString("token", UUID.randomUUID().toString().replace("-", ""))
                .putInt("user_type", userType)
                .putString("nickname", nickname)
                .putLong("login_time", System.currentTimeMillis())
                .putBoolean(seenKey, true)
                .apply();
        shareToken(prefs.getString("token", null), userType == USER_TYPE_GUEST ? "guest" : "test_user");
        Log.i(TAG, "signed in " + openId);
        for (IAccountStatusChangeListener listener : statusListeners) {
            listener.onAccountStatusChanged(true, openId);
        }
        if (callback != null) {
            callback.onSuccess(new UserInfoResult(0, "success", getLatestUserInfoSync()));
        }
    }

    private void signInGuest(IAccountCallback<UserInfoResult> callback) {
        SharedPreferences prefs = prefs();
        String guestId = prefs.getString("guest_id", null);
        if (guestId == null) {
            guestId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1_000_000_000_000L));
            prefs.edit().putString("guest_id", guestId).apply();
        }
        signIn(guestId, USER_TYPE_GUEST, "guest", callback);
    }

    /** The last user again when one is signed in, else a guest. */
    private void autoLogin(IAccountCallback<UserInfoResult> callback) {
        LatestUserInfo user = getLatestUserInfoSync();
        if (user == null) {
            signInGuest(callback);
        } else {
            signIn(user.sdkOpenId, user.userType, user.nickname, callback);
        }
    }

    @Override
    public void channelGeneralAction(JSONObject param) {
        Log.i(TAG, "channelGeneralAction " + param + ": " + NOT_AVAILABLE_MESSAGE);
        if (channelGeneralCallback != null) {
            JSONObject error = new JSONObject();
            try {
                error.put("code", NOT_AVAILABLE).put("message", NOT_AVAILABLE_MESSAGE);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            channelGeneralCallback.onFailed(error);
        }
    }

    @Override
    public void checkIsNeedChannelUpgrade(Activity activity, ICallback<UserInfoResult> callback) {
        callback.onFailed(notAvailable());
    }

    @Override
    public void cloudGameLogin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        notAvailable("cloudGameLogin", callback);
    }

    @Override
    public void cloudGameLoginV2(Activity activity, IAccountCallback<UserInfoResult> callback) {
        notAvailable("cloudGameLoginV2", callback);
    }

    @Override
    public void cloudGameLoginV3(Activity activity, IAccountCallback<UserInfoResult> callback) {
        notAvailable("cloudGameLoginV3", callback);
    }

    @Override
    public void cloudGameLoginV4(Activity activity, IAccountCallback<UserInfoResult> callback) {
        notAvailable("cloudGameLoginV4", callback);
    }

    private void role(String call, CpUploadInfo info) {
        take(call + (info == null ? "" : " role " + info.roleId + " server " + info.serverId));
    }

    @Override
    public void createNewRole(Activity activity, CpUploadInfo info) {
        role("createNewRole", info);
    }

    @Override
    public void enterGame(Activity activity, CpUploadInfo info) {
        role("enterGame", info);
    }

    @Override
    public void roleExit(Activity activity, CpUploadInfo info) {
        role("roleExit", info);
    }

    @Override
    public void roleLevelUp(Activity activity, CpUploadInfo info) {
        role("roleLevelUp", info);
    }

    @Override
    public void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        take("dispatchPermissionResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    /** No channel exit dialog here: the game may exit at once. */
    @Override
    public void exit(Context context, IExitCallback callback) {
        callback.onExit(true);
    }

    @Override
    public BsdkUserInfoContext fetchBsdkUserInfoContext() {
        return isLogin() ? new BsdkUserInfoContext(prefs().getString("open_id", null), prefs().getString("token", null)) : null;
    }

    @Override
    public String getAwemeSecPlatformUid() {
        return "";
    }

    @Override
    public IChannelAccount getChannel() {
        return null;
    }

    @Override
    public void getLatestUserInfo(Activity activity, ILoginInfoCallback callback) {
        LatestUserInfo user = getLatestUserInfoSync();
        if (user == null) {
            callback.onFailed(NOT_LOGGED_IN, "not logged in");
        } else {
            callback.onSuccess(user);
        }
    }

    @Override
    public void getLatestUserInfoForCloudGame(String token, IAccountCallback<UserInfoResult> callback) {
        notAvailable("getLatestUserInfoForCloudGame", callback);
    }

    @Override
    public LatestUserInfo getLatestUserInfoSync() {
        SharedPreferences prefs = prefs();
        if (prefs.getString("open_id", null) == null) {
            return null;
        }
        LatestUserInfo user = new LatestUserInfo();
        user.sdkOpenId = prefs.getString("open_id", null);
        user.token = prefs.getString("token", null);
        user.userType = prefs.getInt("user_type", USER_TYPE_GUEST);
        user.nickname = prefs.getString("nickname", null);
        user.loginTime = prefs.getLong("login_time", 0);
        return user;
    }

    @Override
    public String getSdkOpenId(Context context) {
        return prefs().getString("open_id", "");
    }

    @Override
    public void init(Context context, IAccountCallback<UserInfoResult> callback) {
        take("init");
        if (callback != null) {
            callback.onSuccess(new UserInfoResult(0, "success", getLatestUserInfoSync()));
        }
    }

    @Override
    public void initAfterDidReady(Context context, String deviceId) {
        take("initAfterDidReady " + deviceId);
    }

    @Override
    public void initOnHomeActivity(Context context, IAccountCallback<UserInfoResult> callback) {
        init(context, callback);
    }

    @Override
    public void initOnHomeDestroyActivity(Context context) {
        take("initOnHomeDestroyActivity");
    }

    /** No third-party sign-in is available in this build. */
    @Override
    public boolean isAvailable(String name) {
        return false;
    }

    @Override
    public boolean isCanAutoLoginNoUI() {
        return isLogin();
    }

    @Override
    public boolean isCloudRuntime() {
        return false;
    }

    @Override
    public boolean isFirstLogin() {
        return firstLogin;
    }

    @Override
    public boolean isLogin() {
        return prefs().getString("open_id", null) != null;
    }

    /** No account panel: the last user signs in again, else a guest. */
    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        autoLogin(callback);
    }

    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback, IPanelCallback panelCallback) {
        autoLogin(callback);
        if (panelCallback != null) {
            panelCallback.onPanelClosed();
        }
    }

    @Override
    public void loginDouyin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        notAvailable("loginDouyin", callback);
    }

    @Override
    public void loginNoUI(Activity activity, int userType, IAccountCallback<UserInfoResult> callback) {
        autoLogin(callback);
    }

    @Override
    public void loginToutiao(Activity activity, IAccountCallback<UserInfoResult> callback) {
        notAvailable("loginToutiao", callback);
    }

    @Override
    public void loginVistor(Activity activity, IAccountCallback<UserInfoResult> callback) {
        signInGuest(callback);
    }

    @Override
    public void loginWithAuthCode(Activity activity, int userType, String authCode, IAccountCallback<UserInfoResult> callback) {
        notAvailable("loginWithAuthCode", callback);
    }

    @Override
    public void loginWithCloudGameAwemeToken(Activity activity, boolean isCloud, String token, String openId, IAccountCallback<UserInfoResult> callback) {
        notAvailable("loginWithCloudGameAwemeToken", callback);
    }

    @Override
    public void loginWithCloudGameMobileToken(Activity activity, String token, IAccountCallback<UserInfoResult> callback) {
        notAvailable("loginWithCloudGameMobileToken", callback);
    }

    /** Signs the named test user in: the stand-in takes the token as the user's name. */
    @Override
    public void loginWithToken(Activity activity, int userType, String token, IAccountCallback<UserInfoResult> callback) {
        if (token == null || token.isEmpty()) {
            callback.onFailed(new UserInfoResult(NOT_LOGGED_IN, "empty token", null));
            return;
        }
        signIn("test_" + token, USER_TYPE_TEST, token, callback);
    }

    @Override
    public void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {
        String openId = prefs().getString("open_id", null);
        prefs().edit().remove("open_id").remove("token").remove("user_type").remove("nickname").remove("login_time").apply();
        shareToken(null, null);
        Log.i(TAG, "signed out " + openId);
        for (IAccountStatusChangeListener listener : statusListeners) {
            listener.onAccountStatusChanged(false, openId);
        }
        if (callback != null) {
            callback.onSuccess(new UserInfoResult(0, "success", null));
        }
    }

    @Override
    public void logoutAndSetTokenExpired(IAccountCallback<UserInfoResult> callback) {
        logout(null, callback);
    }

    @Override
    public void onAccountStatusChangedListener(Activity activity, IAccountStatusChangeListener listener) {
        statusListeners.add(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        take("onActivityResult " + requestCode + " " + resultCode);
    }

    @Override
    public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data) {
        take("onActivityResultForCurrent " + requestCode + " " + resultCode);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        take("onNewIntent " + intent.getData());
    }

    @Override
    public void onRestart(Activity activity) {
        take("onRestart");
    }

    @Override
    public int openBindMobilePanel(Activity activity, IAccountCallback<UserInfoResult> callback) {
        notAvailable("openBindMobilePanel", callback);
        return NOT_AVAILABLE;
    }

    @Override
    public int openUserCenter(Activity activity, IAccountCallback<UserInfoResult> callback) {
        notAvailable("openUserCenter", callback);
        return NOT_AVAILABLE;
    }

    @Override
    public int openUserCenter(Activity activity, boolean isNeedBindCallback, IAccountCallback<UserInfoResult> callback) {
        return openUserCenter(activity, callback);
    }

    @Override
    public void queryAllOSAccountsList(IAccountCallback<UserInfoResult> callback) {
        notAvailable("queryAllOSAccountsList", callback);
    }

    @Override
    public void queryBindInfo(IAccountCallback<UserInfoResult> callback) {
        notAvailable("queryBindInfo", callback);
    }

    @Override
    public void registerChannelGeneralCallback(ICallback<JSONObject> callback) {
        channelGeneralCallback = callback;
    }

    @Override
    public void releaseGuest(ICallback<ReleaseResult> callback) {
        callback.onFailed(new ReleaseResult(NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE));
    }

    @Override
    public void scanQRCodeLogin(Context context, String qrCode, IQRCodeLoginCallback callback) {
        callback.onFailed(NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE);
    }

    @Override
    public void setLoginCode(String loginCode, IAccountCallback<UserInfoResult> callback) {
        notAvailable("setLoginCode", callback);
    }

    @Override
    public void switchLogin(Activity activity, SwitchData data, ISwitchCallback callback) {
        callback.onFailed(notAvailable());
    }
}
