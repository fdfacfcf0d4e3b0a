/*
 * Wraps a FileUploadService behind the IFileUploadService interface. Each uploadFileAtPath call
 * first gives PatchProxy a chance to take over. It then reports the entry to the wrapped service's
 * API monitor and forwards every argument unchanged to the wrapped instance.
 */
package com.bytedance.ttgame.module.fileupload.impl;

import com.bytedance.ttgame.module.fileupload.api.Callback;
import com.bytedance.ttgame.module.fileupload.api.IFileUploadService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class Proxy__FileUploadService implements IFileUploadService {
    private FileUploadService proxy;

    public Proxy__FileUploadService() {
        proxy = new FileUploadService();
    }

    public IFileUploadService getProxy() {
        return proxy;
    }


    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void uploadFileAtPath(String path, String target, Map params, String extra, Callback callback) {
        // A non-null result from PatchProxy.proxy means the call was handled through
        // changeQuickRedirect, so neither the monitor report nor the wrapped upload runs.
        if(PatchProxy.proxy(new Object[]{path,target,params,extra,callback},this,changeQuickRedirect,false,"6b3c3d1948f5862912e18b894a66e84f") != null){
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.fileupload.api.IFileUploadService","com.bytedance.ttgame.module.fileupload.impl.FileUploadService","uploadFileAtPath",new String[]{"java.lang.String","java.lang.String","java.util.Map","java.lang.String","com.bytedance.ttgame.module.fileupload.api.Callback"},"void");
        proxy.uploadFileAtPath(path,target,params,extra,callback);
    }

}
