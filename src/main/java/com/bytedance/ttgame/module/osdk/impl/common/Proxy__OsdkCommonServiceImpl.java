/*
 * Wraps an OsdkCommonServiceImpl behind the IOSDKCommonService interface so that every call passes
 * through two steps before reaching it. Each method first hands its arguments, this instance, the
 * static changeQuickRedirect and a fixed per-method key to PatchProxy.proxy. A non-null result
 * ends the call there, returning its value for non-void methods. Otherwise the call is reported to
 * the impl's moduleApiMonitor with the interface, class, method and type names, and then forwarded
 * unchanged to the impl.
 */
package com.bytedance.ttgame.module.osdk.impl.common;

import com.bytedance.ttgame.module.osdk.api.IOSDKCommonService;
import com.bytedance.ttgame.module.osdk.api.callback.InitCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class Proxy__OsdkCommonServiceImpl implements IOSDKCommonService {
    /**
     * Static, so one value is seen by every instance of this class; it is passed unchanged into
     * each PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created together with this object, so each proxy owns its own impl; that impl's
     * moduleApiMonitor field is also what every method reports through.
     */
    private OsdkCommonServiceImpl proxy = new OsdkCommonServiceImpl();

    /**
     * Hands out the inner impl itself, so calls made on the returned object skip both the
     * PatchProxy check and the monitor report.
     */
    public IOSDKCommonService getProxy() {
        return proxy;
    }


    @Override
    public void addInitResultListener(InitCallback callback) {
        // The key string differs per method and must stay paired with it; a non-null result means
        // the call stops here, so neither the monitor nor the impl sees it.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "36f543e0edb97158152bfdd195c92542") != null) {
            return;
        }
        // The arguments give the module tag, interface, impl class, method name, parameter type
        // names and return type; the parameter array must list the declared types in order, here
        // just InitCallback.
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:common",
                "com.bytedance.ttgame.module.osdk.api.IOSDKCommonService",
                "com.bytedance.ttgame.module.osdk.impl.common.OsdkCommonServiceImpl",
                "addInitResultListener",
                new String[]{"com.bytedance.ttgame.module.osdk.api.callback.InitCallback"}, "void");
        // Runs only after the report above, so the monitor records entry before the impl does any
        // work.
        proxy.addInitResultListener(callback);
    }

    @Override
    public String getAppId() {
        // An empty Object array is passed because getAppId takes no arguments.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "23de93ae8a46daf60c57c89c1d649bca");
        if (result != null) {
            // The value from the check replaces the impl's answer; it is cast to String, so it
            // must be a String or null.
            return (String) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:common",
                "com.bytedance.ttgame.module.osdk.api.IOSDKCommonService",
                "com.bytedance.ttgame.module.osdk.impl.common.OsdkCommonServiceImpl",
                "getAppId",
                new String[]{}, "java.lang.String");
        return proxy.getAppId();
    }

    @Override
    public String getHumeChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "caf1a93e1decbd51496026a76860a694");
        if (result != null) {
            // Same shape as getAppId: a non-null result is returned in place of the impl's value
            // and the monitor is not told about the call.
            return (String) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:common",
                "com.bytedance.ttgame.module.osdk.api.IOSDKCommonService",
                "com.bytedance.ttgame.module.osdk.impl.common.OsdkCommonServiceImpl",
                "getHumeChannel",
                new String[]{}, "java.lang.String");
        return proxy.getHumeChannel();
    }

    @Override
    public String getHumeSDKVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "148dcd40cbdabac8f99e8a87a308870d");
        if (result != null) {
            return (String) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:common",
                "com.bytedance.ttgame.module.osdk.api.IOSDKCommonService",
                "com.bytedance.ttgame.module.osdk.impl.common.OsdkCommonServiceImpl",
                "getHumeSDKVersion",
                new String[]{}, "java.lang.String");
        return proxy.getHumeSDKVersion();
    }

    @Override
    public String getOpenExtraInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "268c70f5f053ba593f03aa5e6a7d38ae");
        if (result != null) {
            return (String) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:common",
                "com.bytedance.ttgame.module.osdk.api.IOSDKCommonService",
                "com.bytedance.ttgame.module.osdk.impl.common.OsdkCommonServiceImpl",
                "getOpenExtraInfo",
                new String[]{}, "java.lang.String");
        // Only reached when PatchProxy.proxy returned null; the impl's string is returned as is.
        return proxy.getOpenExtraInfo();
    }

    @Override
    public boolean isCloudRuntime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "255774825195f6475bbcd9a4e83d5974");
        if (result != null) {
            // Cast to Boolean and then unboxed to the boolean return type, so result.result must
            // hold a non-null Boolean or the cast or unboxing throws.
            return (Boolean) result.result;
        }
        // The return type is reported as the primitive name boolean, matching the declared
        // signature rather than the boxed Boolean used above.
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:common",
                "com.bytedance.ttgame.module.osdk.api.IOSDKCommonService",
                "com.bytedance.ttgame.module.osdk.impl.common.OsdkCommonServiceImpl",
                "isCloudRuntime",
                new String[]{}, "boolean");
        return proxy.isCloudRuntime();
    }

    @Override
    public boolean isDouyinActive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "6f5cf4f24d402e9036c13667358414c3");
        if (result != null) {
            return (Boolean) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:common",
                "com.bytedance.ttgame.module.osdk.api.IOSDKCommonService",
                "com.bytedance.ttgame.module.osdk.impl.common.OsdkCommonServiceImpl",
                "isDouyinActive",
                new String[]{}, "boolean");
        return proxy.isDouyinActive();
    }

    @Override
    public boolean isOSDKLoginChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "28d5fd8a2ed21f33e34a59e8debc8616");
        if (result != null) {
            return (Boolean) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:common",
                "com.bytedance.ttgame.module.osdk.api.IOSDKCommonService",
                "com.bytedance.ttgame.module.osdk.impl.common.OsdkCommonServiceImpl",
                "isOSDKLoginChannel",
                new String[]{}, "boolean");
        return proxy.isOSDKLoginChannel();
    }

    @Override
    public void reportEvent(String s, Map map) {
        // Both the event name and the Map go into the argument array in declaration order; a
        // non-null result drops the event before it is reported or forwarded.
        if (PatchProxy.proxy(new Object[]{s, map}, this, changeQuickRedirect, false, "00e17091736da1d033e6c44f4a892731") != null) {
            return;
        }
        // The Map parameter is reported by its raw type name java.util.Map, with no type
        // arguments, matching the raw signature.
        proxy.moduleApiMonitor.onProxyApiEnter("osdk:impl:common",
                "com.bytedance.ttgame.module.osdk.api.IOSDKCommonService",
                "com.bytedance.ttgame.module.osdk.impl.common.OsdkCommonServiceImpl",
                "reportEvent",
                new String[]{"java.lang.String", "java.util.Map"}, "void");
        proxy.reportEvent(s, map);
    }
}
