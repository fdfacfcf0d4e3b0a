/*
 * Stores and reads back the application Context by delegating to the org.webrtc ContextUtils
 * class, so both share one stored Context.
 */
package com.ss.bytertc.base.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.webrtc.ContextUtils;

public class RtcContextUtils {
    private final static String TAG = "ContextUtils";

    private static Context applicationContext;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initialize(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "9d7b78740fa5d121aa48dbffd1d5d76f");
        if (patchProxyResult != null) return;
        if (context == null) {
            throw new IllegalArgumentException(
                    "Application context cannot be null for ContextUtils.initialize.");
        }
        // Passes the application Context rather than the given one, so an Activity handed in is
        // not the one kept.
        ContextUtils.initialize(context.getApplicationContext());
    }

    public static Context getApplicationContext() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "8b843f4f2ff53b347309a925f0856c9c");
        if (patchProxyResult != null) return (Context)patchProxyResult.result;
        // Reads straight from ContextUtils. initialize must have run first for this to give a
        // usable Context.
        return ContextUtils.getApplicationContext();

    }

}
