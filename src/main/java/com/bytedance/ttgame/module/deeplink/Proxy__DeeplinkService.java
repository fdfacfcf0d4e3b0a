/*
 * Wraps a DeeplinkService created in the constructor and forwards each IDeeplinkService call to
 * it. Before forwarding, it records the call with onProxyApiEnter on the wrapped service's
 * moduleApiMonitor. The inner service then records its own onApiEnter, so one call through this
 * wrapper yields a proxy entry followed by an implementation entry on the same monitor. Each
 * forwarding method offers the call to PatchProxy first and skips both the record and the forward
 * when that returns a non-null result.
 */
package com.bytedance.ttgame.module.deeplink;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.module.deeplink.api.IDeeplinkService;
import com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__DeeplinkService implements IDeeplinkService
{
    /**
     * Redirect slot for this wrapper's own PatchProxy checks, separate from the one in
     * DeeplinkService.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DeeplinkService proxy;

    public Proxy__DeeplinkService() {
        // Each wrapper owns its own DeeplinkService, so config and callback state held in instance
        // fields are not shared between wrappers.
        this.proxy = new DeeplinkService();
    }

    /**
     * Returns the wrapped instance itself, so calls made on it skip the proxy-level monitoring.
     */
    public IDeeplinkService getProxy() {
        return this.proxy;
    }

    @Override
    public void checkScheme() {
        if (PatchProxy.proxy(new Object[0], this, Proxy__DeeplinkService.changeQuickRedirect, false, "4942bc2aa837910d75d1daf93229194f") != null) {
            return;
        }
        // Logged on the inner service's monitor, so proxy and implementation entries for one call
        // are recorded together.
        this.proxy.moduleApiMonitor.onProxyApiEnter("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", "com.bytedance.ttgame.module.deeplink.DeeplinkService", "checkScheme", new String[0], "void");
        this.proxy.checkScheme();
    }

    @Override
    public void checkScheme(final ClipData clipData) {
        if (PatchProxy.proxy(new Object[] { clipData }, this, Proxy__DeeplinkService.changeQuickRedirect, false, "8e73472eca14e5f1138e440f73976f8c") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", "com.bytedance.ttgame.module.deeplink.DeeplinkService", "checkScheme", new String[] { "android.content.ClipData" }, "void");
        // The overload is picked by argument type, so this reaches the inner
        // checkScheme(ClipData).
        this.proxy.checkScheme(clipData);
    }

    @Override
    public void initDeeplinkCallback(final DeeplinkCallback deeplinkCallback) {
        if (PatchProxy.proxy(new Object[] { deeplinkCallback }, this, Proxy__DeeplinkService.changeQuickRedirect, false, "8e53451d63c517a53efa3302ffabb414") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", "com.bytedance.ttgame.module.deeplink.DeeplinkService", "initDeeplinkCallback", new String[] { "com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback" }, "void");
        this.proxy.initDeeplinkCallback(deeplinkCallback);
    }

    @Override
    public void parseNewIntent(final Intent intent) {
        if (PatchProxy.proxy(new Object[] { intent }, this, Proxy__DeeplinkService.changeQuickRedirect, false, "0ef2da973bb6dc5333121409af0fc470") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", "com.bytedance.ttgame.module.deeplink.DeeplinkService", "parseNewIntent", new String[] { "android.content.Intent" }, "void");
        this.proxy.parseNewIntent(intent);
    }

    @Override
    public void reportLaunchLog(final Uri uri, final String s) {
        if (PatchProxy.proxy(new Object[] { uri, s }, this, Proxy__DeeplinkService.changeQuickRedirect, false, "543c4567141a1088256aab30cc5f2c79") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", "com.bytedance.ttgame.module.deeplink.DeeplinkService", "reportLaunchLog", new String[] { "android.net.Uri", "java.lang.String" }, "void");
        this.proxy.reportLaunchLog(uri, s);
    }
}
