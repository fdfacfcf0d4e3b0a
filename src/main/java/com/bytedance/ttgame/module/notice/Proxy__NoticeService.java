/*
 * Wraps a NoticeService so that fetchNotices can be intercepted by the patch dispatcher. When the
 * dispatcher returns null, the call is reported to the wrapped service's moduleApiMonitor and
 * forwarded with the same context, map and callback.
 */
package com.bytedance.ttgame.module.notice;

import android.content.Context;

import com.bytedance.ttgame.module.notice.api.INoticeService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class Proxy__NoticeService implements INoticeService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NoticeService proxy = new NoticeService();

    public INoticeService getProxy(){
        return proxy;
    }

    @Override
    public void fetchNotices(Context context, final Map param, final FetchNoticesCallback callback){
        if(PatchProxy.proxy(new Object[]{context, param, callback}, this, changeQuickRedirect, false, "47f98a15c9ea4472a37b3dad657acf5f") != null){

        }else{
            // The callback type is named in binary form, where the escape is the dollar sign
            // separating the nested FetchNoticesCallback from INoticeService.
            proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.notice.api.INoticeService", "com.bytedance.ttgame.module.notice.NoticeService", "fetchNotices", new String[]{"android.content.Context","java.util.Map","com.bytedance.ttgame.module.notice.api.INoticeService\u0024FetchNoticesCallback"}, "void");
            proxy.fetchNotices(context, param, callback);
        }
    }
}
