/*
 * Wraps a TTPayService behind ITTPayService. Each method first offers its arguments to the Robust
 * PatchProxy hook and returns early, or returns the hook's value, when that answer is non-null.
 * Otherwise it calls onProxyApiEnter on the service's moduleApiMonitor with the "pay:impl:toutiao"
 * tag and delegates. TTPayService.init and pay also call onApiEnter on that same monitor, so an
 * unpatched init or pay is recorded twice: first as the proxy entry, then as the implementation
 * entry. The other methods are recorded only by the proxy.
 */
package com.bytedance.ttgame.module.pay;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.pay.api.ITTPayService;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.bytedance.ttgame.module.pay.api.PayInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Owns one TTPayService created with the wrapper, so the init flag and the compensate callback
 * live in that service and are shared by every call through this wrapper.
 */
public class Proxy__TTPayService implements ITTPayService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TTPayService proxy = new TTPayService();

    /**
     * Returns the same object this wrapper delegates to, so an init done through either path
     * reaches the same state, but calls made on it directly skip this wrapper's hook and proxy
     * monitor entry.
     */
    public ITTPayService getProxy() {
        return proxy;
    }

    @Override
    public void compensate(String productId, String orderId, String phoneNumber) {
        // The service reports a compensate only through the callback given to
        // setCompensateCallback, so that callback must be set first for the call to be heard.
        if (PatchProxy.proxy(new Object[]{productId, orderId, phoneNumber}, this, changeQuickRedirect, false, "071badda4c40e12a43c304bf58610eb9") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao", "com.bytedance.ttgame.module.pay.api.ITTPayService", "com.bytedance.ttgame.module.pay.TTPayService", "compensate", new String[]{"java.lang.String", "java.lang.String", "java.lang.String"}, "void");
        proxy.compensate(productId, orderId, phoneNumber);
    }

    @Override
    public void init(Context context, PayConfig payConfig) {
        if (PatchProxy.proxy(new Object[]{context, payConfig}, this, changeQuickRedirect, false, "3902dd5677395260600620001b82312f") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao", "com.bytedance.ttgame.module.pay.api.ITTPayService", "com.bytedance.ttgame.module.pay.TTPayService", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.module.pay.api.PayConfig"}, "void");
        // The service throws IllegalArgumentException for a null payConfig. That exception comes
        // back through here after both monitor entries have been made.
        proxy.init(context, payConfig);
    }

    @Override
    public boolean isFeatureSupported(String feature) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{feature}, this, changeQuickRedirect, false, "86889fb0cd4fc8e75be62ae628d8a803");
        if (proxyResult != null) {
            // The cast unboxes the hook's value, so a patch must return a non-null Boolean here.
            return (boolean) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao", "com.bytedance.ttgame.module.pay.api.ITTPayService", "com.bytedance.ttgame.module.pay.TTPayService", "isFeatureSupported", new String[]{"java.lang.String"}, "boolean");
        return proxy.isFeatureSupported(feature);
    }

    @Override
    public int isProductDetailSupported() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "d17541ed3e0c2bf7daea52ee3ceba448");
        if (proxyResult != null) {
            // Likewise the patch must supply a non-null Integer; unpatched, the service answers 0.
            return (int) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao", "com.bytedance.ttgame.module.pay.api.ITTPayService", "com.bytedance.ttgame.module.pay.TTPayService", "isProductDetailSupported", new String[]{}, "int");
        return proxy.isProductDetailSupported();
    }

    @Override
    public boolean isServiceConnected() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "ed36ed68276d25adf77a8e92b163c547");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao", "com.bytedance.ttgame.module.pay.api.ITTPayService", "com.bytedance.ttgame.module.pay.TTPayService", "isServiceConnected", new String[]{}, "boolean");
        // Unpatched, this reports whether init has completed on the wrapped service.
        return proxy.isServiceConnected();
    }

    @Override
    public void pay(Context context, PayInfo payInfo, ICallback callback) {
        if (PatchProxy.proxy(new Object[]{context, payInfo, callback}, this, changeQuickRedirect, false, "1941545267befb7bf070419e86e4d8bf") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao", "com.bytedance.ttgame.module.pay.api.ITTPayService", "com.bytedance.ttgame.module.pay.TTPayService", "pay", new String[]{"android.content.Context", "com.bytedance.ttgame.module.pay.api.PayInfo", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // The callback is a raw ICallback here while the service takes ICallback<PayResult>; the
        // call compiles because generic types are erased.
        proxy.pay(context, payInfo, callback);
    }

    @Override
    public void queryProductDetails(String productId, int type, List productDetailsList, ICallback callback) {
        // type is boxed as Integer for the hook's array, so type 2 appears as Integer 2 in the
        // second slot.
        if (PatchProxy.proxy(new Object[]{productId, new Integer(type), productDetailsList, callback}, this, changeQuickRedirect, false, "d65bd1b7c75536df75e3b9f5b23f1df1") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao", "com.bytedance.ttgame.module.pay.api.ITTPayService", "com.bytedance.ttgame.module.pay.TTPayService", "queryProductDetails", new String[]{"java.lang.String", "int", "java.util.List", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // The raw List is passed straight through; the service answers its callback with a
        // not-supported failure whatever the list holds.
        proxy.queryProductDetails(productId, type, productDetailsList, callback);
    }

    @Override
    public void setCompensateCallback(ICallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "e44f9c75464f93e9f180e229feb83fc7") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("pay:impl:toutiao", "com.bytedance.ttgame.module.pay.api.ITTPayService", "com.bytedance.ttgame.module.pay.TTPayService", "setCompensateCallback", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // A null callback is passed on as well, and it clears the service's compensate callback.
        proxy.setCompensateCallback(callback);
    }
}
