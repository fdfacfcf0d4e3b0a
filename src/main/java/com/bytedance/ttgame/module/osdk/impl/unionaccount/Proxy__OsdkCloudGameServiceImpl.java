/*
 * Wraps one OsdkCloudGameServiceImpl behind the IOSDKCloudGameService interface, and every call
 * passes two steps before it reaches that implementation. First a Robust PatchProxy hook is
 * offered the call's arguments and a per-method key. A non-null answer ends the call there, and
 * methods that return a value return the hook's result. Otherwise the wrapped instance's
 * moduleApiMonitor is told of the call by module tag, interface, implementation class, method
 * name, parameter type names and return type, and the same arguments are then handed on unchanged.
 * The monitor therefore only hears of calls the hook did not take.
 */
package com.bytedance.ttgame.module.osdk.impl.unionaccount;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Every method keeps the same order: patch check, then monitor entry, then delegation. Moving the
 * monitor call above the check would record calls that a patch answered.
 */
public class Proxy__OsdkCloudGameServiceImpl implements IOSDKCloudGameService {
    /**
     * Static, so one redirect serves every instance; it is the same object passed to each
     * PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created together with the wrapper, so each wrapper owns its own implementation and that
     * implementation's monitor; nothing in this class replaces it.
     */
    private OsdkCloudGameServiceImpl proxy = new OsdkCloudGameServiceImpl();

    /**
     * Hands out the wrapped implementation itself, so calls made on the returned object skip this
     * wrapper's patch check and monitor entry.
     */
    public IOSDKCloudGameService getProxy() {
        return proxy;
    }

    @Override
    public void cloudAuthorize(Activity activity, String clientKey, IAccountCallback callback) {
        // The hex string is this method's key for the hook, passed alongside the arguments in
        // declaration order; a non-null return means the call is taken and nothing below runs.
        if (PatchProxy.proxy(new Object[]{activity, clientKey, callback}, this, changeQuickRedirect, false, "4bf726bda242cc84ec74c474570e5627") != null) {
            return;
        }
        // The type names must match the parameters in order, including nested types written with a
        // dollar sign, because they are plain strings and nothing here checks them against the
        // signature.
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:unionaccount", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.unionaccount.OsdkCloudGameServiceImpl", "cloudAuthorize", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.cloudAuthorize(activity, clientKey, callback);
    }

    @Override
    public String getExtraParams() {
        // Value-returning methods keep the hook's result object instead of only testing it, since
        // that object carries the return value.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "4acdf11cd19eaaed0986c2a791f8416e");
        if (proxyResult != null) {
            // The hook's result is cast straight to String, so a patch for this method must supply
            // a String or null.
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:unionaccount", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.unionaccount.OsdkCloudGameServiceImpl", "getExtraParams", new String[]{}, "java.lang.String");
        return proxy.getExtraParams();
    }

    @Override
    public String getRiskControlInfo() {
        // As in getExtraParams, a patched call returns whatever String the hook supplies, and the
        // implementation is not consulted.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "c8e02668a62ce4cbc5c428941cc9ee79");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:unionaccount", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.unionaccount.OsdkCloudGameServiceImpl", "getRiskControlInfo", new String[]{}, "java.lang.String");
        return proxy.getRiskControlInfo();
    }

    @Override
    public void init(Context context, boolean logcatEnabled, String environment, IChannelCallback channelCallback) {
        // The boolean is boxed as a Byte so it fits the Object array: logcatEnabled true arrives
        // at the hook as Byte 1 in the second slot, and false arrives as Byte 0.
        if (PatchProxy.proxy(new Object[]{context, new Byte(logcatEnabled ? (byte) 1 : (byte) 0), environment, channelCallback}, this, changeQuickRedirect, false, "71908b74bf3789f6420c544135ff7434") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:unionaccount", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.unionaccount.OsdkCloudGameServiceImpl", "init", new String[]{"android.content.Context", "boolean", "java.lang.String", "com.bytedance.ttgame.channelapi.IChannelCallback"}, "void");
        // The original boolean, not the Byte, is what reaches the implementation.
        proxy.init(context, logcatEnabled, environment, channelCallback);
    }

    /**
     * Parameter types such as IOSDKGameLoginCodeGenDelegate are nested in IOSDKCloudGameService,
     * and they are reachable unqualified because this class implements that interface.
     */
    @Override
    public void loginByGameAccount(Activity activity, String serverPlayerId, IOSDKGameLoginCodeGenDelegate codeDelegate, IOSDKLoginCallBack loginCallBack) {
        if (PatchProxy.proxy(new Object[]{activity, serverPlayerId, codeDelegate, loginCallBack}, this, changeQuickRedirect, false, "d7643293ce04bf34e3820eb4428c8f7b") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:unionaccount", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.unionaccount.OsdkCloudGameServiceImpl", "loginByGameAccount", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService$IOSDKGameLoginCodeGenDelegate", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService$IOSDKLoginCallBack"}, "void");
        proxy.loginByGameAccount(activity, serverPlayerId, codeDelegate, loginCallBack);
    }

    @Override
    public void logoutByGameAccount(Activity activity, IOSDKLogoutCallBack logoutCallBack) {
        if (PatchProxy.proxy(new Object[]{activity, logoutCallBack}, this, changeQuickRedirect, false, "56f6afba4d9b7a40c5b779385ce3de57") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:unionaccount", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.unionaccount.OsdkCloudGameServiceImpl", "logoutByGameAccount", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService$IOSDKLogoutCallBack"}, "void");
        proxy.logoutByGameAccount(activity, logoutCallBack);
    }

    @Override
    public void pay(Activity activity, String productId, String roleId, String outTradeNo, IChannelCallback payCallback) {
        if (PatchProxy.proxy(new Object[]{activity, productId, roleId, outTradeNo, payCallback}, this, changeQuickRedirect, false, "08f1a5b35df43cc71f088cb6c0770d54") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:unionaccount", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.unionaccount.OsdkCloudGameServiceImpl", "pay", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.channelapi.IChannelCallback"}, "void");
        proxy.pay(activity, productId, roleId, outTradeNo, payCallback);
    }

    /**
     * registerMessageHandler and unregisterMessageHandler pass the same handler object straight
     * through; pairing and duplicate handling are left to the implementation.
     */
    @Override
    public void registerMessageHandler(OSDKMessageHandler handler) {
        if (PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, "4a58f65cad72571ba2c38ec5ae7c4367") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:unionaccount", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.unionaccount.OsdkCloudGameServiceImpl", "registerMessageHandler", new String[]{"com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService$OSDKMessageHandler"}, "void");
        proxy.registerMessageHandler(handler);
    }

    @Override
    public void requestCloudGameToken(Activity activity, IAccountCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "5e049a39363e5f33ec543986d9202aa1") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:unionaccount", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.unionaccount.OsdkCloudGameServiceImpl", "requestCloudGameToken", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.requestCloudGameToken(activity, callback);
    }

    /**
     * The message type and body go through as given. If a patch takes the call, neither the
     * implementation nor the callback is reached.
     */
    @Override
    public void sendCloudGameMessage(String type, String message, OSDKMessageCallback callback) {
        if (PatchProxy.proxy(new Object[]{type, message, callback}, this, changeQuickRedirect, false, "963c1628b4a3c81209b33f8b63674e34") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:unionaccount", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.unionaccount.OsdkCloudGameServiceImpl", "sendCloudGameMessage", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService$OSDKMessageCallback"}, "void");
        proxy.sendCloudGameMessage(type, message, callback);
    }

    @Override
    public void unregisterMessageHandler(OSDKMessageHandler handler) {
        if (PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, "84f7acb642dcdbfc926302a47a466424") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:unionaccount", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.unionaccount.OsdkCloudGameServiceImpl", "unregisterMessageHandler", new String[]{"com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService$OSDKMessageHandler"}, "void");
        proxy.unregisterMessageHandler(handler);
    }
}
