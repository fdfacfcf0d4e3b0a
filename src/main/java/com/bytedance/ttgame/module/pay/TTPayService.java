/*
 * Implements ITTPayService, with payments routed to a g_2 manager that init creates. init must run
 * first: it builds the manager and then sets the volatile mInited flag, and pay goes no further
 * until that flag is set. Only pay reaches the manager, and only for CnPayInfo. compensate and
 * queryProductDetails answer their callbacks with fixed failures, the feature queries return fixed
 * values, and isServiceConnected reports the flag.
 */
package com.bytedance.ttgame.module.pay;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.pay.api.CnPayInfo;
import com.bytedance.ttgame.module.pay.api.ITTPayService;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.bytedance.ttgame.module.pay.api.PayInfo;
import com.bytedance.ttgame.module.pay.api.PayResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import gsdk.impl.pay.toutiao.g_2;

import timber.log.Timber;

/**
 * init and pay each begin with a Robust patch hook and an onApiEnter report; the remaining methods
 * begin with neither.
 */
public class TTPayService implements ITTPayService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and final; the proxy wrapper reaches it through its own field and reports on this
     * same instance, which exists from construction, before init.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Null until init, and replaced by a new manager on every init call.
     */
    private g_2 mPayManager;
    /**
     * Written after mPayManager, so under volatile ordering a thread that reads true here also
     * sees the assigned manager.
     */
    private volatile boolean mInited;

    @Override
    public void init(Context context, PayConfig payConfig) {
        if (PatchProxy.proxy(new Object[] { context, payConfig }, this, changeQuickRedirect, false, "d1d758ecd34b16d6cbfe2e266aea256d") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("pay:impl:toutiao", "com.bytedance.ttgame.module.pay.api.ITTPayService", "com.bytedance.ttgame.module.pay.TTPayService", "init", new String[] { "android.content.Context", "com.bytedance.ttgame.module.pay.api.PayConfig" }, "void");
        // The monitor entry comes before this check, so a call rejected for a null payConfig is
        // still recorded; in that case no manager is created and mInited keeps its earlier value.
        if (payConfig == null) {
            throw new IllegalArgumentException("payConfig = null.");
        }

        mPayManager = new g_2(context);

        mInited = true;
    }

    @Override
    public void pay(Context activityContext, PayInfo payInfo, ICallback<PayResult> callback) {
        if (PatchProxy.proxy(new Object[] { activityContext, payInfo, callback }, this, changeQuickRedirect, false, "774821cb9f35f572d4d4b9992d0d72e9") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("pay:impl:toutiao", "com.bytedance.ttgame.module.pay.api.ITTPayService", "com.bytedance.ttgame.module.pay.TTPayService", "pay", new String[] { "android.content.Context", "com.bytedance.ttgame.module.pay.api.PayInfo", "com.bytedance.ttgame.framework.module.callback.ICallback" }, "void");
        // Null arguments throw instead of going to the callback, and this check runs before the
        // init check, so they fail even before init.
        if (activityContext == null || payInfo == null) {
            throw new IllegalArgumentException("context = null || payInfo = null.");
        }

        // This only logs; the guard below is what actually stops the call.
        checkInited("pay");
        // Returns silently without calling back: before init, or with a PayInfo that is not a
        // CnPayInfo, the caller never hears a result.
        if (!mInited || !(payInfo instanceof CnPayInfo)) {
            return;
        }

        Timber.tag("{PayService}").v("==== pay ====");

        mPayManager.a(activityContext, (CnPayInfo)payInfo, callback);
    }

    private void checkInited(String methodName) {
        if (PatchProxy.proxy(new Object[] { methodName }, this, changeQuickRedirect, false, "ea9905a2360081b9cfdc94444cf285ba") != null) {
            return;
        }
        // Logged at error level under the "{PayService}" tag, with the calling method's name
        // appended.
        if (!mInited) {
            Timber.tag("{PayService}").e("you must call initWithConfig() before " + methodName);
        }
    }
    /**
     * Null until setCompensateCallback is called; a later call replaces it.
     */
    private ICallback<PayResult> mCompensateCallback;

    /** Nothing is ever paid here, so there is nothing to make good: the compensate callback hears unpaid. */
    @Override
    public void compensate(String productId, String orderId, String phoneNumber) {
        // With no callback set, the call has no effect. Only orderId is carried into the result,
        // as its third constructor argument.
        if (mCompensateCallback != null) {
            mCompensateCallback.onFailed(new PayResult(PayResult.CODE_UNPAID, "unpaid", orderId));
        }
    }

    @Override
    public void setCompensateCallback(ICallback<PayResult> callback) {
        mCompensateCallback = callback;
    }

    @Override
    public boolean isFeatureSupported(String feature) {
        // Returns false for every feature name, null included.
        return false;
    }

    @Override
    public int isProductDetailSupported() {
        return 0;
    }

    @Override
    public boolean isServiceConnected() {
        // True from the end of the first successful init onward; nothing here resets it.
        return mInited;
    }

    @Override
    public void queryProductDetails(String productId, int type, List<String> productDetailsList, ICallback<PayResult> callback) {
        // A null callback makes the call a no-op; otherwise the failure carries CODE_NOT_SUPPORTED
        // and no order id.
        if (callback != null) {
            callback.onFailed(new PayResult(PayResult.CODE_NOT_SUPPORTED, "product details not supported", null));
        }
    }
}
