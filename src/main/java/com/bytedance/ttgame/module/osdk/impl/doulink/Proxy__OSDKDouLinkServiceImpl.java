/*
 * Forwards the two IOSDKDouLinkService calls to an OSDKDouLinkServiceImpl it creates itself, first
 * calling PatchProxy.proxy with the static changeQuickRedirect and a per-method key and returning
 * that result when it is non-null. Otherwise it reports the call to the impl's moduleApiMonitor
 * and then returns the impl's answer.
 */
package com.bytedance.ttgame.module.osdk.impl.doulink;

import android.app.Activity;

import com.bytedance.ttgame.module.osdk.api.IOSDKDouLinkService;
import com.bytedance.ttgame.module.osdk.api.callback.IOAuthCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__OSDKDouLinkServiceImpl implements IOSDKDouLinkService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OSDKDouLinkServiceImpl proxy = new OSDKDouLinkServiceImpl();

    /**
     * Exposes the impl directly, bypassing both the check and the report.
     */
    public IOSDKDouLinkService getProxy() {
        return proxy;
    }


    @Override
    public boolean isDouLinkScheme(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, "1d46ce6563423598edd44b184b1c9493");
        if (result != null) {
            // Unboxed from Boolean, so a value returned by the check must be a non-null Boolean.
            return (Boolean) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:doulink",
                "com.bytedance.ttgame.module.osdk.api.IOSDKDouLinkService",
                "com.bytedance.ttgame.module.osdk.impl.doulink.OSDKDouLinkServiceImpl",
                "isDouLinkScheme",
                new String[]{"java.lang.String"}, "boolean");
        return proxy.isDouLinkScheme(s);
    }

    @Override
    public boolean showOAuthAlert(Activity activity, String s, IOAuthCallback iOAuthCallback) {
        // Activity, string and callback are passed in declared order; when the result is non-null
        // the impl is never called, so it never receives the callback.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, s, iOAuthCallback}, this, changeQuickRedirect, false, "15a86509139c34c055233d2360179831");
        if (result != null) {
            return (Boolean) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:doulink",
                "com.bytedance.ttgame.module.osdk.api.IOSDKDouLinkService",
                "com.bytedance.ttgame.module.osdk.impl.doulink.OSDKDouLinkServiceImpl",
                "showOAuthAlert",
                new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.osdk.api.callback.IOAuthCallback"}, "boolean");
        return proxy.showOAuthAlert(activity, s, iOAuthCallback);
    }
}
