/*
 * Keeps two device identifiers in static fields. init schedules a task on executor 0 of the core
 * internal service; that task calls h.a(context) and stores the pair's first element as google_aid
 * when present. getGoogleAid only reads the field, so until the task finishes, or when it finds
 * nothing, the initial value is returned. getAndroidId fills android_id lazily from d.c(context)
 * and caches it.
 */
package com.bytedance.ttgame.core.utils;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.deviceregister.h;
import com.ss.android.deviceregister.utils.d;

public class CommonHardwareUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile because it is written on the executor thread and read on whatever thread calls
     * getGoogleAid.
     */
    private static volatile String google_aid = "00000000-0000-0000-0000-000000000000";
    private static String android_id = "";

    public static void init(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "981b30418c27943923c9896a4461ab3e") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(0).execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[]{context}, null, CommonHardwareUtils.changeQuickRedirect, true, "0efe8205bd62d01bd562dc4c356fd020") != null) {
                    return;
                }
                Log.d("gsdk_init", "获取gaid,添加网络公参");
                Pair pair = h.a(context);
                // Both the pair and its first element are checked, so a missing result leaves the
                // previous value in place rather than storing null.
                if (pair != null && pair.first != null) {
                    CommonHardwareUtils.google_aid = (String) pair.first;
                }
            }
        });
    }

    public static String getGoogleAid() {
        return google_aid;
    }

    public static String getAndroidId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "164efa90773fe1f0a1a4f4252df340c1");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // An empty field means not yet fetched; if d.c returns null the field stays empty and the
        // next call tries again.
        if (android_id.isEmpty()) {
            String androidId = d.c(context);
            if (androidId != null) {
                android_id = androidId;
            }
        }
        return android_id;
    }
}
