/*
 * Wraps one AccountService behind the IAccountService interface so that each account call passes
 * two hooks before it reaches that service. Each interface method first passes its arguments, this
 * instance, the shared static changeQuickRedirect and a fixed per-method key string to the Robust
 * PatchProxy. A non-null PatchProxyResult ends the call at that point, and methods with a return
 * type return the value it carries. Otherwise the method reports itself to the wrapped service's
 * moduleApiMonitor, giving its name, parameter type names and return type name. It then forwards
 * the same arguments, in the same order, to AccountService and returns whatever that service
 * returns. The only state is the wrapped instance and the static redirect field.
 */
package com.bytedance.ttgame.module.account;

import com.bytedance.ttgame.channelapi.IChannelAccount;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Callers use this class as IAccountService, and only getProxy exposes the wrapped object. A new
 * interface method added here needs the same three steps in the same order: the patch check, then
 * the monitor report, then the delegation. Leaving out the first step gives the method no
 * interception point, and leaving out the second hides the method from the monitor.
 */
public class Proxy__AccountService implements IAccountService {
    /**
     * One AccountService is built when this proxy is constructed, and every forwarded call goes to
     * it. Each call also reads its moduleApiMonitor field directly. That field must therefore be
     * visible from this package and must not be null when the first non-intercepted call arrives,
     * or the call throws NullPointerException before it is delegated.
     */
    private AccountService proxy = new AccountService();
    public IAccountService getProxy(){
    return proxy;
    }

    /**
     * The JSONObject is passed by reference both into the patch argument array and to
     * AccountService, and no copy is made. If the patch check returns non-null, the patch is the
     * only code that receives the object, and AccountService never sees the call.
     */
    @Override
    public void channelGeneralAction(org.json.JSONObject param1) {
        // In a void method only the nullness of the PatchProxyResult matters. Any value it carries
        // is discarded, and the method returns without reporting or delegating.
        if (PatchProxy.proxy(new Object[]{ param1 }, this, changeQuickRedirect, false, "01346d3c5b2d764c50efea5c11836e17") != null) {
            return;
        }
        // The monitor receives the interface name, the implementing class name, the method name,
        // the parameter type names and the return type name as plain string literals. Renaming a
        // type or method in AccountService leaves these reports stale until the strings here are
        // changed as well. The report runs only after the patch check, so intercepted calls are
        // never reported.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","channelGeneralAction",new String[]{"org.json.JSONObject"},"void");
        proxy.channelGeneralAction(param1);
    }

    /**
     * The Activity and callback travel as a two-element array {activity, callback} to the patch,
     * and in the same order to AccountService. This callback is the framework ICallback type
     * rather than an account callback, and the type-name list given to the monitor spells out that
     * full name.
     */
    @Override
    public void checkIsNeedChannelUpgrade(android.app.Activity param1, com.bytedance.ttgame.framework.module.callback.ICallback param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "e17b90d42aba93a0294cafe2510d0eb2") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","checkIsNeedChannelUpgrade",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
        proxy.checkIsNeedChannelUpgrade(param1,param2);
    }

    /**
     * cloudGameLogin and its V2, V3 and V4 variants have identical parameter lists. Their monitor
     * reports therefore differ only in the method-name string, and their patch checks differ only
     * in the key string.
     */
    @Override
    public void cloudGameLogin(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.IAccountCallback param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "a544816295513b4da1c6ef9d824f28f2") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","cloudGameLogin",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.cloudGameLogin(param1,param2);
    }

    /**
     * Same shape as cloudGameLogin. When one of these four methods is copied to make another, the
     * key string, the monitor's method-name string and the delegated call must all be changed
     * together. If any is missed, the patch or the report points at the sibling method.
     */
    @Override
    public void cloudGameLoginV2(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.IAccountCallback param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "de2edaa2a264e82600cf04419a1fe324") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","cloudGameLoginV2",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.cloudGameLoginV2(param1,param2);
    }

    @Override
    public void cloudGameLoginV3(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.IAccountCallback param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "fae691ab8e026410f3d90d7da9104490") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","cloudGameLoginV3",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.cloudGameLoginV3(param1,param2);
    }

    /**
     * The last of the cloud-game login variants. Its IAccountCallback goes into the patch array at
     * index 1 and, on the non-intercepted path, to AccountService as the second argument.
     */
    @Override
    public void cloudGameLoginV4(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.IAccountCallback param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "1c8555bf10f73ab3d95b3fd8ef419da7") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","cloudGameLoginV4",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.cloudGameLoginV4(param1,param2);
    }

    /**
     * createNewRole, enterGame, roleExit and roleLevelUp all take the same CpUploadInfo type and
     * pass the caller's object reference on without copying it. Any change the receiver makes to
     * that object is seen by the caller afterwards.
     */
    @Override
    public void createNewRole(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.CpUploadInfo param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "7a16cf8c53ed1c477e37d1318d1758f2") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","createNewRole",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
        proxy.createNewRole(param1,param2);
    }

    /**
     * Worked example: with a request code of 5, the patch array is {activity, Integer 5,
     * permissions, grantResults}. The int is autoboxed, and each of the two arrays is placed in as
     * a single element rather than spread out, so the array has four entries. The monitor is given
     * "int", "java.lang.String[]" and "int[]" among its type names.
     */
    @Override
    public void dispatchPermissionResult(android.app.Activity param1, int param2, String[] param3, int[] param4) {
        if (PatchProxy.proxy(new Object[]{ param1,param2,param3,param4 }, this, changeQuickRedirect, false, "ed8ea2303b2b0f42cb8c025fb0dacd8c") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","dispatchPermissionResult",new String[]{"android.app.Activity","int","java.lang.String[]","int[]"},"void");
        proxy.dispatchPermissionResult(param1,param2,param3,param4);
    }

    /**
     * Forwards the role data for entering the game. When the patch check intercepts,
     * AccountService.enterGame is not called and the monitor gets no report for this call.
     */
    @Override
    public void enterGame(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.CpUploadInfo param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "7eafc56e8e5b8add3426ee9b0615b3d6") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","enterGame",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
        proxy.enterGame(param1,param2);
    }

    /**
     * Takes a Context rather than an Activity, plus an IExitCallback, and forwards both unchanged.
     * On the intercepted path the callback reaches only the patch, through the argument array.
     */
    @Override
    public void exit(android.content.Context param1, com.bytedance.ttgame.rocketapi.account.IExitCallback param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "3363407a7157cd187569fed380f8a911") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","exit",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.account.IExitCallback"},"void");
        proxy.exit(param1,param2);
    }

    /**
     * In methods with a return value, the result field of a non-null PatchProxyResult is cast to
     * the declared type and returned. A result holding an object of another type throws
     * ClassCastException at the cast, and a null result is returned as null.
     */
    @Override
    public com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext fetchBsdkUserInfoContext() {
        // An empty Object[] is still passed, because the patch call takes one argument array for
        // every method. A method with no parameters simply passes an array of zero elements.
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{ }, this, changeQuickRedirect, false, "f67442af6c81f18979f8691824479363");
        if (patchProxyResult != null) {
            return (com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","fetchBsdkUserInfoContext",new String[]{},"com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext");
        // The value from AccountService is returned untouched. The monitor call has already
        // finished by this point, so it marks when the method was entered and does not cover the
        // call's duration or its result.
        return proxy.fetchBsdkUserInfoContext();}

    /**
     * Returns the String from the patch result or from AccountService. On the intercepted path a
     * null result is returned as null, with no check made here.
     */
    @Override
    public String getAwemeSecPlatformUid() {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{ }, this, changeQuickRedirect, false, "940cf5a75d3cf7d016b39d580080c715");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getAwemeSecPlatformUid",new String[]{},"java.lang.String");
        return proxy.getAwemeSecPlatformUid();}

    /**
     * IChannelAccount is imported because it appears as this method's return type. The monitor is
     * still given the fully qualified name "com.bytedance.ttgame.channelapi.IChannelAccount".
     */
    @Override
    public IChannelAccount getChannel() {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{ }, this, changeQuickRedirect, false, "e4bdd14ddbf3fdaab42701c1328f612b");
        if (patchProxyResult != null) {
            return (IChannelAccount) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getChannel",new String[]{},"com.bytedance.ttgame.channelapi.IChannelAccount");
        return proxy.getChannel();}

    /**
     * Hands an ILoginInfoCallback on and returns nothing. getLatestUserInfoSync further down
     * returns a LatestUserInfo directly, and the two are intercepted and reported as separate
     * methods with separate keys.
     */
    @Override
    public void getLatestUserInfo(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "47b0805198d63439efab69195725b89e") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getLatestUserInfo",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"},"void");
        proxy.getLatestUserInfo(param1,param2);
    }

    /**
     * The String comes first here. A null String is placed in the array as a null element and
     * forwarded as null, because the proxy checks neither argument.
     */
    @Override
    public void getLatestUserInfoForCloudGame(String param1, com.bytedance.ttgame.rocketapi.account.IAccountCallback param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "fbb3b6d8b40c324666dc36a816095642") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getLatestUserInfoForCloudGame",new String[]{"java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.getLatestUserInfoForCloudGame(param1,param2);
    }

    /**
     * The Object result is cast to LatestUserInfo on the intercepted path. Otherwise the monitor
     * is told the return type "com.bytedance.ttgame.rocketapi.account.LatestUserInfo" before the
     * call is forwarded.
     */
    @Override
    public LatestUserInfo getLatestUserInfoSync() {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{ }, this, changeQuickRedirect, false, "7f22c5b76f6d15506bfae001e426456a");
        if (patchProxyResult != null) {
            return (LatestUserInfo) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getLatestUserInfoSync",new String[]{},"com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        return proxy.getLatestUserInfoSync();}

    /**
     * Takes a Context and returns a String. It follows the same pattern as the no-argument
     * getters, except that its patch array has one element.
     */
    @Override
    public String getSdkOpenId(android.content.Context param1) {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{ param1 }, this, changeQuickRedirect, false, "7838e4040d9a7a3124ea663e2d611608");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getSdkOpenId",new String[]{"android.content.Context"},"java.lang.String");
        return proxy.getSdkOpenId(param1);}

    /**
     * The proxy imposes no order among init, initAfterDidReady, initOnHomeActivity and
     * initOnHomeDestroyActivity. Each one forwards as soon as it is called, so any required
     * sequence must be kept by the callers or by AccountService.
     */
    @Override
    public void init(android.content.Context param1, com.bytedance.ttgame.rocketapi.account.IAccountCallback param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "ecf8e88e55676227273aa5f2e6bf57d6") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","init",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.init(param1,param2);
    }

    /**
     * The String is forwarded as given, together with the Context. Neither argument is checked
     * here.
     */
    @Override
    public void initAfterDidReady(android.content.Context param1, String param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "548d5cc40f1a9b016375359c061fcc49") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","initAfterDidReady",new String[]{"android.content.Context","java.lang.String"},"void");
        proxy.initAfterDidReady(param1,param2);
    }

    /**
     * Pairs by name with initOnHomeDestroyActivity below. Each has its own patch key, so a patch
     * can intercept one of them without the other.
     */
    @Override
    public void initOnHomeActivity(android.content.Context param1, com.bytedance.ttgame.rocketapi.account.IAccountCallback param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "378a31e389b1e2d3fa2994ea2a7924ab") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","initOnHomeActivity",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.initOnHomeActivity(param1,param2);
    }

    @Override
    public void initOnHomeDestroyActivity(android.content.Context param1) {
        if (PatchProxy.proxy(new Object[]{ param1 }, this, changeQuickRedirect, false, "76e96c46deccde84809bd9c8477d7116") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","initOnHomeDestroyActivity",new String[]{"android.content.Context"},"void");
        proxy.initOnHomeDestroyActivity(param1);
    }

    /**
     * The patch result is cast to Boolean and then auto-unboxed to the boolean return type. A
     * result field holding null therefore throws NullPointerException at this return rather than
     * returning false.
     */
    @Override
    public boolean isAvailable(String param1) {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{ param1 }, this, changeQuickRedirect, false, "599c1466cb6bd3ba5ab4c08727b31fe2");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isAvailable",new String[]{"java.lang.String"},"boolean");
        return proxy.isAvailable(param1);}

    /**
     * Has the same Boolean unboxing on the intercepted path as isAvailable. On the normal path the
     * monitor receives an empty parameter-type array and the return type "boolean".
     */
    @Override
    public boolean isCanAutoLoginNoUI() {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{ }, this, changeQuickRedirect, false, "b3f07a7c22427c3f2c07ce1b0ad73580");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isCanAutoLoginNoUI",new String[]{},"boolean");
        return proxy.isCanAutoLoginNoUI();}

    /**
     * A patch can answer here without AccountService being consulted, and such answers do not
     * appear in the monitor's reports.
     */
    @Override
    public boolean isCloudRuntime() {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{ }, this, changeQuickRedirect, false, "991f38201dc083b6693c3fbde1b344e2");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isCloudRuntime",new String[]{},"boolean");
        return proxy.isCloudRuntime();}

    @Override
    public boolean isFirstLogin() {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{ }, this, changeQuickRedirect, false, "d9bf0630b8b0045afc69ed3c728d4816");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isFirstLogin",new String[]{},"boolean");
        return proxy.isFirstLogin();}

    /**
     * The patch check comes first, so a non-null patch result decides the login state seen by
     * callers of this proxy. Callers that use getProxy reach AccountService.isLogin directly and
     * bypass that answer.
     */
    @Override
    public boolean isLogin() {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{ }, this, changeQuickRedirect, false, "cf0f2d9b09d801c6831fa999b794b133");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","isLogin",new String[]{},"boolean");
        return proxy.isLogin();}

    /**
     * Both login overloads report the same method name to the monitor. The parameter type lists,
     * two entries here and three below, are what tell them apart, and each overload also has its
     * own patch key.
     */
    @Override
    public void login(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.IAccountCallback param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "79e574dae067ee4993e069dab62eba6b") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","login",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.login(param1,param2);
    }

    /**
     * The three-argument login additionally passes an IPanelCallback. The patch array has three
     * elements in declaration order, and the same three arguments are forwarded to the matching
     * AccountService overload.
     */
    @Override
    public void login(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.IAccountCallback param2, com.bytedance.ttgame.rocketapi.account.IPanelCallback param3) {
        if (PatchProxy.proxy(new Object[]{ param1,param2,param3 }, this, changeQuickRedirect, false, "6ca4cf6585a3952a4001b5deabf1b8ad") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","login",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback","com.bytedance.ttgame.rocketapi.account.IPanelCallback"},"void");
        proxy.login(param1,param2,param3);
    }

    /**
     * The monitor's method-name string copies the method name exactly. Reports from loginDouyin,
     * loginToutiao and loginVistor line up with the interface only while those strings match the
     * methods.
     */
    @Override
    public void loginDouyin(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.IAccountCallback param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "0ed630918a22df90047323974f40df5b") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginDouyin",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.loginDouyin(param1,param2);
    }

    /**
     * The int argument is autoboxed into the patch array. For example, a value of 3 becomes
     * Integer 3 at index 1, while AccountService receives the primitive 3 unchanged.
     */
    @Override
    public void loginNoUI(android.app.Activity param1, int param2, com.bytedance.ttgame.rocketapi.account.IAccountCallback param3) {
        if (PatchProxy.proxy(new Object[]{ param1,param2,param3 }, this, changeQuickRedirect, false, "f8edcb69c028a0b6ef455cde20a67456") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginNoUI",new String[]{"android.app.Activity","int","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.loginNoUI(param1,param2,param3);
    }

    /**
     * Same two-argument shape as loginDouyin. Only the key string, the name string and the
     * delegated method differ.
     */
    @Override
    public void loginToutiao(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.IAccountCallback param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "05d95bd9f42c6566ebca54145cab7110") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginToutiao",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.loginToutiao(param1,param2);
    }

    /**
     * The name loginVistor is used unchanged in the monitor string and in the delegated call, so
     * both must stay in step with the interface declaration.
     */
    @Override
    public void loginVistor(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.IAccountCallback param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "3b4ba1b56f5d9d998cd4812300bfe528") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginVistor",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.loginVistor(param1,param2);
    }

    /**
     * loginWithAuthCode and loginWithToken below share the parameter list Activity, int, String,
     * IAccountCallback. Their four-element patch arrays differ only in which method key
     * accompanies them.
     */
    @Override
    public void loginWithAuthCode(android.app.Activity param1, int param2, String param3, com.bytedance.ttgame.rocketapi.account.IAccountCallback param4) {
        if (PatchProxy.proxy(new Object[]{ param1,param2,param3,param4 }, this, changeQuickRedirect, false, "e3e550b13a466141493485cda150be3d") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginWithAuthCode",new String[]{"android.app.Activity","int","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.loginWithAuthCode(param1,param2,param3,param4);
    }

    /**
     * The boolean is packed into the patch array as a Byte, so true becomes Byte 1 and false
     * becomes Byte 0. AccountService still receives the original boolean, and the monitor lists
     * the parameter type as "boolean".
     */
    @Override
    public void loginWithCloudGameAwemeToken(android.app.Activity param1, boolean param2, String param3, String param4, com.bytedance.ttgame.rocketapi.account.IAccountCallback param5) {
        if (PatchProxy.proxy(new Object[]{ param1,new Byte(param2 ? (byte) 1 : (byte) 0),param3,param4,param5 }, this, changeQuickRedirect, false, "0dc702b0df7e00f686248ff5af745469") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginWithCloudGameAwemeToken",new String[]{"android.app.Activity","boolean","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.loginWithCloudGameAwemeToken(param1,param2,param3,param4,param5);
    }

    /**
     * Takes one token String between the Activity and the callback. The three arguments are
     * forwarded in that order.
     */
    @Override
    public void loginWithCloudGameMobileToken(android.app.Activity param1, String param2, com.bytedance.ttgame.rocketapi.account.IAccountCallback param3) {
        if (PatchProxy.proxy(new Object[]{ param1,param2,param3 }, this, changeQuickRedirect, false, "d2d92b11421e4c414270393b01f0ddaa") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginWithCloudGameMobileToken",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.loginWithCloudGameMobileToken(param1,param2,param3);
    }

    /**
     * Same parameter shape as loginWithAuthCode. The int is autoboxed at index 1 of the patch
     * array.
     */
    @Override
    public void loginWithToken(android.app.Activity param1, int param2, String param3, com.bytedance.ttgame.rocketapi.account.IAccountCallback param4) {
        if (PatchProxy.proxy(new Object[]{ param1,param2,param3,param4 }, this, changeQuickRedirect, false, "d3f49014b983560c37a95513c7ce512b") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","loginWithToken",new String[]{"android.app.Activity","int","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.loginWithToken(param1,param2,param3,param4);
    }

    /**
     * Both arguments go to the patch and then to AccountService.logout. On the intercepted path
     * the callback is handed only to the patch.
     */
    @Override
    public void logout(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.IAccountCallback param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "152dbf03707ef8d7f119ec14cd8068d8") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","logout",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.logout(param1,param2);
    }

    /**
     * Takes only the callback, so its patch array has one element and the monitor receives one
     * parameter type name.
     */
    @Override
    public void logoutAndSetTokenExpired(com.bytedance.ttgame.rocketapi.account.IAccountCallback param1) {
        if (PatchProxy.proxy(new Object[]{ param1 }, this, changeQuickRedirect, false, "8f2ef37ab3d6464cc07e031118547bb1") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","logoutAndSetTokenExpired",new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.logoutAndSetTokenExpired(param1);
    }

    /**
     * Forwards the listener and Activity as given. Any listener bookkeeping happens in
     * AccountService, because this proxy stores nothing.
     */
    @Override
    public void onAccountStatusChangedListener(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "eb729c4b63306be5235a5223c0c30ed2") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","onAccountStatusChangedListener",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"},"void");
        proxy.onAccountStatusChangedListener(param1,param2);
    }

    /**
     * Worked example: request code 100, result code 0 and an Intent produce the patch array
     * {Integer 100, Integer 0, intent}. The two ints are autoboxed in order, and the same values
     * are forwarded as primitives.
     */
    @Override
    public void onActivityResult(int param1, int param2, android.content.Intent param3) {
        if (PatchProxy.proxy(new Object[]{ param1,param2,param3 }, this, changeQuickRedirect, false, "bbb8f726b7ba9d8be610b7eb6efde192") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","onActivityResult",new String[]{"int","int","android.content.Intent"},"void");
        proxy.onActivityResult(param1,param2,param3);
    }

    /**
     * Same as onActivityResult but with an Activity in front, which gives a four-element patch
     * array and four monitor type names.
     */
    @Override
    public void onActivityResultForCurrent(android.app.Activity param1, int param2, int param3, android.content.Intent param4) {
        if (PatchProxy.proxy(new Object[]{ param1,param2,param3,param4 }, this, changeQuickRedirect, false, "391c57bbef7cc22b8cc385b18b3bd3fc") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","onActivityResultForCurrent",new String[]{"android.app.Activity","int","int","android.content.Intent"},"void");
        proxy.onActivityResultForCurrent(param1,param2,param3,param4);
    }

    /**
     * Forwards the Activity and the new Intent. If the patch result is non-null, the Intent is not
     * delivered to AccountService.
     */
    @Override
    public void onNewIntent(android.app.Activity param1, android.content.Intent param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "a024e19c5be64c8b18b5e83ff339772a") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","onNewIntent",new String[]{"android.app.Activity","android.content.Intent"},"void");
        proxy.onNewIntent(param1,param2);
    }

    /**
     * Has a single Activity parameter, so a one-element patch array and one monitor type name.
     */
    @Override
    public void onRestart(android.app.Activity param1) {
        if (PatchProxy.proxy(new Object[]{ param1 }, this, changeQuickRedirect, false, "2b7a905572c433bc89c45436c6756247") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","onRestart",new String[]{"android.app.Activity"},"void");
        proxy.onRestart(param1);
    }

    /**
     * The int return is taken from a patch result cast to Integer and unboxed. A null result field
     * throws NullPointerException here, and a non-null one is returned as its int value.
     */
    @Override
    public int openBindMobilePanel(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.IAccountCallback param2) {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "e0923dcd22a4e3ce1516e150dd5233ba");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","openBindMobilePanel",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
        return proxy.openBindMobilePanel(param1,param2);}

    /**
     * The two openUserCenter overloads report the same method name. The monitor tells them apart
     * by their type lists of two and three entries.
     */
    @Override
    public int openUserCenter(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.IAccountCallback param2) {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "d146a75e5465e862c80fb82ae361aa6b");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","openUserCenter",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
        return proxy.openUserCenter(param1,param2);}

    /**
     * The boolean is again packed as Byte 1 or Byte 0 for the patch array. The int returned by
     * AccountService comes back unchanged on the normal path.
     */
    @Override
    public int openUserCenter(android.app.Activity param1, boolean param2, com.bytedance.ttgame.rocketapi.account.IAccountCallback param3) {
        PatchProxyResult patchProxyResult =  PatchProxy.proxy(new Object[]{ param1,new Byte(param2 ? (byte) 1 : (byte) 0),param3 }, this, changeQuickRedirect, false, "94fefb11de44b636eb32584fef14f528");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","openUserCenter",new String[]{"android.app.Activity","boolean","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"int");
        return proxy.openUserCenter(param1,param2,param3);}

    /**
     * Takes only a callback, so the patch array is {callback}. AccountService receives the same
     * callback when the call is not intercepted.
     */
    @Override
    public void queryAllOSAccountsList(com.bytedance.ttgame.rocketapi.account.IAccountCallback param1) {
        if (PatchProxy.proxy(new Object[]{ param1 }, this, changeQuickRedirect, false, "a75fd62e142498852fa65153f9d9f9c0") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","queryAllOSAccountsList",new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.queryAllOSAccountsList(param1);
    }

    /**
     * Same single-callback shape as queryAllOSAccountsList, with its own key and method-name
     * string.
     */
    @Override
    public void queryBindInfo(com.bytedance.ttgame.rocketapi.account.IAccountCallback param1) {
        if (PatchProxy.proxy(new Object[]{ param1 }, this, changeQuickRedirect, false, "e2745e98a931c1258aed321ccd5c17a0") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","queryBindInfo",new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.queryBindInfo(param1);
    }

    /**
     * Takes the framework ICallback rather than an account callback. The proxy forwards it without
     * keeping its own reference.
     */
    @Override
    public void registerChannelGeneralCallback(com.bytedance.ttgame.framework.module.callback.ICallback param1) {
        if (PatchProxy.proxy(new Object[]{ param1 }, this, changeQuickRedirect, false, "1914120848792ae23202218c3a68b174") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","registerChannelGeneralCallback",new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
        proxy.registerChannelGeneralCallback(param1);
    }

    /**
     * Has the same single framework-callback shape as registerChannelGeneralCallback. On the
     * intercepted path the callback is not passed to AccountService.
     */
    @Override
    public void releaseGuest(com.bytedance.ttgame.framework.module.callback.ICallback param1) {
        if (PatchProxy.proxy(new Object[]{ param1 }, this, changeQuickRedirect, false, "ae4c43b81a3f9e763afb071ce95c1d0a") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","releaseGuest",new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
        proxy.releaseGuest(param1);
    }

    /**
     * Same CpUploadInfo reference handling as createNewRole: the object is passed on, not copied.
     */
    @Override
    public void roleExit(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.CpUploadInfo param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "5faf9ff824bade78a0e6e96ca5dddb70") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","roleExit",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
        proxy.roleExit(param1,param2);
    }

    /**
     * Forwards the Activity and CpUploadInfo in the same order. The monitor receives both fully
     * qualified type names.
     */
    @Override
    public void roleLevelUp(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.CpUploadInfo param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "1932cc714cd75fa059912eb2978e5918") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","roleLevelUp",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
        proxy.roleLevelUp(param1,param2);
    }

    /**
     * Takes a Context rather than an Activity, a String, and an IQRCodeLoginCallback. The three go
     * into the patch array and to AccountService in declaration order.
     */
    @Override
    public void scanQRCodeLogin(android.content.Context param1, String param2, com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback param3) {
        if (PatchProxy.proxy(new Object[]{ param1,param2,param3 }, this, changeQuickRedirect, false, "ec51c3c5bbf2844878e87ae0dde32a68") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","scanQRCodeLogin",new String[]{"android.content.Context","java.lang.String","com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"},"void");
        proxy.scanQRCodeLogin(param1,param2,param3);
    }

    /**
     * The code String comes first and the callback second, in both the patch array and the
     * forwarded call.
     */
    @Override
    public void setLoginCode(String param1, com.bytedance.ttgame.rocketapi.account.IAccountCallback param2) {
        if (PatchProxy.proxy(new Object[]{ param1,param2 }, this, changeQuickRedirect, false, "a265a6ed6997ec53f6d141632f6ebfec") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","setLoginCode",new String[]{"java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
        proxy.setLoginCode(param1,param2);
    }

    /**
     * SwitchData comes from the account pojo package. Its full name appears in the monitor's type
     * list, because this file does not import it.
     */
    @Override
    public void switchLogin(android.app.Activity param1, com.bytedance.ttgame.rocketapi.account.pojo.SwitchData param2, com.bytedance.ttgame.rocketapi.account.ISwitchCallback param3) {
        if (PatchProxy.proxy(new Object[]{ param1,param2,param3 }, this, changeQuickRedirect, false, "396d9d90dea70bf5d86bde880803c322") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","switchLogin",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.pojo.SwitchData","com.bytedance.ttgame.rocketapi.account.ISwitchCallback"},"void");
        proxy.switchLogin(param1,param2,param3);
    }

    /**
     * Static and public, so one value is shared by every proxy instance and can be assigned from
     * outside this class. Until it is assigned, it holds Java's default of null. Each method
     * passes its current value to PatchProxy.proxy on every call.
     */
    public static  ChangeQuickRedirect changeQuickRedirect;
    }
