/*
 * Wraps one OsdkCloudGameServiceImpl behind the IOSDKCloudGameService contract so that each call
 * can first be claimed by the patch dispatcher. Every method boxes its arguments in declaration
 * order and passes them to PatchProxy.proxy with the shared changeQuickRedirect field and its own
 * string key. A non-null answer stops the call there, and for the two String methods the answer's
 * payload is returned. Otherwise the call is reported to the wrapped object's moduleApiMonitor
 * under this module's fixed variant string. All arguments are then forwarded unchanged, so
 * callbacks reach the implementation exactly as given.
 */
package com.bytedance.ttgame.module.osdk.impl.cloudgame;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__OsdkCloudGameServiceImpl implements IOSDKCloudGameService {
    /**
     * Public and static, so one redirect value is shared by all instances and read afresh on every
     * call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One implementation instance per wrapper, built at construction. It is both the forwarding
     * target and the owner of the moduleApiMonitor used for reports.
     */
    private OsdkCloudGameServiceImpl proxy = new OsdkCloudGameServiceImpl();

    /**
     * Returns the wrapped implementation itself, so calls through it bypass the dispatcher check
     * and the monitor report.
     */
    public IOSDKCloudGameService getProxy(){
        return proxy;
    }

    @Override
    public void cloudAuthorize(Activity activity, String params, final IAccountCallback callback){
        // With a non-null dispatcher answer the method returns at once, and the wrapped
        // implementation never sees the activity, params or callback.
        if(PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, "8f20a91cb368acd2e8f5f938c2d16a11") != null){

        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:douyin_cloudgame", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.cloudgame.OsdkCloudGameServiceImpl", "cloudAuthorize", new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
            proxy.cloudAuthorize(activity, params, callback);
        }
    }

    @Override
    public String getExtraParams(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "d450bed47f6eb913875568e7755eab3b");
        if(result != null){

            // If the patched payload is neither a String nor null, this cast throws
            // ClassCastException.
            return (String) result.result;

        }else{
            // The empty parameter array and the return type java.lang.String describe the
            // no-argument signature to the monitor.
            proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:douyin_cloudgame", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.cloudgame.OsdkCloudGameServiceImpl", "getExtraParams", new String[]{}, "java.lang.String");
            return proxy.getExtraParams();
        }
    }

    @Override
    public String getRiskControlInfo(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "b29feb09c5e9828e25fe9d1f967223b0");
        if(result != null){

            // Same cast rule as getExtraParams: a payload that is not a String throws here rather
            // than at the caller.
            return (String) result.result;

        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:douyin_cloudgame", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.cloudgame.OsdkCloudGameServiceImpl", "getRiskControlInfo", new String[]{}, "java.lang.String");
            return proxy.getRiskControlInfo();
        }
    }

    @Override
    public void init(Context context, boolean isCN, String volcengineAppId, final IChannelCallback callback){
        // the boolean is passed to the patch dispatcher as a Byte
        if(PatchProxy.proxy(new Object[]{context, Byte.valueOf(isCN ? (byte) 1 : (byte) 0), volcengineAppId, callback}, this, changeQuickRedirect, false, "134b37de5e6ba48bb40ceed88121828a") != null){

        }else{
            // The report lists the second parameter as boolean even though the dispatcher received
            // it as a Byte, for example true as 1 and false as 0. The real init receives the
            // original boolean.
            proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:douyin_cloudgame", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.cloudgame.OsdkCloudGameServiceImpl", "init", new String[]{"android.content.Context","boolean","java.lang.String","com.bytedance.ttgame.channelapi.IChannelCallback"}, "void");
            proxy.init(context, isCN, volcengineAppId, callback);
        }
    }

    @Override
    public void loginByGameAccount(Activity activity, String params, final IOSDKCloudGameService.IOSDKGameLoginCodeGenDelegate delegate, final IOSDKCloudGameService.IOSDKLoginCallBack callBack){
        // Four arguments, including both caller-supplied interfaces, are boxed in order. The
        // delegate and callback reach the implementation only when the dispatcher returns null.
        if(PatchProxy.proxy(new Object[]{activity, params, delegate, callBack}, this, changeQuickRedirect, false, "e5cf81d8407098b22b78cdbbf1adb135") != null){

        }else{
            // Nested interface types are written in binary form, where the escape is the dollar
            // sign joining IOSDKCloudGameService and the nested name.
            proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:douyin_cloudgame", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.cloudgame.OsdkCloudGameServiceImpl", "loginByGameAccount", new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService\u0024IOSDKGameLoginCodeGenDelegate","com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService\u0024IOSDKLoginCallBack"}, "void");
            proxy.loginByGameAccount(activity, params, delegate, callBack);
        }
    }

    @Override
    public void logoutByGameAccount(Activity activity, final IOSDKCloudGameService.IOSDKLogoutCallBack callback){
        if(PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "d2091b688e2a35c3f5c3a8ac76683eb0") != null){

        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:douyin_cloudgame", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.cloudgame.OsdkCloudGameServiceImpl", "logoutByGameAccount", new String[]{"android.app.Activity","com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService\u0024IOSDKLogoutCallBack"}, "void");
            // Forwarded with the same activity and callback only after the report has been made.
            proxy.logoutByGameAccount(activity, callback);
        }
    }

    @Override
    public void pay(Activity activity, String productId, String extraInfo, String mClientId, final IChannelCallback iPayCallBack){
        // Five arguments are boxed in this method's parameter order, and the implementation
        // receives them in that same order.
        if(PatchProxy.proxy(new Object[]{activity, productId, extraInfo, mClientId, iPayCallBack}, this, changeQuickRedirect, false, "3e4b952584473b946ddf4c083af70843") != null){

        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:douyin_cloudgame", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.cloudgame.OsdkCloudGameServiceImpl", "pay", new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.lang.String","com.bytedance.ttgame.channelapi.IChannelCallback"}, "void");
            proxy.pay(activity, productId, extraInfo, mClientId, iPayCallBack);
        }
    }

    @Override
    public void registerMessageHandler(IOSDKCloudGameService.OSDKMessageHandler handler){
        if(PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, "4e6d1891a098ed49d39dc8056493da82") != null){

        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:douyin_cloudgame", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.cloudgame.OsdkCloudGameServiceImpl", "registerMessageHandler", new String[]{"com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService\u0024OSDKMessageHandler"}, "void");
            // Registration is only forwarded; this wrapper keeps no list of handlers of its own.
            proxy.registerMessageHandler(handler);
        }
    }

    @Override
    public void requestCloudGameToken(Activity activity, final IAccountCallback callback){
        // The method returns void, so any result can come back only through the callback, whether
        // the dispatcher or the implementation handles the call.
        if(PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "fbd49f7fdef6bace443a1ee1590c0036") != null){

        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:douyin_cloudgame", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.cloudgame.OsdkCloudGameServiceImpl", "requestCloudGameToken", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
            proxy.requestCloudGameToken(activity, callback);
        }
    }

    @Override
    public void sendCloudGameMessage(String type, String data, final IOSDKCloudGameService.OSDKMessageCallback callback){
        // Three arguments are boxed as type, data and callback, matching this method's parameter
        // order.
        if(PatchProxy.proxy(new Object[]{type, data, callback}, this, changeQuickRedirect, false, "b425a06c346027425aaff9bc643df3c0") != null){

        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:douyin_cloudgame", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.cloudgame.OsdkCloudGameServiceImpl", "sendCloudGameMessage", new String[]{"java.lang.String","java.lang.String","com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService\u0024OSDKMessageCallback"}, "void");
            proxy.sendCloudGameMessage(type, data, callback);
        }
    }

    @Override
    public void unregisterMessageHandler(IOSDKCloudGameService.OSDKMessageHandler handler){
        if(PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, "0509cc9c00823de3a29a567a86057905") != null){

        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:douyin_cloudgame", "com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService", "com.bytedance.ttgame.module.osdk.impl.cloudgame.OsdkCloudGameServiceImpl", "unregisterMessageHandler", new String[]{"com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService\u0024OSDKMessageHandler"}, "void");
            // Unregistration reaches the same instance that received registerMessageHandler, since
            // both go through the single proxy field.
            proxy.unregisterMessageHandler(handler);
        }
    }
}
