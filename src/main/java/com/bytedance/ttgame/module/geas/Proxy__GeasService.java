/*
 * Wraps a GeasService built in the constructor and forwards each IGeasService call to it with the
 * same arguments. Every method first offers the call to the Robust patch hook through
 * PatchProxy.proxy and returns at once when that yields a result. Otherwise it reports entry to
 * the wrapped service's moduleApiMonitor, giving module id, interface, implementation, method
 * name, parameter type names and return type, and then delegates.
 */
package com.bytedance.ttgame.module.geas;

import com.bytedance.ttgame.module.geas.api.IGeasService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class Proxy__GeasService implements IGeasService {
	/**
	 * Created once per wrapper; all four forwarded calls reach this same instance.
	 */
	private com.bytedance.ttgame.module.geas.GeasService proxy;

	public Proxy__GeasService() {
		proxy = new com.bytedance.ttgame.module.geas.GeasService();

	}

	/**
	 * Returns the wrapped service itself, so calls made on it skip both the patch hook and the
	 * monitor.
	 */
	public IGeasService getProxy() {
		return proxy;
	}

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void endManually() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "4fe455dde8a08dca01cfc9d4d97c32e9")!=null) return;
		// The monitor is called before delegating, so the entry is recorded even if the delegated
		// call throws.
		proxy.moduleApiMonitor.onProxyApiEnter("geas:impl:DEFAULT", "com.bytedance.ttgame.module.geas.api.IGeasService", "com.bytedance.ttgame.module.geas.GeasService", "endManually", new String[]{}, "void");
proxy.endManually();

	}

	@Override
	public void init() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "73916e85cea47527510b318b713116e1")!=null) return;
		proxy.moduleApiMonitor.onProxyApiEnter("geas:impl:DEFAULT", "com.bytedance.ttgame.module.geas.api.IGeasService", "com.bytedance.ttgame.module.geas.GeasService", "init", new String[]{}, "void");
proxy.init();

	}

	@Override
	public void setExtraParams(Map map) {
		if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, "a3dbbbb98760f583e262cbc2dff56dd5")!=null) return;
		proxy.moduleApiMonitor.onProxyApiEnter("geas:impl:DEFAULT", "com.bytedance.ttgame.module.geas.api.IGeasService", "com.bytedance.ttgame.module.geas.GeasService", "setExtraParams", new String[]{"java.util.Map"}, "void");
proxy.setExtraParams(map);

	}

	@Override
	public void startManually(java.lang.String ip, java.lang.String battleId) {
		if (PatchProxy.proxy(new Object[]{ip,battleId}, this, changeQuickRedirect, false, "31f1c517616d44058bc4ca111eccc5d5")!=null) return;
		proxy.moduleApiMonitor.onProxyApiEnter("geas:impl:DEFAULT", "com.bytedance.ttgame.module.geas.api.IGeasService", "com.bytedance.ttgame.module.geas.GeasService", "startManually", new String[]{"java.lang.String","java.lang.String"}, "void");
proxy.startManually(ip,battleId);

	}

}
