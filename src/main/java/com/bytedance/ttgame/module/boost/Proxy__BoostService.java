/*
 * Wraps one BoostService and forwards each IBoostService call to it. Before each forward it
 * records a proxy-entry event on that instance's API monitor, so a call through the proxy logs
 * both the proxy entry and the inner onApiEnter.
 */
package com.bytedance.ttgame.module.boost;

import android.content.Context;

import com.bytedance.ttgame.module.boost.api.IBoostService;

public class Proxy__BoostService implements IBoostService {
    private BoostService proxy = new BoostService();


    /**
     * Returns the wrapped instance; calls made directly on it skip the proxy-entry event.
     */
    public IBoostService getProxy() {
        return proxy;
    }

    @Override
    public void shrinkVM(Context context) {
        proxy.moduleApiMonitor.onProxyApiEnter("quality:impl:boost", "com.bytedance.ttgame.module.boost.api.IBoostService", "com.bytedance.ttgame.module.boost.BoostService", "shrinkVM", new String[]{"android.content.Context"}, "void");
        proxy.shrinkVM(context);
    }


    @Override
    public void disableClassVerify(Context context) {
        proxy.moduleApiMonitor.onProxyApiEnter("quality:impl:boost", "com.bytedance.ttgame.module.boost.api.IBoostService", "com.bytedance.ttgame.module.boost.BoostService", "disableClassVerify", new String[]{"android.content.Context"}, "void");
        proxy.disableClassVerify(context);
    }

    @Override
    public void enableClassVerify(Context context) {
        proxy.moduleApiMonitor.onProxyApiEnter("quality:impl:boost", "com.bytedance.ttgame.module.boost.api.IBoostService", "com.bytedance.ttgame.module.boost.BoostService", "enableClassVerify", new String[]{"android.content.Context"}, "void");
        proxy.enableClassVerify(context);
    }

}
