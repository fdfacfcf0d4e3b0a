/*
 * Same flow as the extra-params helper but for the "msdk" entry of the SDK raw config. init
 * delegates to initMsdkConfig, which stores the entry's text in a static field. putMsdkParams
 * parses that text on each call and copies every key into the Bundle with an "msdk_" prefix. There
 * is no empty check here: when the text is empty, because init has not run or the entry is
 * missing, constructing the JSONObject throws, the exception is printed and nothing is added.
 */
package com.bytedance.ttgame.core.utils;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

import org.json.JSONObject;

public class MsdkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String msdkConfigJson = "";

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "10bbb1acc4d91b5ac51f65f645006941") != null) {
            return;
        }
        // The context is used only in the hook argument arrays; reading the config does not need
        // it.
        initMsdkConfig(context);
    }

    private static void initMsdkConfig(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "4fdcfba596e0e24d73df7216b6804b13") != null) {
            return;
        }
        try {
            // Exceptions from the service lookup or config access are printed, leaving
            // msdkConfigJson at its previous value.
            SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig();
            if (sdkConfig != null && sdkConfig.rawConfig != null) {
                msdkConfigJson = sdkConfig.rawConfig.optString("msdk", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putMsdkParams(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, "011f1827649e572b0a70689f3ff75c98") != null) {
            return;
        }
        try {
            JSONObject msdkConfig = new JSONObject(msdkConfigJson);
            Iterator<String> keys = msdkConfig.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // The prefix keeps these keys apart from other Bundle entries. For example,
                // {"region":"x","timeout":30} becomes msdk_region="x" via putString and
                // msdk_timeout=30 via putInt.
                String bundleKey = "msdk_" + key;
                // get cannot miss here because the key came from the same object; a JSON null
                // arrives as JSONObject.NULL, which is non-null and is stored as the string
                // "null".
                Object value = msdkConfig.get(key);
                if (value instanceof Integer) {
                    bundle.putInt(bundleKey, ((Integer) value).intValue());
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(bundleKey, ((Boolean) value).booleanValue());
                } else if (value instanceof String) {
                    bundle.putString(bundleKey, (String) value);
                } else if (value != null) {
                    bundle.putString(bundleKey, value.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
