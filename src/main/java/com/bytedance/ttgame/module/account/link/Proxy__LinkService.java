/*
 * Wraps a single LinkService instance behind ILinkService so that every call first meets a
 * hot-patch hook and then an entry record before reaching the wrapped object. Each method boxes
 * its arguments into an Object array and passes them to PatchProxy.proxy with this instance, the
 * static changeQuickRedirect and a per-method key string; a non-null result ends the call there.
 * Otherwise it reports to the wrapped service's moduleApiMonitor the module tag, the interface and
 * implementation class names, the method name, its parameter type names and its return type name,
 * then forwards the same arguments unchanged.
 */
package com.bytedance.ttgame.module.account.link;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.module.account.link.pojo.LinkReleaseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__LinkService implements ILinkService {
	/**
	 * Passed to every PatchProxy.proxy call in this class; being static, one value serves every
	 * Proxy__LinkService instance at once.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Created with the proxy and not reassigned anywhere in this class, so all calls through one
	 * proxy reach the same LinkService and its monitor.
	 */
	private LinkService proxy = new LinkService();

    /**
     * Returns the wrapped LinkService itself, so calls made on the result skip both the patch hook
     * and the onProxyApiEnter record added here.
     */
    public ILinkService getProxy() {
        return proxy;
    }

    @Override
    public ScopeInfo getDefaultScopeInfo() {
        // Unlike the void methods, this one takes its return value from the patch result, cast to
        // ScopeInfo, whenever the hook answers with a non-null result.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c4e5aabd35480623c1c93f9988220326");
        if (proxyResult != null) {
            return (ScopeInfo) proxyResult.result;
        }
        // The last argument names the return type, here ScopeInfo, where every void method in this
        // class passes "void".
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "getDefaultScopeInfo", new String[0], "com.bytedance.ttgame.module.account.link.ScopeInfo");
        return proxy.getDefaultScopeInfo();
    }

    @Override
    public void linkAuth(Activity activity, ScopeInfo scope, ICallback callback) {
        // When the hook returns non-null the method returns here, so neither the monitor nor the
        // wrapped LinkService sees this call.
        if (PatchProxy.proxy(new Object[]{activity, scope, callback}, this, changeQuickRedirect, false, "4a2beacb6f06bd32238f9e5599611e8b") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "linkAuth", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.account.link.ScopeInfo", "com.bytedance.ttgame.module.account.link.ICallback"}, "void");
        proxy.linkAuth(activity, scope, callback);
    }

    @Override
    public void linkAuth(Activity activity, ScopeInfo scope, ICallback callback, boolean dialogEnable) {
        // The boolean travels in the argument array as a Byte, so dialogEnable=false goes in as
        // Byte 0 and true as Byte 1.
        if (PatchProxy.proxy(new Object[]{activity, scope, callback, new Byte(dialogEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "95de9054caae9426f733c145c6504356") != null) {
            return;
        }
        // The extra "boolean" in the type list is what tells this record apart from the
        // three-argument linkAuth, which reports the same method name.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "linkAuth", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.account.link.ScopeInfo", "com.bytedance.ttgame.module.account.link.ICallback", "boolean"}, "void");
        proxy.linkAuth(activity, scope, callback, dialogEnable);
    }

    @Override
    public void linkAuthCloudGame(Activity activity, ScopeInfo scope, ICallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, scope, callback}, this, changeQuickRedirect, false, "164e3d4204c33805a73f40f424e8dc99") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "linkAuthCloudGame", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.account.link.ScopeInfo", "com.bytedance.ttgame.module.account.link.ICallback"}, "void");
        proxy.linkAuthCloudGame(activity, scope, callback);
    }

    @Override
    public void linkRelease(LinkReleaseModel model, ICallback callback) {
        if (PatchProxy.proxy(new Object[]{model, callback}, this, changeQuickRedirect, false, "8f947e355d03a31d9a40b0f46babb88e") != null) {
            return;
        }
        // All three linkRelease overloads report the same method name, and only these type-name
        // arrays separate them, for example {"boolean", ICallback} for the isRefresh form versus
        // {LinkReleaseModel, ICallback, "boolean"} for the dialog form.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "linkRelease", new String[]{"com.bytedance.ttgame.module.account.link.pojo.LinkReleaseModel", "com.bytedance.ttgame.module.account.link.ICallback"}, "void");
        proxy.linkRelease(model, callback);
    }

    @Override
    public void linkRelease(LinkReleaseModel model, ICallback callback, boolean dialogEnable) {
        if (PatchProxy.proxy(new Object[]{model, callback, new Byte(dialogEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7225793507fc8eff592906f23c6dc05f") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "linkRelease", new String[]{"com.bytedance.ttgame.module.account.link.pojo.LinkReleaseModel", "com.bytedance.ttgame.module.account.link.ICallback", "boolean"}, "void");
        proxy.linkRelease(model, callback, dialogEnable);
    }

    @Override
    public void linkRelease(boolean isRefresh, ICallback callback) {
        // isRefresh is boxed as a Byte in the first slot, keeping the array in the same order as
        // the Java parameters.
        if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "c3f85051b95fcc00c6fa3d80b419127d") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "linkRelease", new String[]{"boolean", "com.bytedance.ttgame.module.account.link.ICallback"}, "void");
        proxy.linkRelease(isRefresh, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two int codes are boxed as Integer and the Intent is placed as is, in parameter
        // order.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "158bfbcf70ae27b97d19d2135775eff6") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
        proxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void queryLinkInfo(boolean isRefresh, ICallback callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "396f2cbce0735ab1021b4e244f2f4fe8") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "queryLinkInfo", new String[]{"boolean", "com.bytedance.ttgame.module.account.link.ICallback"}, "void");
        proxy.queryLinkInfo(isRefresh, callback);
    }

    @Override
    public void queryLinkInfo(boolean isRefresh, ICallback callback, boolean isSilent) {
        // Both booleans are boxed as Byte, so a silent query without refresh goes in as {Byte 0,
        // callback, Byte 1}.
        if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), callback, new Byte(isSilent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "70c2079ad9455a05dad8716f91aef1a1") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.link.ILinkService", "com.bytedance.ttgame.module.account.link.LinkService", "queryLinkInfo", new String[]{"boolean", "com.bytedance.ttgame.module.account.link.ICallback", "boolean"}, "void");
        proxy.queryLinkInfo(isRefresh, callback, isSilent);
    }
}
