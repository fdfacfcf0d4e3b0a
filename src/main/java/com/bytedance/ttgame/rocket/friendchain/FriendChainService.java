/*
 * Implements the friend-chain service: it checks login, then asks FriendChainPermissionManager for
 * permission state or friend data and turns each server response into a ChainPermissionResult or
 * FriendChainInfoResult sent through the caller's ICallback. The model-based showFriendChainInfo
 * sends platform ids 21 and 22 to a third-party authorize service for the friend list, then passes
 * that list and the current user's info back to FriendChainPermissionManager; other ids use the
 * platform-id overload. Each public entry point records itself with moduleApiMonitor before doing
 * work, and each result object is made per call and filled by anonymous callbacks. Every method,
 * callback methods included, starts with a PatchProxy check that can replace its body.
 */
package com.bytedance.ttgame.rocket.friendchain;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.friendchain.api.ChainPermissionResult;
import com.bytedance.ttgame.module.friendchain.api.FriendChainInfoResult;
import com.bytedance.ttgame.module.friendchain.api.FriendChainModel;
import com.bytedance.ttgame.module.friendchain.api.IFriendChainService;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.internal.FriendInfo;
import com.bytedance.ttgame.rocketapi.account.internal.FriendsInfoResult;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.friendchain.DEFAULT.FriendChainPermissionManager;
import gsdk.impl.friendchain.DEFAULT.FriendChainResponse;
import gsdk.impl.friendchain.DEFAULT.FriendChainErrorMapper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendChainService implements IFriendChainService {
    /**
     * Passed to the PatchProxy.proxy calls of this class's own methods; each anonymous callback
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public so Proxy__FriendChainService can record its own entry on this same monitor before it
     * delegates.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Log tag used by LoginLogger on the third-party friend path.
     */
    private static String TAG = "FriendChainService";

    /**
     * Reports through callback whether the friend-chain permission is open for platFormId.
     */
    @Override
    public void hasOpenFriendChainPermission(int platFormId, ICallback<ChainPermissionResult> callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{platFormId, callback}, this, changeQuickRedirect, false, "831339d711accc74e1eed9eee67ab5a6");
        if (proxy != null) {
            return;
        }
        // Identifies the call by module key, interface, implementing class, method name, parameter
        // type names and return type.
        moduleApiMonitor.onApiEnter("friendchain:impl:DEFAULT",
                "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                "com.bytedance.ttgame.rocket.friendchain.FriendChainService",
                "hasOpenFriendChainPermission",
                new String[]{"int","com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");

        // Final because the anonymous callback below fills and delivers this same object.
        final ChainPermissionResult permissionResult = new ChainPermissionResult();

        // Looked up from ModuleManager on each call rather than cached.
        IAccountService accountService = ModuleManager.INSTANCE.getService(IAccountService.class);

        // A missing account service does not block the call; only a service that reports not
        // logged in fails fast, with code -299800, hasPermission false and no request made.
        if (accountService != null && !accountService.isLogin()) {
            GSDKError error = new GSDKError(-299800, "\u672a\u767b\u5f55\u5f02\u5e38\u9519\u8bef");
            permissionResult.gsdkError = error;
            permissionResult.hasPermission = false;
            callback.onFailed(permissionResult);
            return;
        }

        // The outcome reaches callback only through one of the handlers below, never from this
        // method directly.
        FriendChainPermissionManager.getFriendChainPermission(platFormId, new ICallback<ChainPermissionResponse>() {
            // Each anonymous callback class declares its own static field for its PatchProxy
            // checks.
            public static ChangeQuickRedirect changeQuickRedirect;

            // onSuccess and onFailed only run the patch check and then delegate to handleSuccess
            // or handleFailed, each of which has its own check.
            @Override
            public void onSuccess(ChainPermissionResponse response) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "ba000ddc9cc1294ea6c3eae754268790");
                if (proxy != null) {
                    return;
                }
                handleSuccess(response);
            }

            @Override
            public void onFailed(ChainPermissionResponse response) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "3f7848b5f4d0b38802e78a299a26e6d9");
                if (proxy != null) {
                    return;
                }
                handleFailed(response);
            }

            // On success the error code is 0 and carries the server message; hasPermission comes
            // from data and is false when data is null. For example, data.hasPermission true gives
            // onSuccess with hasPermission true.
            public void handleSuccess(ChainPermissionResponse response) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "b24292a586e79afe76c26a145233c787");
                if (proxy != null) {
                    return;
                }
                permissionResult.gsdkError = new GSDKError(0, response.message);
                if (response.data != null) {
                    permissionResult.hasPermission = response.data.hasPermission;
                } else {
                    permissionResult.hasPermission = false;
                }
                callback.onSuccess(permissionResult);
            }

            public void handleFailed(ChainPermissionResponse response) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "fd631d2b69d1b1e96c8f44c1b8b85bd9");
                if (proxy != null) {
                    return;
                }
                // The server code and message go through FriendChainErrorMapper. The flag is
                // still copied from data, so a failure can carry hasPermission true.
                permissionResult.gsdkError = FriendChainErrorMapper.INSTANCE.toGsdkError(response.code, response.message, "");
                if (response.data != null) {
                    permissionResult.hasPermission = response.data.hasPermission;
                } else {
                    permissionResult.hasPermission = false;
                }
                callback.onFailed(permissionResult);
            }
        });
    }


    /**
     * Fetches one platform's friend data and delivers it as a JSONObject in
     * FriendChainInfoResult.data.
     */
    @Override
    public void showFriendChainInfo(int platFormId, boolean needRoleInfo, ICallback<FriendChainInfoResult> callback) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, in the argument array given
        // to PatchProxy.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{platFormId, new Byte(needRoleInfo ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "eab742eecf6009dc46127409f134cfc9");
        if (proxy != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("friendchain:impl:DEFAULT",
                "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                "com.bytedance.ttgame.rocket.friendchain.FriendChainService",
                "showFriendChainInfo",
                new String[]{"int","boolean","com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");

        // This empty object is attached only to the not-logged-in failure, so that result carries
        // non-null data.
        final JSONObject data = new JSONObject();
        final FriendChainInfoResult infoResult = new FriendChainInfoResult();

        IAccountService accountService = ModuleManager.INSTANCE.getService(IAccountService.class);

        // Same fail-fast rule as hasOpenFriendChainPermission, with the empty data object
        // attached.
        if (accountService != null && !accountService.isLogin()) {
            GSDKError error = new GSDKError(-299800, "\u672a\u767b\u5f55\u5f02\u5e38\u9519\u8bef");
            infoResult.gsdkError = error;
            infoResult.data = data;
            callback.onFailed(infoResult);
            return;
        }

        // needRoleInfo is passed on unchanged; FriendChainPermissionManager decides what it does.
        FriendChainPermissionManager.getFriendChainInfo(platFormId, needRoleInfo, new ICallback<FriendChainResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(FriendChainResponse response) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "aacfeb0a3a223f806e3bece92bf91aa0");
                if (proxy != null) {
                    return;
                }
                handleSuccess(response);
            }

            @Override
            public void onFailed(FriendChainResponse response) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "33b7836358ba4f1651a594c073bc0c0e");
                if (proxy != null) {
                    return;
                }
                handleFailed(response);
            }

            public void handleSuccess(FriendChainResponse response) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "cd7d78cbbb104cea576deb2cda7918f3");
                if (proxy != null) {
                    return;
                }
                // Code 0 marks success. If data is null or fails to parse, infoResult.data is left
                // unset and onSuccess is still called.
                infoResult.gsdkError = new GSDKError(0, response.message);
                if (response.data != null) {
                    // data is rebuilt from its toString text, so that text must be a valid JSON
                    // object for the copy to succeed.
                    String dataStr = response.data.toString();
                    try {
                        infoResult.data = new JSONObject(dataStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onSuccess(infoResult);
            }

            public void handleFailed(FriendChainResponse response) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "c4db89d906cccda3a7206c67f5961fa3");
                if (proxy != null) {
                    return;
                }
                // Unlike success, the error comes from FriendChainErrorMapper using the server
                // code and message; data is copied the same way, so a failure can still carry a
                // payload.
                infoResult.gsdkError = FriendChainErrorMapper.INSTANCE.toGsdkError(response.code, response.message, "");
                if (response.data != null) {
                    String dataStr = response.data.toString();
                    try {
                        infoResult.data = new JSONObject(dataStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onFailed(infoResult);
            }
        });
    }

    @Override
    public void showFriendChainInfo(FriendChainModel model, ICallback<FriendChainInfoResult> callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model, callback}, this, changeQuickRedirect, false, "2e23552fc2f9c1c209ff9a6863d3ab87");
        if (proxy != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("friendchain:impl:DEFAULT",
                "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                "com.bytedance.ttgame.rocket.friendchain.FriendChainService",
                "showFriendChainInfo",
                new String[]{"com.bytedance.ttgame.module.friendchain.api.FriendChainModel","com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");

        IAccountService accountService = ModuleManager.INSTANCE.getService(IAccountService.class);

        // The checks run in order: not logged in gives -299800 before a null model is considered,
        // and a null model gives -291001; in both cases the result carries only gsdkError.
        if (accountService != null && !accountService.isLogin()) {
            FriendChainInfoResult infoResult = new FriendChainInfoResult();
            GSDKError error = new GSDKError(-299800, "\u672a\u767b\u5f55\u5f02\u5e38\u9519\u8bef");
            infoResult.gsdkError = error;
            callback.onFailed(infoResult);
            return;
        }

        if (model == null) {
            FriendChainInfoResult infoResult = new FriendChainInfoResult();
            GSDKError error = new GSDKError(-291001, "\u53c2\u6570\u9519\u8bef");
            infoResult.gsdkError = error;
            callback.onFailed(infoResult);
            return;
        }

        int platFormId = model.platFormId;

        // platforms 21 and 22 fetch friends through their third-party authorize service
        if (platFormId == 21 || platFormId == 22) {
            getLoggedInUserFriends(model, callback);
        } else {
            // Other ids reuse the platform-id overload, which records a second monitor entry and
            // repeats the login check; model.nextPage is not used on this route.
            showFriendChainInfo(model.platFormId, model.needRoleInfo, callback);
        }
    }


    /**
     * Maps platform id 21 or 22 to a named IThirdAuthorizeService looked up from ModuleManager;
     * any other id gives null. In this class it is reached only with 21 or 22.
     */
    private IThirdAuthorizeService getThirdAuthorizeService(int platformType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{platformType}, this, changeQuickRedirect, false, "7c291bbe611edc53f4427def86721795");
        if (proxy != null) {
            return (IThirdAuthorizeService) proxy.result;
        }
        if (platformType == 21) {
            return ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "pico");
        } else if (platformType == 22) {
            return ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "meta");
        }
        return null;
    }

    /**
     * Fetches the friends of the user logged in on a third-party platform, adds the current user's
     * profile, and lets FriendChainPermissionManager build the final result.
     */
    private void getLoggedInUserFriends(FriendChainModel model, ICallback<FriendChainInfoResult> callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model, callback}, this, changeQuickRedirect, false, "c463527ea7c8b2964da4c34d2ebbefc9");
        if (proxy != null) {
            return;
        }

        // The callback below captures this service and later reads the current user's info from
        // it; model.nextPage is passed as its paging argument.
        IThirdAuthorizeService thirdAuthorizeService = getThirdAuthorizeService(model.platFormId);

        thirdAuthorizeService.getLoggedInUserFriends(model.nextPage, new ICallback<FriendsInfoResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(FriendsInfoResult response) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "bf1ffb864e69b8fd7cf4b20f68f6076a");
                if (proxy != null) {
                    return;
                }
                handleSuccess(response);
            }

            @Override
            public void onFailed(FriendsInfoResult t) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, "74376adc527617e6bc6ea3def69ceee6");
                if (proxy != null) {
                    return;
                }
                handleFailed(t);
            }

            public void handleSuccess(FriendsInfoResult response) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "5b3eddc6d3ecbcb0aec664c979eaee9a");
                if (proxy != null) {
                    return;
                }
                LoginLogger.d(TAG, "getLoggedInUserFriends onSuccess");

                // A non-null FriendsInfoResult is combined with the current user's info by
                // FriendChainPermissionManager.queryFriendChainInfo. A null one counts as failure
                // with code -299999.
                if (response != null) {
                    // get user info
                    HashMap<String, Object> userInfo = thirdAuthorizeService.getUserInfo();

                    // convertToFriendInfo returns null when getUserInfo gives null, so
                    // queryFriendChainInfo may receive a null FriendInfo.
                    FriendInfo friendInfo = convertToFriendInfo(userInfo);

                    // The inner callback only relays: success and failure results pass to the
                    // caller's callback unchanged.
                    FriendChainPermissionManager.queryFriendChainInfo(model, response, friendInfo, new ICallback<FriendChainInfoResult>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(FriendChainInfoResult response) {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "894229c8f558c9057ade1776f734d1ae");
                            if (proxy != null) {
                                return;
                            }
                            handleSuccess(response);
                        }

                        @Override
                        public void onFailed(FriendChainInfoResult result) {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "c9dd4fd522f99f503dc63bddf7ba7d0d");
                            if (proxy != null) {
                                return;
                            }
                            handleFailed(result);
                        }

                        public void handleSuccess(FriendChainInfoResult response) {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "6af6743c89b0bd28f76f6397a10a827f");
                            if (proxy != null) {
                                return;
                            }
                            callback.onSuccess(response);
                        }

                        public void handleFailed(FriendChainInfoResult result) {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "3fa8e1bbbcad09cece75350da21b5771");
                            if (proxy != null) {
                                return;
                            }
                            callback.onFailed(result);
                        }
                    });
                } else {
                    FriendChainInfoResult infoResult = new FriendChainInfoResult();
                    // Unlike the other failures here, this error is built by
                    // IAccountErrorHandleService rather than constructed directly.
                    GSDKError error = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class)
                            .convertError(-299999, "\u672a\u77e5\u9519\u8bef");
                    infoResult.gsdkError = error;
                    callback.onFailed(infoResult);
                }
            }

            public void handleFailed(FriendsInfoResult t) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, "d7ef95d1781d4040c1d1b87f27191285");
                if (proxy != null) {
                    return;
                }
                LoginLogger.d(TAG, "getLoggedInUserFriends onFailed");

                // The defaults of 0 and an empty message stay when t or its GSDKError is null.
                int errCode = 0;
                String errorMsg = "";

                if (t != null) {
                    GSDKError gsdkError = t.getGsdkError();

                    if (gsdkError != null) {
                        errCode = gsdkError.getExtraErrorCode();
                        errorMsg = gsdkError.getMessage();
                    }
                }

                FriendChainInfoResult infoResult = new FriendChainInfoResult();
                // The outer code is always -299999; the platform's extra error code becomes the
                // inner code and its message fills both message slots. For example, extra code 7
                // with message m gives GSDKError(-299999, m, 7, m).
                GSDKError error = new GSDKError(-299999, errorMsg, errCode, errorMsg);
                infoResult.gsdkError = error;
                callback.onFailed(infoResult);
            }
        });
    }

    /**
     * Builds the current user's FriendInfo from the keys openId, nickName and avatarUrl. A missing
     * key gives an empty string, while a key present with a null value becomes the text null
     * through String.valueOf; a null map gives null.
     */
    private FriendInfo convertToFriendInfo(HashMap<String, Object> userInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, "1271a7fbb79c3acc6da60adc73f5be2b");
        if (proxy != null) {
            return (FriendInfo) proxy.result;
        }
        if (userInfo != null) {
            String openId = userInfo.containsKey("openId") ? String.valueOf(userInfo.get("openId")) : "";
            String nickName = userInfo.containsKey("nickName") ? String.valueOf(userInfo.get("nickName")) : "";
            String avatarUrl = userInfo.containsKey("avatarUrl") ? String.valueOf(userInfo.get("avatarUrl")) : "";

            return new FriendInfo(openId, nickName, avatarUrl);
        }
        return null;
    }

}
