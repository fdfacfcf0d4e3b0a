/*
 * Builds and drives a client from the com.bytedance.bdturing library for the account module.
 * initDBTuring assembles a configuration from SDK config values, app info, device identifiers, a
 * network adapter and an event sink, and stores the client built from it in mBdTuring.
 * registerDialogContext keeps a weak reference to an Activity. The entry a(int, String, b.a_2)
 * creates the client lazily if needed, passes the auth code to it, and, only while that Activity
 * is still reachable, hands it to the client with a callback that relays two outcomes to the
 * caller's source.
 */
package com.bytedance.ttgame.module.account.passport;

import android.app.Activity;
import android.content.Context;

import com.bytedance.bdturing.c;
import com.bytedance.bdturing.e;
import com.bytedance.bdturing.g_2;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.account.dbtring.b;

import gsdk.impl.account.DEFAULT.BdTuringNetworkAdapter;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONObject;

public class BdTruingImpl extends com.ss.android.account.dbtring.a_2 implements IBdTuringService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until initDBTuring runs; a(int, String, b.a_2) checks it and calls initDBTuring itself
     * while it is still null.
     */
    private com.bytedance.bdturing.a_2 mBdTuring;
    /**
     * Held weakly so keeping it here does not by itself stop the Activity from being collected; it
     * is used only when both the reference and its referent are non-null.
     */
    private WeakReference<Activity> verifyDialogActivity;
    /**
     * Proxy__BdTruingImpl logs onProxyApiEnter on this same monitor before delegating, and this
     * class then logs onApiEnter, so one call through the proxy yields two entries here.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void registerDialogContext(WeakReference<Activity> activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "5e1cf68e4203ee978c9464c41c022b9c") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.passport.IBdTuringService", "com.bytedance.ttgame.module.account.passport.BdTruingImpl", "registerDialogContext", new String[]{"java.lang.ref.WeakReference"}, "void");
        // Replaces any earlier registration, so only the latest Activity is used.
        verifyDialogActivity = activity;
    }

    @Override
    public boolean a(Context context) {
        // Returns true for every Context, including null, without reading it.
        return true;
    }

    @Override
    public void initDBTuring() {  //初始化验证码SDK
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9a59fa60335482a1ce235ab224457a0f") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.passport.IBdTuringService", "com.bytedance.ttgame.module.account.passport.BdTruingImpl", "initDBTuring", new String[0], "void");

        // Each call builds a fresh config and client and so replaces mBdTuring; the getService
        // lookups in this builder chain run once, while the chain is evaluated.
        c config = new c.a_2()
                .a(new g_2() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // These three methods fetch their identifiers from ICoreInternalService each
                    // time they are called instead of capturing values when the config is built.
                    @Override
                    public String a() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "54fefc05cdb94833b6cea422a6b1cb71");
                        if (proxyResult != null) {
                            return (String) proxyResult.result;
                        }
                        return ModuleManager.INSTANCE.getService(ICoreInternalService.class).getDeviceId();
                    }

                    @Override
                    public String b() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "62efad615ee8f640de3de76656518e5a");
                        if (proxyResult != null) {
                            return (String) proxyResult.result;
                        }
                        return ModuleManager.INSTANCE.getService(ICoreInternalService.class).getInstallId();
                    }

                    @Override
                    public String c() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bf23c4c575ffd20dc46747454ed9b798");
                        if (proxyResult != null) {
                            return (String) proxyResult.result;
                        }
                        return ModuleManager.INSTANCE.getService(ICoreInternalService.class).getAppLogOpenUdid();
                    }
                })
                .a(mappingServerRegionToRegionType(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().serverRegion))
                .a(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId)
                .b(AppInfoUtil.getAppName(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()))
                .c(AppInfoUtil.getAppVersionName(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()))
                .f(AppInfoUtil.getAppVersionCode(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()) + "")
                .d(Locale.getDefault().getLanguage())
                .e(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel)
                .i(ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId())
                .h(ModuleManager.INSTANCE.getService(IMainInternalService.class).getInstallId())
                .a(new BdTuringNetworkAdapter())
                .a(new e() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void a(String event, JSONObject param) {
                        if (PatchProxy.proxy(new Object[]{event, param}, this, changeQuickRedirect, false, "09d9dd9df73fb34f2186c868a46b4429") != null) {
                            return;
                        }
                        // Forwards the event name and JSON parameters unchanged to the main
                        // service's sendLog.
                        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, param);
                    }

                })
                .a(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

        // If this yields null, later calls to a(int, String, b.a_2) retry initDBTuring once, then
        // log an error and return.
        mBdTuring = com.bytedance.bdturing.a_2.a().a(config);
    }

    @Override
    public void a(int authCode, String requestTicket, final b.a_2 source) {
        if (PatchProxy.proxy(new Object[]{new Integer(authCode), requestTicket, source}, this, changeQuickRedirect, false, "02e351e4bc5b693224ab1ad5a099c70e") != null) {
            return;
        }
        // Lazy initialisation covers callers that arrive before initDBTuring was ever called.
        if (mBdTuring == null) {
            initDBTuring();
        }
        // When initialisation still leaves mBdTuring null, the method logs and returns, and source
        // receives neither a() nor b().
        if (mBdTuring == null) {
            LoginLogger.e("BdTruingImpl","mBdTuring is null");
            return;
        }
        // The auth code goes to mBdTuring.c().a before the Activity check, so it is passed even
        // when nothing further happens.
        mBdTuring.c().a(authCode);
        // With no registered Activity, or one already cleared, the method ends here and source is
        // not called back.
        if(verifyDialogActivity != null && verifyDialogActivity.get() != null) {
            mBdTuring.a(verifyDialogActivity.get(), 2, new com.bytedance.bdturing.b() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Maps the first callback to source.a() and the second to source.b(); the int code
                // and JSON payload are not forwarded.
                @Override
                public void a(int i, JSONObject jsonObject) {
                    if (PatchProxy.proxy(new Object[]{new Integer(i), jsonObject}, this, changeQuickRedirect, false, "eb5be1539caf44915bb5db329e98f745") != null) {
                        return;
                    }
                    source.a();
                }

                @Override
                public void b(int i, JSONObject jsonObject) {
                    if (PatchProxy.proxy(new Object[]{new Integer(i), jsonObject}, this, changeQuickRedirect, false, "5ff00acc2a167fde6a30272fbec3204e") != null) {
                        return;
                    }
                    source.b();
                }

            });
        }
    }

    // server region 0 -> CN, 20 -> US east, any other -> Singapore
    private c.b mappingServerRegionToRegionType(int serverRegion){
        // For example 20 gives REGION_USA_EAST, while 10 or -1 fall to the default branch.
        switch (serverRegion){
            case 0:
                return c.b.REGION_CN;
            case 20:
                return  c.b.REGION_USA_EAST;
            default:
                return c.b.REGION_SINGAPOER;
        }

    }

}
