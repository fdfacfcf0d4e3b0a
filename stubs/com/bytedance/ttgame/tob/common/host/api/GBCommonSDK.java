// Stand-in for the union-account SDK's entry (com.bytedance.ttgame.tob): init registers its services
// (the local sign-in of UnionAccountStandIn and the recording data link of DataLinkStandIn) in its
// registry, getService answers them (null before init), handleOpenURL takes the SDK's own links.
package com.bytedance.ttgame.tob.common.host.api;

import android.content.Context;
import android.net.Uri;

import com.bytedance.osdk.inner.host_api.HostApi;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;

public class GBCommonSDK {
    public static final String LINK_HOST = "osdk";

    private static HostApi hostApi;

    public interface InitCallback {
        void onResult(int code, String message);
    }

    public static void init(Context context, String appId, HostApi host, InitCallback callback) {
        hostApi = host;
        if (appId == null || appId.isEmpty()) {
            callback.onResult(-1, "app id missing");
            return;
        }
        UnionAccountStandIn union = new UnionAccountStandIn(context.getApplicationContext(), appId, host);
        ServiceManager.registerService(IUnionService.class, union);
        ServiceManager.registerService(ICoreDataService.class, union);
        ServiceManager.registerService(IDataLinkService.class, new DataLinkStandIn(host));
        host.getLogger().info("GBCommonSDK", "init app " + appId);
        callback.onResult(0, "success");
    }

    public static <T> T getService(Class<T> clazz) {
        return ServiceManager.getService(clazz);
    }

    /** Takes a link whose host is the SDK's (scheme://osdk/...) once the SDK is initialised. */
    public static boolean handleOpenURL(String url) {
        Uri uri = Uri.parse(url);
        boolean handled = hostApi != null && LINK_HOST.equals(uri.getHost());
        if (handled) {
            hostApi.getLogger().info("GBCommonSDK", "open url " + url);
        }
        return handled;
    }
}
