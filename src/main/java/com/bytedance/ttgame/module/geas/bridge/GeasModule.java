/*
 * Exposes the Geas service to the game bridge: each GBridgeMethod binds a call name to a method
 * that checks the Robust patch hook, logs, fetches IGeasService from ServiceManager if none is
 * held yet, and forwards the call. setExtraParams also turns its JSON argument into a map first.
 * All methods share the one service field, which is looked up again only while it is null.
 */
package com.bytedance.ttgame.module.geas.bridge;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.geas.api.IGeasService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GeasModule implements BaseModule {

	/**
	 * Call names bound to the methods below through GBridgeMethod; for example, init answers to
	 * initAndStartUDPCommonTest.
	 */
	public final static String Initialize = "initAndStartUDPCommonTest";
	public final static String StartManually = "startUDPSceneTest";
	public final static String EndManually = "endUDPSceneTest";
	public final static String SetExtraParams = "setExtraParams";

	public static ChangeQuickRedirect changeQuickRedirect;

	private String mTunnel;
	private IGeasService service;
	private IApplicationProvider app;

	/**
	 * The tunnel is kept only to be returned by getBridgeTunnel; the service lookup made here is
	 * repeated by each bridge method if it leaves the field null.
	 */
	public GeasModule(String tunnel, IApplicationProvider app) {
		this.mTunnel = tunnel;
		this.app = app;
		SdkLog.i("SdkInteraction", "UdpModule()");
		if (service == null) {
			service = ServiceManager.get().getService(IGeasService.class);
		}

	}

	@Override
	public String getBridgeTunnel() {
		return mTunnel;
	}

	@GBridgeMethod(callName = Initialize)
	public void init() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "362bada9e57bc77849dd3fb98fb0d269") != null) {
			return;
		}
		SdkLog.i("SdkInteraction", "UdpModule init.");
		// If the lookup still yields null, the next call throws NullPointerException.
		if (service == null) {
			service = ServiceManager.get().getService(IGeasService.class);
		}
		service.init();
	}

	@GBridgeMethod(callName = StartManually)
	public void startManually(@GBridgeParam("ip") String ip, @GBridgeParam("battleID") String battleID) {
		if (PatchProxy.proxy(new Object[]{ip, battleID}, this, changeQuickRedirect, false, "2aa9dc0fb989724770401034d24ebd81") != null) {
			return;
		}
		SdkLog.i("SdkInteraction", "startManually");
		if (service == null) {
			service = ServiceManager.get().getService(IGeasService.class);
		}
		service.startManually(ip, battleID);
	}

	@GBridgeMethod(callName = EndManually)
	public void endManually() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "face1ffda457147d2059a7b3fa3c9950") != null) {
			return;
		}
		SdkLog.i("SdkInteraction", "endManually");
		if (service == null) {
			service = ServiceManager.get().getService(IGeasService.class);
		}
		service.endManually();
	}

	@GBridgeMethod(callName = SetExtraParams)
	public void setExtraParams(@GBridgeParam("param") JSONObject param) {
		if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, "4072073737d6d53b52d590fd25c3583b") != null) {
			return;
		}
		SdkLog.i("SdkInteraction", "setExtraParams");
		if (service == null) {
			service = ServiceManager.get().getService(IGeasService.class);
		}
		// param must be non-null, since toString is called on it directly.
		String json = param.toString();
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			// Gson reads the JSON into a HashMap with Object values, so numbers come back as
			// Double and nested objects as Gson's own map type: {"level":3} gives level mapped to
			// 3.0.
			Map<String, Object> paramMap = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
			}.getType());
			this.service.setExtraParams(paramMap);
		}
	}
}
