/*
 * Wraps a GPMService and forwards each IGPMService method to it unchanged: the device queries for
 * CPU, GPU, GL extensions and RAM, and the scene logging and cost and rate monitoring calls. Every
 * method packs its arguments into an Object array and offers the call to the Robust patch hook
 * through PatchProxy.proxy. A non-null result ends the call, and methods that return a value
 * return the patched value instead. Otherwise entry is reported to the wrapped service's
 * moduleApiMonitor with module id, interface, implementation, method name, parameter type names
 * and return type, and then the wrapped method runs.
 */
package com.bytedance.ttgame.module.gpm;

import com.bytedance.ttgame.module.gpm.api.IGPMService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class Proxy__GPMService implements IGPMService {
	/**
	 * The single GPMService built by the constructor; every forwarded call reaches this instance.
	 */
	private com.bytedance.ttgame.module.gpm.GPMService proxy;

	public Proxy__GPMService() {
		proxy = new com.bytedance.ttgame.module.gpm.GPMService();

	}

	/**
	 * Returns the wrapped implementation, whose calls skip the patch hook and the monitor.
	 */
	public IGPMService getProxy() {
		return proxy;
	}

	/**
	 * Static slot read by every method's patch check and shared by all instances of this wrapper.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public java.lang.String getCPUModel() {
		// Methods that return a value keep the PatchProxyResult so they can return the patched
		// value in place of the wrapped call's result.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "7761d430fe39fd43b3991a0db4c09b24");
		if (result != null) {
			// result.result must hold a String or null here; any other type fails the cast with
			// ClassCastException.
			return (java.lang.String) result.result;
		}
		// Reported before delegating, so the entry is logged even when the wrapped getCPUModel
		// throws.
		proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getCPUModel", new String[]{}, "java.lang.String");
return proxy.getCPUModel();

	}

	@Override
	public java.lang.String getGLExtensions() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "ead7281505c76322879af597964796e6");
		if (result != null) {
			return (java.lang.String) result.result;
		}
		// Only the method name differs from the getCPUModel report; a method with no parameters
		// passes an empty String array.
		proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getGLExtensions", new String[]{}, "java.lang.String");
return proxy.getGLExtensions();

	}

	@Override
	public java.lang.String getGPUModel() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "673cee32a188765587f862c11542e9a5");
		if (result != null) {
			return (java.lang.String) result.result;
		}
		proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getGPUModel", new String[]{}, "java.lang.String");
return proxy.getGPUModel();

	}

	@Override
	public int getRAMSize() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "d81001f3b857328ec1586aeb68f24747");
		if (result != null) {
			// The patched value is unboxed to int, so result.result must be a non-null Integer; a
			// null would throw NullPointerException.
			return (Integer) result.result;
		}
		proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getRAMSize", new String[]{}, "int");
// The return type is reported as the primitive name int, matching the declared type rather than
// Integer.
return proxy.getRAMSize();

	}

	@Override
	public void logMemoryUsage() {
		// A void method needs no result object, so the hook's return is only tested against null.
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "63a25dd2c487be56efe562dbfaec9ea7")!=null) return;
		proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logMemoryUsage", new String[]{}, "void");
proxy.logMemoryUsage();

	}

	@Override
	public void logSceneEnd(java.lang.String sceneName, java.lang.String stageName) {
		if (PatchProxy.proxy(new Object[]{sceneName,stageName}, this, changeQuickRedirect, false, "73d2082cbfda7d54381d39ab832f2450")!=null) return;
		// This two-argument overload is told apart from the three-argument one below by its
		// parameter-type array, since both report the name logSceneEnd.
		proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{"java.lang.String","java.lang.String"}, "void");
proxy.logSceneEnd(sceneName,stageName);

	}

	@Override
	public void logSceneEnd(java.lang.String sceneName, java.lang.String stageName, boolean isSucceed) {
		// The boolean enters the patch arguments as a Byte, 1 for true and 0 for false, so
		// logSceneEnd("s", "x", true) passes {"s", "x", (byte) 1}.
		if (PatchProxy.proxy(new Object[]{sceneName,stageName, Byte.valueOf(isSucceed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a78890c5757ebd2a62413a644c8745d0")!=null) return;
		// The parameter types list boolean, the declared type, even though the patch array held a
		// Byte.
		proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{"java.lang.String","java.lang.String","boolean"}, "void");
proxy.logSceneEnd(sceneName,stageName, isSucceed);

	}

	@Override
	public void logSceneInfo(java.lang.String sceneName, java.lang.String infoName, java.lang.String infoValue, int importance) {
		// importance is autoboxed to Integer in the patch array, unlike the boolean above, which
		// is converted by hand.
		if (PatchProxy.proxy(new Object[]{sceneName,infoName,infoValue, importance}, this, changeQuickRedirect, false, "ea7976d32a3cd16d5b08c3d6ba5df430")!=null) return;
		// The fourth type, int, separates this logSceneInfo from the four-String overload below;
		// both report the same method name.
		proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{"java.lang.String","java.lang.String","java.lang.String","int"}, "void");
proxy.logSceneInfo(sceneName,infoName,infoValue, importance);

	}

	@Override
	public void logSceneInfo(java.lang.String sceneName, java.lang.String eventName, java.lang.String infoName, java.lang.String infoValue) {
		if (PatchProxy.proxy(new Object[]{sceneName,eventName,infoName,infoValue}, this, changeQuickRedirect, false, "0f04c26d7aeb22819d26a4f076b20a18")!=null) return;
		proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String"}, "void");
proxy.logSceneInfo(sceneName,eventName,infoName,infoValue);

	}

	@Override
	public void logSceneStart(java.lang.String sceneName, java.lang.String infoName, Map extraInfo) {
		// extraInfo is a raw Map, and the same reference goes to both the patch hook and the
		// wrapped call.
		if (PatchProxy.proxy(new Object[]{sceneName,infoName, extraInfo}, this, changeQuickRedirect, false, "cb09c57666800b08d55ea4d3b7a9bd51")!=null) return;
		proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneStart", new String[]{"java.lang.String","java.lang.String","java.util.Map"}, "void");
proxy.logSceneStart(sceneName,infoName, extraInfo);

	}

	@Override
	public void monitorCost(java.lang.String category, java.lang.String infoName, long cost, Map extraInfo) {
		// cost is autoboxed to Long in the patch array but reported with the primitive type name
		// long.
		if (PatchProxy.proxy(new Object[]{category,infoName,cost,extraInfo}, this, changeQuickRedirect, false, "14277397ce22b7f0105f8205f9e6fb32")!=null) return;
		proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCost", new String[]{"java.lang.String","java.lang.String","long","java.util.Map"}, "void");
proxy.monitorCost(category,infoName,cost,extraInfo);

	}

	@Override
	public void monitorCostEnd(java.lang.String category, java.lang.String infoName, java.lang.String eventName, Map extraInfo) {
		// monitorCostStart, monitorCostStage and monitorCostEnd all take category and infoName
		// first; each forwards its arguments in the declared order.
		if (PatchProxy.proxy(new Object[]{category,infoName,eventName, extraInfo}, this, changeQuickRedirect, false, "df446fdd63851f45228a6872c4e9abfb")!=null) return;
		proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostEnd", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.util.Map"}, "void");
proxy.monitorCostEnd(category,infoName,eventName, extraInfo);

	}

	@Override
	public void monitorCostStage(java.lang.String category, java.lang.String infoName, java.lang.String eventStage) {
		if (PatchProxy.proxy(new Object[]{category,infoName,eventStage}, this, changeQuickRedirect, false, "f414614f4bcca37ce732f8b942b47275")!=null) return;
		proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStage", new String[]{"java.lang.String","java.lang.String","java.lang.String"}, "void");
proxy.monitorCostStage(category,infoName,eventStage);

	}

	@Override
	public void monitorCostStart(java.lang.String category, java.lang.String infoName, java.lang.String eventName, Map extraInfo) {
		if (PatchProxy.proxy(new Object[]{category,infoName,eventName, extraInfo}, this, changeQuickRedirect, false, "c67e10b3b08c5e48bc920d7201d0b852")!=null) return;
		proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStart", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.util.Map"}, "void");
proxy.monitorCostStart(category,infoName,eventName, extraInfo);

	}

	@Override
	public void monitorRateFailed(java.lang.String category, java.lang.String infoName, Map extraInfo) {
		// The failure and success rate reports have identical signatures and differ only in the
		// wrapped method they call and the name they report.
		if (PatchProxy.proxy(new Object[]{category,infoName, extraInfo}, this, changeQuickRedirect, false, "74a84c850c915b891739b34aa950a9b7")!=null) return;
		proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateFailed", new String[]{"java.lang.String","java.lang.String","java.util.Map"}, "void");
proxy.monitorRateFailed(category,infoName, extraInfo);

	}

	@Override
	public void monitorRateSuccess(java.lang.String category, java.lang.String infoName, Map extraInfo) {
		if (PatchProxy.proxy(new Object[]{category,infoName, extraInfo}, this, changeQuickRedirect, false, "337c6db44d6621836dc191c83549470d")!=null) return;
		proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateSuccess", new String[]{"java.lang.String","java.lang.String","java.util.Map"}, "void");
proxy.monitorRateSuccess(category,infoName, extraInfo);

	}

	@Override
	public void monitorReport(java.lang.String category, java.lang.String infoName, Map extraInfo) {
		// Forwards the same three arguments as the rate reports, to the wrapped monitorReport.
		if (PatchProxy.proxy(new Object[]{category,infoName, extraInfo}, this, changeQuickRedirect, false, "582c4d8636daba42ec1cb705e78efd5a")!=null) return;
		proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorReport", new String[]{"java.lang.String","java.lang.String","java.util.Map"}, "void");
proxy.monitorReport(category,infoName, extraInfo);

	}

}
