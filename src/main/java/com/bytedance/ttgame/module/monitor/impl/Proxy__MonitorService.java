/*
 * Wraps one MonitorService so that every tracing and collection call can first be claimed by the
 * patch dispatcher before it reaches the real implementation. Each method boxes its arguments into
 * an array in declaration order. It passes them to PatchProxy.proxy with the shared
 * changeQuickRedirect field and a string key of its own, and a non-null answer ends the call
 * there. Otherwise the call is reported to the wrapped service's moduleApiMonitor and then
 * forwarded unchanged, so the report always comes before the real work.
 */
package com.bytedance.ttgame.module.monitor.impl;

import com.bytedance.ttgame.module.monitor.api.IMonitorService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__MonitorService implements IMonitorService {
    /**
     * Public and static, so one value is shared by every instance of this class and is read on
     * each call as the redirect handed to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One MonitorService per wrapper, built when the wrapper is built. Every forwarded call and
     * every monitor report goes through this instance.
     */
    private MonitorService proxy = new MonitorService();

    /**
     * Hands out the wrapped instance itself, so calls made on it skip both the dispatcher check
     * and the monitor report.
     */
    public IMonitorService getProxy(){
        return proxy;
    }

    @Override
    public void cancelTrace(){
        // An empty argument array still goes through the dispatcher. When the dispatcher answers
        // non-null, the empty branch ends the call and the real cancelTrace is never reached.
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "fa6ca9a7ceeb7f88c378035ec7cffc45") != null){

        }else{
            // Reports the variant, interface name, implementation name, method name, empty
            // parameter list and return type before delegating, so the entry is recorded even if
            // the delegate then throws.
            proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "cancelTrace", new String[]{}, "void");
            proxy.cancelTrace();
        }
    }

    @Override
    public void endSpan(String spanTag, String spanId){
        if(PatchProxy.proxy(new Object[]{spanTag, spanId}, this, changeQuickRedirect, false, "9548298620b678c1b92e846a66fde369") != null){

        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "endSpan", new String[]{"java.lang.String","java.lang.String"}, "void");
            proxy.endSpan(spanTag, spanId);
        }
    }

    @Override
    public void endTrace(String traceTag, String traceId, long traceDuration){
        // traceDuration is autoboxed into the array, so for example 1500L becomes a Long of 1500.
        if(PatchProxy.proxy(new Object[]{traceTag, traceId, traceDuration}, this, changeQuickRedirect, false, "bc2f82260d551938a988957567372bd3") != null){

        }else{
            // The parameter type list mirrors the signature, with the last entry written as the
            // primitive name long rather than the boxed type.
            proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "endTrace", new String[]{"java.lang.String","java.lang.String","long"}, "void");
            proxy.endTrace(traceTag, traceId, traceDuration);
        }
    }

    @Override
    public void reportThreadCount(String tag){
        if(PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, "e26d7ae65678b5adc3ca077198e29fe6") != null){

        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "reportThreadCount", new String[]{"java.lang.String"}, "void");
            proxy.reportThreadCount(tag);
        }
    }

    @Override
    public void startCollectCurrent(String tag){
        if(PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, "73705d3acc8bf75a4703b062496ea533") != null){

        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "startCollectCurrent", new String[]{"java.lang.String"}, "void");
            proxy.startCollectCurrent(tag);
        }
    }

    @Override
    public void startSpan(String spanTag, String spanId){
        if(PatchProxy.proxy(new Object[]{spanTag, spanId}, this, changeQuickRedirect, false, "82b023573d67298bfd9bb90096d7c435") != null){

        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "startSpan", new String[]{"java.lang.String","java.lang.String"}, "void");
            proxy.startSpan(spanTag, spanId);
        }
    }

    @Override
    public void startTrace(){
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "9b42e76d5bc113eeb36754ecb842028d") != null){

        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "startTrace", new String[]{}, "void");
            proxy.startTrace();
        }
    }

    @Override
    public void stopCollectCurrent(String tag){
        if(PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, "372cec37d42163eb259a60cfb21666d4") != null){

        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.impl.MonitorService", "stopCollectCurrent", new String[]{"java.lang.String"}, "void");
            proxy.stopCollectCurrent(tag);
        }
    }
}
