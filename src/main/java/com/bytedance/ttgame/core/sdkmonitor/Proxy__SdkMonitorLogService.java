/*
 * Implements ISdkMonitorLogService by forwarding each call to a single SdkMonitorLogService
 * instance created along with this object. Every method first offers the call to PatchProxy.proxy.
 * When that returns a result, the method returns that result, or simply returns for void methods,
 * and never reaches the delegate. Otherwise it reports the entry to the delegate's
 * moduleApiMonitor, then invokes the same method on the delegate with unchanged arguments. The
 * report carries a fixed module tag, the interface and implementation class names, the method
 * name, the parameter type names and the return type name. The delegate is the only state kept
 * here.
 */
package com.bytedance.ttgame.core.sdkmonitor;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

public class Proxy__SdkMonitorLogService implements ISdkMonitorLogService {
    /**
     * Static, so one value is shared by every instance and checked at the top of every method
     * below; what it holds decides whether calls are diverted before reaching the delegate.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created when this object is constructed, so each proxy owns its own delegate, and every
     * forwarded call and every onProxyApiEnter report goes to that same instance.
     */
    private SdkMonitorLogService proxy = new SdkMonitorLogService();

    /**
     * Hands out the delegate itself, so calls made through the returned reference skip both the
     * PatchProxy check and the onProxyApiEnter report.
     */
    public ISdkMonitorLogService getProxy() {
        return this.proxy;
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public Boolean getLogTypeSwitch(String logType) {
        // The local variable named proxy shadows the field, which is why the field is reached as
        // this.proxy below; a hooked result must hold a Boolean, or the cast throws
        // ClassCastException.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{logType}, this, changeQuickRedirect, false, "c0353a8ac18367bcca4ab726fb983bba");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        // The type-name array lists the parameters in declaration order so the report identifies
        // this exact signature; it and the return type string must be edited together with the
        // method signature.
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "getLogTypeSwitch", new java.lang.String[]{"java.lang.String"}, "java.lang.Boolean");
        return this.proxy.getLogTypeSwitch(logType);
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void initMonitor(Context context, String str, SdkConfig sdkConfig, Map map, ISdkMonitorLogService.DataProvider dataProvider) {
        // Void methods only test the result for null; whatever a hook places in result is
        // discarded and the delegate is not called.
        if (PatchProxy.proxy(new Object[]{context, str, sdkConfig, map, dataProvider}, this, changeQuickRedirect, false, "459bdf1e4877f48d7544170c1589add9") != null) {
            return;
        }
        // The reporting happens before delegation, so an exception thrown by the delegate's
        // initMonitor still leaves an entry recorded.
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "initMonitor", new java.lang.String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.core.SdkConfig", "java.util.Map", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService$DataProvider"}, "void");
        this.proxy.initMonitor(context, str, sdkConfig, map, dataProvider);
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void monitorApiError(long startTime, long duration, String requestUrl, String module, String api, int code, JSONObject resultJson) {
        // The primitives are boxed into Long and Integer because the hook takes its arguments as
        // an Object array; the order must match the parameter list.
        if (PatchProxy.proxy(new Object[]{new Long(startTime), new Long(duration), requestUrl, module, api, new Integer(code), resultJson}, this, changeQuickRedirect, false, "985d03eb1ca899439f6651426eb382af") != null) {
            return;
        }
        // Primitive parameters are named "long" and "int" here, not their boxed class names,
        // matching the declared signature rather than the boxed array above.
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorApiError", new java.lang.String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
        this.proxy.monitorApiError(startTime, duration, requestUrl, module, api, code, resultJson);
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void monitorCommonLog(String logType, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{logType, jsonObject}, this, changeQuickRedirect, false, "52355bc610794fcd0fb1375a9638fecf") != null) {
            return;
        }
        // Same three steps as the other methods: hook check, entry report, then a plain forward of
        // logType and jsonObject.
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorCommonLog", new java.lang.String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        this.proxy.monitorCommonLog(logType, jsonObject);
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void monitorEvent(String name, JSONObject logExtra, JSONObject categoryJson, JSONObject metricsJson) {
        // Four arguments are passed in declaration order; the three JSONObject parameters each
        // appear as "org.json.JSONObject" in the report.
        if (PatchProxy.proxy(new Object[]{name, logExtra, categoryJson, metricsJson}, this, changeQuickRedirect, false, "097d00a5acfc48ba5ecaa028b8137ac6") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorEvent", new java.lang.String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        this.proxy.monitorEvent(name, logExtra, categoryJson, metricsJson);
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void monitorSLA(long startTime, long duration, String path, String method, String module, int localErrorCode, JSONObject resultJson) {
        // statusCode-style ints and the two longs are boxed exactly as in monitorApiError, which
        // shares the same seven-parameter shape.
        if (PatchProxy.proxy(new Object[]{new Long(startTime), new Long(duration), path, method, module, new Integer(localErrorCode), resultJson}, this, changeQuickRedirect, false, "6d1878697c14c1900c95d6025d05f94e") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorSLA", new java.lang.String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
        this.proxy.monitorSLA(startTime, duration, path, method, module, localErrorCode, resultJson);
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void monitorStatusAndDuration(String name, int statusCode, JSONObject serviceJson, JSONObject duration) {
        // The int statusCode is boxed to Integer for the hook array, while the report names it
        // "int".
        if (PatchProxy.proxy(new Object[]{name, new Integer(statusCode), serviceJson, duration}, this, changeQuickRedirect, false, "4c7f634beefb6f9b9c5459e758d43aeb") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorStatusAndDuration", new java.lang.String[]{"java.lang.String", "int", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        this.proxy.monitorStatusAndDuration(name, statusCode, serviceJson, duration);
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public IModuleLogger newModuleLogger(String serviceName) {
        // As in getLogTypeSwitch, a hooked result is cast, here to IModuleLogger, so a hook must
        // supply that type or null.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{serviceName}, this, changeQuickRedirect, false, "a409c35c37774f397cc6d9384850c28c");
        if (proxy != null) {
            return (IModuleLogger) proxy.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "newModuleLogger", new java.lang.String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger");
        return this.proxy.newModuleLogger(serviceName);
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void setModuleLoggerDebug(Boolean isDebug) {
        // The Boolean flag is passed through as an object, so a null isDebug reaches the delegate
        // unchanged.
        if (PatchProxy.proxy(new Object[]{isDebug}, this, changeQuickRedirect, false, "275927c85ca6cdf2b979ad9f45b94fc9") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "setModuleLoggerDebug", new java.lang.String[]{"java.lang.Boolean"}, "void");
        this.proxy.setModuleLoggerDebug(isDebug);
    }
}
