/*
 * Copies the key/value pairs held in the "extra_common_params" entry of the SDK raw config into a
 * Bundle. init must run first: it stores that entry's text in a static field. putExtraCommonParams
 * then parses the text as a JSON object on every call and writes each key with a type-matched put.
 * Before init, or when the entry is absent, the field is empty and nothing is added.
 */
package com.bytedance.ttgame.core.utils;

import android.os.Bundle;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

import org.json.JSONObject;

public class ExtraCommonParamsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String extraCommonParamsConfigJson = "";

    public static void init() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "7eff571ad411dd6a63f9fca569568e75") != null) {
            return;
        }
        // Any exception from the service lookup or config read is printed and leaves the stored
        // text unchanged.
        try {
            SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig();
            if (sdkConfig != null && sdkConfig.rawConfig != null) {
                extraCommonParamsConfigJson = sdkConfig.rawConfig.optString("extra_common_params", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putExtraCommonParams(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, "d8c5f050ed44529cc8d9c8f899e5992f") != null) {
            return;
        }
        try {
            // Returning on empty text avoids a parse exception when no entry was configured.
            if (extraCommonParamsConfigJson.isEmpty()) {
                return;
            }
            JSONObject extraParams = new JSONObject(extraCommonParamsConfigJson);
            Iterator<String> keys = extraParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = extraParams.opt(key);
                // Integer maps to putInt, Boolean to putBoolean and String to putString, and any
                // other non-null value is stored as its toString. For example,
                // {"a":1,"b":2.5,"c":true} gives a=1 as an int, b="2.5" as a string and c=true as
                // a boolean. A JSON null comes back from opt as JSONObject.NULL and is stored as
                // the string "null".
                if (value instanceof Integer) {
                    bundle.putInt(key, ((Integer) value).intValue());
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, ((Boolean) value).booleanValue());
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value != null) {
                    bundle.putString(key, value.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
