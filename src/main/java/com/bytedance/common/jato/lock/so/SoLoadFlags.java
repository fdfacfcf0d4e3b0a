/*
 * Hands out one shared AtomicBoolean per native library name, created as false on first request,
 * so every caller asking for the same name gets the same flag to check and mark whether that
 * library is loaded.
 */
package com.bytedance.common.jato.lock.so;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SoLoadFlags {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Map<String, AtomicBoolean> flagsByName = new HashMap<String, AtomicBoolean>();

    public static AtomicBoolean getLoadFlag(String soName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{soName}, (Object)null, changeQuickRedirect, true, "e499069d79ea4f583508dc516ae7129e");
        if (proxy != null) {
            return (AtomicBoolean)proxy.result;
        } else {
            // The map is a plain HashMap, so lookup and insert happen under its own lock, which
            // keeps two first callers from creating separate flags for one name.
            synchronized(flagsByName) {
                AtomicBoolean flag = flagsByName.get(soName);
                if (flag == null) {
                    flag = new AtomicBoolean(false);
                    flagsByName.put(soName, flag);
                }

                return flag;
            }
        }
    }
}
