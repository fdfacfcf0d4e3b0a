/*
 * Wraps one PayService behind IPayService using three steps per call. Each call offers its
 * arguments and a per-method key to the Robust PatchProxy hook and stops there if the hook returns
 * non-null. Otherwise it reports the call to the wrapped service's moduleApiMonitor under the
 * "pay:impl:DEFAULT" tag, then delegates with the unchanged arguments. Only value-returning
 * methods use the hook's result object; void methods only test it for null.
 */
package com.bytedance.ttgame.module.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Each instance owns its PayService, created with the wrapper; the monitor reached through
 * proxy.moduleApiMonitor is a field of that service.
 */
public class Proxy__PayService implements IPayService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PayService proxy = new PayService();

    /**
     * Returns the wrapped service, so callers using it directly bypass this wrapper's hook and
     * monitor entry.
     */
    public IPayService getProxy() {
        return proxy;
    }

    @Override
    public void init(Context context, String payBusinessName) {
        if (PatchProxy.proxy(new Object[]{context, payBusinessName}, this, changeQuickRedirect, false, "762b0579fd7ba259952f1088f3c42785") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "init", new String[]{"android.content.Context", "java.lang.String"}, "void");
        proxy.init(context, payBusinessName);
    }

    @Override
    public boolean isBlockedCloseWeb() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "f0f293adddf4f82e2b87fd0b8fe8cb51");
        if (proxyResult != null) {
            // The cast unboxes the hook's value, so a patch for this method must return a non-null
            // Boolean.
            return (boolean) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "isBlockedCloseWeb", new String[]{}, "boolean");
        return proxy.isBlockedCloseWeb();
    }

    @Override
    public void loginNotifyServerOrderInfo(String channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, "c959d1994ca9e4fca31f5dc63540b495") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "loginNotifyServerOrderInfo", new String[]{"java.lang.String"}, "void");
        proxy.loginNotifyServerOrderInfo(channel);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Both ints are boxed as Integer to fit the hook's Object array: requestCode 7 and
        // resultCode 0 appear as Integer 7 and Integer 0 in the second and third slots.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "82f2e0706f47911638f0432239819293") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "onActivityResult", new String[]{"android.app.Activity", "int", "int", "android.content.Intent"}, "void");
        // The original primitive values, not the boxed copies, are handed to the service.
        proxy.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, payInfo, callback}, this, changeQuickRedirect, false, "0b6a27b7bae295fa43c8bfc1bb9d977d") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "pay", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        proxy.pay(activity, payInfo, callback);
    }

    /**
     * The goods query reports to the same callback type as pay, and the params object passes
     * through as is.
     */
    @Override
    public void queryGoods(Context context, QueryGoodsParams params, IPayCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, params, callback}, this, changeQuickRedirect, false, "c59d445834ff1b85f279d659279ccc43") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "queryGoods", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        proxy.queryGoods(context, params, callback);
    }
}
