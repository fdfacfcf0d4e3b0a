/*
 * Wraps a single CloudService instance behind the ICloudService interface and puts two steps in
 * front of every call. Each method first asks PatchProxy whether the call is replaced. A non-null
 * result is returned, or for void methods the call simply ends, and the wrapped service is never
 * reached. Otherwise the method reports the entry to the wrapped service's moduleApiMonitor with
 * the interface name, implementation class, method name, parameter types and return type, then
 * delegates with the same arguments. No state is held beyond the wrapped instance and the static
 * redirect field.
 */
package com.bytedance.ttgame.module.cloud;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Every interface method follows the same sequence of patch check, monitor report and delegation,
 * so a method added to ICloudService needs all three steps here, with its own identifier string
 * and signature strings.
 */
public class Proxy__CloudService implements com.bytedance.ttgame.module.cloud.api.ICloudService{
/**
 * Created together with this wrapper, so each wrapper owns its own CloudService, and every monitor
 * call reads moduleApiMonitor from this instance.
 */
private com.bytedance.ttgame.module.cloud.CloudService proxy = new com.bytedance.ttgame.module.cloud.CloudService() ;

/**
 * Hands out the wrapped service itself, so calls made on the returned object skip both the patch
 * check and the monitor report.
 */
public com.bytedance.ttgame.module.cloud.api.ICloudService getProxy(){
return this.proxy;
}


    /**
     * Static and shared by all instances, and passed to every PatchProxy.proxy call, which decides
     * from it whether a replacement result exists.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean compareAndSetRequestState(int i, int i2) {
        // The arguments are boxed into an Object array for PatchProxy. The local named proxy
        // shadows the field, which is why the delegation below must use this.proxy.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "40a996b13bbb12d70faa6841f4121297");
        if (proxy != null) {
            // A replacement result must be a Boolean here, since any other type fails the cast
            // with a ClassCastException.
            return ((Boolean) proxy.result).booleanValue();
        }
        // Reported only when no replacement was returned, so patched calls leave no entry in the
        // monitor.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService" , "compareAndSetRequestState", new String[]{"int","int"}, "boolean");
        return this.proxy.compareAndSetRequestState(i,i2);
    }

    @Override
    public Object fetchValue(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "83effee0f0766598c59931842edf1c11");
        if (proxy != null) {
            // The replacement result is returned as is, with no cast, because the declared return
            // type is Object.
            return proxy.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService" , "fetchValue", new String[]{"java.lang.String"}, "");
        return this.proxy.fetchValue(str);
    }

    @Override
    public com.bytedance.ttgame.module.database.api.RequestCloudDao getDBDaoImpl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "319754a8b0a7f0f7e080848bf500b81b");
        if (proxy != null) {
            // A replacement must supply a RequestCloudDao or the cast fails, and getLuffyDaoImpl
            // follows the same pattern.
            return (com.bytedance.ttgame.module.database.api.RequestCloudDao) proxy.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService" , "getDBDaoImpl", new String[]{}, "com.bytedance.ttgame.module.database.api.RequestCloudDao");
        return this.proxy.getDBDaoImpl();
    }

    @Override
    public com.bytedance.ttgame.module.database.api.RequestCloudDao getLuffyDaoImpl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "81c9bb2c6150415b350f07589dd22b92");
        if (proxy != null) {
            return (com.bytedance.ttgame.module.database.api.RequestCloudDao) proxy.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService" , "getLuffyDaoImpl", new String[]{}, "com.bytedance.ttgame.module.database.api.RequestCloudDao");
        return this.proxy.getLuffyDaoImpl();
    }

    @Override
    public void init() {
        // Void methods only test the result for null, and any non-null result ends the call
        // whatever value it carries.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "606d850a8f9be5fd20f245aef39a4306") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService" , "init", new String[]{}, "void");
        this.proxy.init();
    }

    @Override
    public boolean isMigratedSuccess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9bd5568de584544f257c7e95f13665d7");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService" , "isMigratedSuccess", new String[]{}, "boolean");
        return this.proxy.isMigratedSuccess();
    }

    @Override
    public boolean isNoDB() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d3958bb39181d308419c1a967668b1a1");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService" , "isNoDB", new String[]{}, "boolean");
        return this.proxy.isNoDB();
    }

    @Override
    public boolean isRequestSuccess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1e79e02043ccc45ffac4b3cb22866299");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService" , "isRequestSuccess", new String[]{}, "boolean");
        return this.proxy.isRequestSuccess();
    }

    @Override
    public void loadCloudInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bc352981aebfa65fb873f961214da292") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService" , "loadCloudInfo", new String[]{}, "void");
        this.proxy.loadCloudInfo();
    }

    @Override
    public void loadCloudInfo(com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback iCloudServiceCallback) {
        if (PatchProxy.proxy(new Object[]{iCloudServiceCallback}, this, changeQuickRedirect, false, "550e8bb3007a94098b2adae5853533e5") != null) {
            return;
        }
        // The callback is passed through unchanged to both PatchProxy and the wrapped service, and
        // in the monitor this overload is told apart from the no-argument loadCloudInfo only by
        // its parameter type array.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService" , "loadCloudInfo", new String[]{"com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback"}, "void");
        this.proxy.loadCloudInfo(iCloudServiceCallback);
    }

    @Override
    public java.lang.String privatePolicyUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e1b950a355df560aafe93ed828de8c0d");
        if (proxy != null) {
            return (java.lang.String) proxy.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService" , "privatePolicyUrl", new String[]{}, "java.lang.String");
        return this.proxy.privatePolicyUrl();
    }

    @Override
    public java.lang.String userProtocolUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5a4d6f81447045ae6661615cfe314923");
        if (proxy != null) {
            return (java.lang.String) proxy.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService","com.bytedance.ttgame.module.cloud.CloudService" , "userProtocolUrl", new String[]{}, "java.lang.String");
        return this.proxy.userProtocolUrl();
    }


}
