/*
 * Fronts one BdTruingImpl for initDBTuring and registerDialogContext: each first tries
 * PatchProxy.proxy and stops on a non-null result, otherwise logs onProxyApiEnter on the wrapped
 * object's monitor and delegates. Because BdTruingImpl logs its own onApiEnter, one call here
 * produces two monitor entries.
 */
package com.bytedance.ttgame.module.account.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class Proxy__BdTruingImpl implements IBdTuringService {
	public static ChangeQuickRedirect changeQuickRedirect;
	private BdTruingImpl proxy = new BdTruingImpl();

    /**
     * Calls on the returned object bypass the patch hook and the proxy entry record added here.
     */
    public IBdTuringService getProxy() {
        return proxy;
    }

    @Override
    public void initDBTuring() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7412ca1ad6d21ac91adf9b4620581aa8") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.passport.IBdTuringService", "com.bytedance.ttgame.module.account.passport.BdTruingImpl", "initDBTuring", new String[0], "void");
        proxy.initDBTuring();
    }

    @Override
    public void registerDialogContext(WeakReference dialogActivity) {
        if (PatchProxy.proxy(new Object[]{dialogActivity}, this, changeQuickRedirect, false, "6743a2e08c18fe322bf4a1c0ee341ee0") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.passport.IBdTuringService", "com.bytedance.ttgame.module.account.passport.BdTruingImpl", "registerDialogContext", new String[]{"java.lang.ref.WeakReference"}, "void");
        proxy.registerDialogContext(dialogActivity);
    }
}
