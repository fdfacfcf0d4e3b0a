// Replacement for the cloud-play SDK's JSON helper (com.bytedance.cloudplay, not served): Gson.
package com.bytedance.cloudplay.gamesdk.api.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
