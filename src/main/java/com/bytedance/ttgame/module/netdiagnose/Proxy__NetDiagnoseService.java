/*
 * Wraps a NetDiagnoseService so that its single IP address lookup can be answered by the patch
 * dispatcher instead of the real service. When PatchProxy.proxy returns a result, its payload is
 * cast and returned. Otherwise the call is reported to the wrapped service's moduleApiMonitor and
 * forwarded with the same context.
 */
package com.bytedance.ttgame.module.netdiagnose;

import android.content.Context;

import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__NetDiagnoseService implements INetDiagnoseService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NetDiagnoseService proxy = new NetDiagnoseService();

    public INetDiagnoseService getProxy(){
        return proxy;
    }

    @Override
    public IpAddressResult getIPAddress(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "b61599fcb8af9c3d7c7d30c9c3c32ddf");
        if(result != null){

            // The cast throws ClassCastException unless the payload is null or an IpAddressResult.
            return (IpAddressResult) result.result;

        }else{
            proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", "getIPAddress", new String[]{"android.content.Context"}, "com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult");
            return proxy.getIPAddress(context);
        }
    }
}
