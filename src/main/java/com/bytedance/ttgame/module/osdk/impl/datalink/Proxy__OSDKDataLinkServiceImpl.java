/*
 * Puts an OSDKDataLinkServiceImpl behind the IOSDKDataLinkService interface, running each call
 * through the same three steps in order. First comes a PatchProxy.proxy check with the static
 * changeQuickRedirect and a per-method key, then a report to the impl's moduleApiMonitor, then a
 * direct forward to the impl. A non-null check result ends the call early, returning its value for
 * the two boolean methods and nothing for the void ones.
 */
package com.bytedance.ttgame.module.osdk.impl.datalink;

import android.net.Uri;

import com.bytedance.ttgame.module.osdk.api.IOSDKDataLinkService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__OSDKDataLinkServiceImpl implements IOSDKDataLinkService {
    /**
     * Static, so shared by all instances; each method reads it at call time rather than capturing
     * it, so a later assignment affects every call made after it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private OSDKDataLinkServiceImpl proxy = new OSDKDataLinkServiceImpl();

    /**
     * Returns the bare impl, whose calls are neither checked by PatchProxy nor reported to the
     * monitor.
     */
    public IOSDKDataLinkService getProxy() {
        return proxy;
    }


    @Override
    public void handleOpenUrl(Uri uri) {
        // The Uri goes in as-is; if the check returns non-null, the link is never passed to the
        // impl.
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, "366e7d6d7a3d65241dc550e58eb31edb") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:datalink",
                "com.bytedance.ttgame.module.osdk.api.IOSDKDataLinkService",
                "com.bytedance.ttgame.module.osdk.impl.datalink.OSDKDataLinkServiceImpl",
                "handleOpenUrl",
                new String[]{"android.net.Uri"}, "void");
        proxy.handleOpenUrl(uri);
    }

    @Override
    public void onAccountLogin(String s, long l) {
        // The primitive long is boxed with new Long so it can sit in the Object array; for example
        // l = 42 becomes a Long holding 42 at index 1.
        if (PatchProxy.proxy(new Object[]{s, new Long(l)}, this, changeQuickRedirect, false, "7f90e774a1c3907d84f7dbc93c60b55d") != null) {
            return;
        }
        // The long is reported by the primitive name long, not java.lang.Long, even though a boxed
        // value was passed to the check.
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:datalink",
                "com.bytedance.ttgame.module.osdk.api.IOSDKDataLinkService",
                "com.bytedance.ttgame.module.osdk.impl.datalink.OSDKDataLinkServiceImpl",
                "onAccountLogin",
                new String[]{"java.lang.String", "long"}, "void");
        proxy.onAccountLogin(s, l);
    }

    @Override
    public void onAccountRegister(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, "b3337186008d195274ab99eff7307ed1") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:datalink",
                "com.bytedance.ttgame.module.osdk.api.IOSDKDataLinkService",
                "com.bytedance.ttgame.module.osdk.impl.datalink.OSDKDataLinkServiceImpl",
                "onAccountRegister",
                new String[]{"java.lang.String"}, "void");
        proxy.onAccountRegister(s);
    }

    @Override
    public void onGameActive() {
        // onGameActive takes no arguments, so an empty array is passed here and the parameter type
        // list reported below is empty too.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2d13f63d825471057f536ad77aa3198d") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:datalink",
                "com.bytedance.ttgame.module.osdk.api.IOSDKDataLinkService",
                "com.bytedance.ttgame.module.osdk.impl.datalink.OSDKDataLinkServiceImpl",
                "onGameActive",
                new String[]{}, "void");
        proxy.onGameActive();
    }

    @Override
    public void onPay(String s, String s1, String s2, long l, String s3, String s4, String s5) {
        // All seven arguments are passed in the declared order s, s1, s2, l, s3, s4, s5, with the
        // long at index 3 boxed.
        if (PatchProxy.proxy(new Object[]{s, s1, s2, new Long(l), s3, s4, s5}, this, changeQuickRedirect, false, "12afaa6f0c4b057e2721059671966b6f") != null) {
            return;
        }
        // The reported type list mirrors the signature position by position, so reordering
        // parameters means changing both this array and the argument array above.
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:datalink",
                "com.bytedance.ttgame.module.osdk.api.IOSDKDataLinkService",
                "com.bytedance.ttgame.module.osdk.impl.datalink.OSDKDataLinkServiceImpl",
                "onPay",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "long", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
        proxy.onPay(s, s1, s2, l, s3, s4, s5);
    }

    @Override
    public boolean onRoleLogin(String s, long l) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s, new Long(l)}, this, changeQuickRedirect, false, "f652de6a7d59dcbc7db2bf48121fb200");
        if (result != null) {
            // The value from the check is cast to Boolean and unboxed, so it must be a non-null
            // Boolean.
            return (Boolean) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:datalink",
                "com.bytedance.ttgame.module.osdk.api.IOSDKDataLinkService",
                "com.bytedance.ttgame.module.osdk.impl.datalink.OSDKDataLinkServiceImpl",
                "onRoleLogin",
                new String[]{"java.lang.String", "long"}, "boolean");
        // The impl's boolean is returned directly, and only after the monitor report.
        return proxy.onRoleLogin(s, l);
    }

    @Override
    public boolean onRoleRegister(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, "9e7c9ca5adf339a5f27c4cd15c503c72");
        if (result != null) {
            return (Boolean) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:datalink",
                "com.bytedance.ttgame.module.osdk.api.IOSDKDataLinkService",
                "com.bytedance.ttgame.module.osdk.impl.datalink.OSDKDataLinkServiceImpl",
                "onRoleRegister",
                new String[]{"java.lang.String"}, "boolean");
        return proxy.onRoleRegister(s);
    }
}
