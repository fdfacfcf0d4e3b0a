package com.bytedance.ttgame.framework.gbridge.utils;

import com.bytedance.ttgame.framework.gbridge.module.BaseModule;

/** Object to JSON text for bridge results. */
public class JsonMapper {
    public static String toJson(Object value) {
        return BaseModule.GSON.toJson(value);
    }
}
