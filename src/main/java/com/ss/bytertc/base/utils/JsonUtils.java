/*
 * Wraps one shared Gson instance built with default settings to serialize objects to JSON and
 * parse them back. Gson is thread-safe, so all callers share it.
 */
package com.ss.bytertc.base.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class JsonUtils {
    private static final Gson sGson;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        sGson = new GsonBuilder().create();
    }

    public static String toJson(Object json) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, "ed261e13b5a532fc28d4e4c3228c6c7b");
        if (patchProxyResult != null) return (String)patchProxyResult.result;
        return sGson.toJson(json);
    }

    public static <T> T convert(Object obj, Class<T> classOfT) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{obj, classOfT}, null, changeQuickRedirect, true, "851f2002fa5fe1a27ca8b1e0aed54993");
        if (patchProxyResult != null) return (T)patchProxyResult.result;

        // Converts by round trip: obj is written to JSON and read back as classOfT, so values
        // carry over by matching field names. For example, a Map holding key "a" fills a field
        // named a, and names absent in the target are dropped.
        return sGson.fromJson(sGson.toJson(obj), classOfT);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json, classOfT}, null, changeQuickRedirect, true, "a1b7829258e8e01a748e000d7d9cc9d2");
        if (patchProxyResult != null) return (T)patchProxyResult.result;
        return sGson.fromJson(json, classOfT);
    }
}
