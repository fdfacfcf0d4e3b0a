/*
 * Declares the account component's contract: sign-in and sign-out, queries about the signed-in
 * user, role reports, and the host activity's lifecycle events passed on to it. Most sign-in calls
 * report through IAccountCallback with a UserInfoResult on both success and failure, so the
 * outcome's details are in its code and message. A few queries answer synchronously instead:
 * isLogin, getLatestUserInfoSync and fetchBsdkUserInfoContext.
 */
package com.bytedance.ttgame.rocketapi.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.channelapi.IChannelAccount;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.rocketapi.account.pojo.SwitchData;

import org.json.JSONObject;

/**
 * The account component: sign-in and sign-out, the signed-in user, role reports and the host
 * activity's lifecycle calls. Results come through the callbacks.
 */
public interface IAccountService extends IModuleApi {
    void channelGeneralAction(JSONObject param);

    /**
     * Unlike the sign-in calls, this answers through the framework's ICallback with a
     * UserInfoResult.
     */
    void checkIsNeedChannelUpgrade(Activity activity, ICallback<UserInfoResult> callback);

    void cloudGameLogin(Activity activity, IAccountCallback<UserInfoResult> callback);

    void cloudGameLoginV2(Activity activity, IAccountCallback<UserInfoResult> callback);

    void cloudGameLoginV3(Activity activity, IAccountCallback<UserInfoResult> callback);

    void cloudGameLoginV4(Activity activity, IAccountCallback<UserInfoResult> callback);

    /**
     * createNewRole, enterGame, roleLevelUp and roleExit each take the role report (role id, name,
     * level and server id) and return nothing.
     */
    void createNewRole(Activity activity, CpUploadInfo info);

    /**
     * Takes the same arguments as Activity.onRequestPermissionsResult, so the host activity can
     * pass its permission results on.
     */
    void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void enterGame(Activity activity, CpUploadInfo info);

    /**
     * The IExitCallback's flag tells whether the game may exit now.
     */
    void exit(Context context, IExitCallback callback);

    /**
     * Answers synchronously with the open id and access token pair.
     */
    BsdkUserInfoContext fetchBsdkUserInfoContext();

    String getAwemeSecPlatformUid();

    IChannelAccount getChannel();

    /**
     * Asynchronous form of getLatestUserInfoSync; a failure arrives as a code and message rather
     * than as a UserInfoResult.
     */
    void getLatestUserInfo(Activity activity, ILoginInfoCallback callback);

    void getLatestUserInfoForCloudGame(String token, IAccountCallback<UserInfoResult> callback);

    LatestUserInfo getLatestUserInfoSync();

    String getSdkOpenId(Context context);

    void init(Context context, IAccountCallback<UserInfoResult> callback);

    void initAfterDidReady(Context context, String deviceId);

    void initOnHomeActivity(Context context, IAccountCallback<UserInfoResult> callback);

    void initOnHomeDestroyActivity(Context context);

    boolean isAvailable(String name);

    boolean isCanAutoLoginNoUI();

    boolean isCloudRuntime();

    boolean isFirstLogin();

    boolean isLogin();

    void login(Activity activity, IAccountCallback<UserInfoResult> callback);

    /**
     * Adds to login's arguments a callback that is told when the account panel closes.
     */
    void login(Activity activity, IAccountCallback<UserInfoResult> callback, IPanelCallback panelCallback);

    void loginDouyin(Activity activity, IAccountCallback<UserInfoResult> callback);

    void loginNoUI(Activity activity, int userType, IAccountCallback<UserInfoResult> callback);

    void loginToutiao(Activity activity, IAccountCallback<UserInfoResult> callback);

    void loginVistor(Activity activity, IAccountCallback<UserInfoResult> callback);

    void loginWithAuthCode(Activity activity, int userType, String authCode, IAccountCallback<UserInfoResult> callback);

    void loginWithCloudGameAwemeToken(Activity activity, boolean isCloud, String token, String openId, IAccountCallback<UserInfoResult> callback);

    void loginWithCloudGameMobileToken(Activity activity, String token, IAccountCallback<UserInfoResult> callback);

    void loginWithToken(Activity activity, int userType, String token, IAccountCallback<UserInfoResult> callback);

    void logout(Activity activity, IAccountCallback<UserInfoResult> callback);

    void logoutAndSetTokenExpired(IAccountCallback<UserInfoResult> callback);

    /**
     * Registers a listener that is told of sign-in and sign-out, together with the open id.
     */
    void onAccountStatusChangedListener(Activity activity, IAccountStatusChangeListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Unlike onActivityResult, this also takes the activity that received the result.
     */
    void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onRestart(Activity activity);

    int openBindMobilePanel(Activity activity, IAccountCallback<UserInfoResult> callback);

    int openUserCenter(Activity activity, IAccountCallback<UserInfoResult> callback);

    int openUserCenter(Activity activity, boolean isNeedBindCallback, IAccountCallback<UserInfoResult> callback);

    void queryAllOSAccountsList(IAccountCallback<UserInfoResult> callback);

    void queryBindInfo(IAccountCallback<UserInfoResult> callback);

    void registerChannelGeneralCallback(ICallback<JSONObject> callback);

    /**
     * Reports through ICallback a ReleaseResult, which carries only a code and a message.
     */
    void releaseGuest(ICallback<ReleaseResult> callback);

    void roleExit(Activity activity, CpUploadInfo info);

    void roleLevelUp(Activity activity, CpUploadInfo info);

    /**
     * Takes a Context rather than an Activity; on success the callback receives no user data.
     */
    void scanQRCodeLogin(Context context, String qrCode, IQRCodeLoginCallback callback);

    void setLoginCode(String loginCode, IAccountCallback<UserInfoResult> callback);

    /**
     * SwitchData names the target account by its sdkOpenId; both outcomes carry a UserInfoResult.
     */
    void switchLogin(Activity activity, SwitchData data, ISwitchCallback callback);
}
