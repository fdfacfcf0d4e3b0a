/*
 * Wraps a RocketCnMiniChannel and forwards each IRocketCnMiniApi call to it, reporting the call
 * first. Each method first passes its arguments to PatchProxy.proxy, boxing primitives. When that
 * returns non-null, the method returns that result, or simply returns for void methods, without
 * touching the wrapped channel. Otherwise it notifies the wrapped channel's moduleApiMonitor
 * through onProxyApiEnter and then delegates with the same arguments. That call carries a fixed
 * module label, the interface and implementation class names, the method name, its parameter type
 * names and its return type name.
 */
package com.bytedance.ttgame.channel;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback;
import com.bytedance.ttgame.rocketapi.IRocketCnMiniApi;
import com.bytedance.ttgame.rocketapi.callback.ILibLoader;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

public class Proxy__RocketCnMiniChannel implements IRocketCnMiniApi {
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Created with the wrapper and never reassigned, so every call made through this object
	 * reaches the same channel instance.
	 */
	private RocketCnMiniChannel proxy = new RocketCnMiniChannel();

    /**
     * Hands out the wrapped channel itself; calls made on it directly skip both the PatchProxy
     * check and the monitor notification.
     */
    public IRocketCnMiniApi getProxy() {
        return this.proxy;
    }

    @Override
    public void enableCacheService(boolean enable) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, before going into the
        // argument array.
        if (PatchProxy.proxy(new Object[]{ new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7794d599b7905d4e69193e00ce41387f") != null) {
            return;
        }
        // Type names are sent as strings in declaration order, here a single "boolean" parameter
        // and a "void" return.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi", "com.bytedance.ttgame.channel.RocketCnMiniChannel", "enableCacheService", new String[]{"boolean"}, "void");
        proxy.enableCacheService(enable);
    }
    
    @Override
    public void enableCronet(boolean enable) {
        if (PatchProxy.proxy(new Object[]{ new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ead0e379266d60738a8e4ee7fc916650") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi", "com.bytedance.ttgame.channel.RocketCnMiniChannel", "enableCronet", new String[]{"boolean"}, "void");
        proxy.enableCronet(enable);
    }
    
	@Override
    public IModuleApi getComponent(Class clazz) {
        // A non-null patch result is cast to IModuleApi and returned in place of the wrapped
        // channel's lookup.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ clazz}, this, changeQuickRedirect, false, "25a301f8d66bfd15d9a8c710e384bae3");
        if (patchProxyResult != null) {
            return (IModuleApi) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi", "com.bytedance.ttgame.channel.RocketCnMiniChannel", "getComponent", new String[]{"java.lang.Class"}, "com.bytedance.ttgame.framework.module.spi.IModuleApi");
        // clazz is passed through as it is, so a null class reaches the wrapped channel as null.
        return proxy.getComponent(clazz);
    }
    
	@Override
    public String getDeviceID() {
        // No arguments, so an empty array is passed.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "77c8ea33d40c272b1fb49410788caa7c");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // An empty parameter-name array marks the no-argument method in the report.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi", "com.bytedance.ttgame.channel.RocketCnMiniChannel", "getDeviceID", new String[0], "java.lang.String");
        return proxy.getDeviceID();
    }
    
	@Override
    public SdkConfig getSDKConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "79c63f7874dbd4d47c86ddb68504b01f");
        if (patchProxyResult != null) {
            return (SdkConfig) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi", "com.bytedance.ttgame.channel.RocketCnMiniChannel", "getSDKConfig", new String[0], "com.bytedance.ttgame.core.SdkConfig");
        return proxy.getSDKConfig();
    }
    
	@Override
    public void init(Context context, InitCallback callback) {
        // For void methods a non-null patch result only ends the call early; its value is not
        // used.
        if (PatchProxy.proxy(new Object[]{ context, callback}, this, changeQuickRedirect, false, "3be5a4401af31d0ab4921ba1ae57b6f2") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi", "com.bytedance.ttgame.channel.RocketCnMiniChannel", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback"}, "void");
        // The callback is passed on unchanged; this wrapper never calls it itself.
        proxy.init(context, callback);
    }
    
	@Override
    public void initAfterAttachBaseContext(Context context) {
        if (PatchProxy.proxy(new Object[]{ context}, this, changeQuickRedirect, false, "ebac9f7e3a295ac9c17b7a16f35796fa") != null) {
            return;
        }
        // The two initAfterAttachBaseContext overloads report the same method name and differ in
        // what is sent only by their parameter-type arrays.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi", "com.bytedance.ttgame.channel.RocketCnMiniChannel", "initAfterAttachBaseContext", new String[]{"android.content.Context"}, "void");
        proxy.initAfterAttachBaseContext(context);
    }
    
	@Override
    public void initAfterAttachBaseContext(Context context, String initContent) {
        if (PatchProxy.proxy(new Object[]{ context, initContent}, this, changeQuickRedirect, false, "3bfc7bb65d31d7754366c6a10ae4cc20") != null) {
            return;
        }
        // Here the array has a second entry, "java.lang.String", for initContent.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi", "com.bytedance.ttgame.channel.RocketCnMiniChannel", "initAfterAttachBaseContext", new String[]{"android.content.Context", "java.lang.String"}, "void");
        proxy.initAfterAttachBaseContext(context, initContent);
    }
    
	@Override
    public void monitorCommonLog(String category, JSONObject object) {
        if (PatchProxy.proxy(new Object[]{ category, object}, this, changeQuickRedirect, false, "ca7ed229d90f5da60d60884b533a0d1b") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi", "com.bytedance.ttgame.channel.RocketCnMiniChannel", "monitorCommonLog", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        proxy.monitorCommonLog(category, object);
    }
    
	@Override
    public void monitorEvent(String eventName, JSONObject eventData, JSONObject paramsCategory, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{ eventName, eventData, paramsCategory, params}, this, changeQuickRedirect, false, "d65510d4968c5abebfcae3e561ea8737") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi", "com.bytedance.ttgame.channel.RocketCnMiniChannel", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        // All four JSON arguments are passed on in the order they arrived, with no copying or
        // checks here.
        proxy.monitorEvent(eventName, eventData, paramsCategory, params);
    }
    
	@Override
    public void setLibraryLoader(ILibLoader loader) {
        if (PatchProxy.proxy(new Object[]{ loader}, this, changeQuickRedirect, false, "8f41c5ce19cb83d8fda0afb38bda1952") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi", "com.bytedance.ttgame.channel.RocketCnMiniChannel", "setLibraryLoader", new String[]{"com.bytedance.ttgame.rocketapi.callback.ILibLoader"}, "void");
        // The ILibLoader is forwarded without wrapping or a null check.
        proxy.setLibraryLoader(loader);
    }
    
	@Override
    public void setSDKConfig(Map map) {
        if (PatchProxy.proxy(new Object[]{ map}, this, changeQuickRedirect, false, "5d746a2bd4944f4bb787a709bd7c0c52") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi", "com.bytedance.ttgame.channel.RocketCnMiniChannel", "setSDKConfig", new String[]{"java.util.Map"}, "void");
        // The raw Map is passed on as it is; its entries are not read here.
        proxy.setSDKConfig(map);
    }
    
	@Override
    public void uploadLog(long startTime, long endTime, String path, IGLogUploadCallback callback) {
        // Both long timestamps are boxed as Long for the argument array, followed by path and
        // callback in declaration order.
        if (PatchProxy.proxy(new Object[]{ new Long(startTime), new Long(endTime), path, callback}, this, changeQuickRedirect, false, "49cfa156d2a03236055b5f51934c6cea") != null) {
            return;
        }
        // The parameter-type array lists "long" twice to match the two timestamps, and the return
        // type is "void".
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnMiniApi", "com.bytedance.ttgame.channel.RocketCnMiniChannel", "uploadLog", new String[]{"long", "long", "java.lang.String", "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"}, "void");
        proxy.uploadLog(startTime, endTime, path, callback);
    }

}
