/*
 * Wraps a GodzillaService and forwards start() to it, after first offering the call to the Robust
 * patch hook and then reporting entry to the wrapped service's moduleApiMonitor.
 */
package com.bytedance.ttgame.module.godzilla.impl;

import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__GodzillaService implements IGodzillaService {
	private com.bytedance.ttgame.module.godzilla.impl.GodzillaService proxy;

	public Proxy__GodzillaService() {
		proxy = new com.bytedance.ttgame.module.godzilla.impl.GodzillaService();

	}

	/**
	 * Hands out the wrapped service, so calls made on it bypass both the patch hook and the
	 * monitor.
	 */
	public IGodzillaService getProxy() {
		return proxy;
	}

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void start() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "6cf0c59c0c6c4147152157da87a1e72f")!=null) return;
		proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.godzilla.api.IGodzillaService", "com.bytedance.ttgame.module.godzilla.impl.GodzillaService", "start", new String[]{}, "void");
proxy.start();

	}

}
