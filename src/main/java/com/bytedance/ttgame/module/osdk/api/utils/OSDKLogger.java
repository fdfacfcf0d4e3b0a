package com.bytedance.ttgame.module.osdk.api.utils;

import android.util.Log;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.log.IGLogService;

/** The OSDK modules' debug log, through the SDK's log service when it is there. */
public class OSDKLogger {
    public static final String TAG_PREFIX = "[OSDK]";

    public static void d(String tag, String msg) {
        IGLogService log = ModuleManager.INSTANCE.getService(IGLogService.class);
        if (log != null) {
            log.d(TAG_PREFIX + tag, msg);
        } else {
            Log.d(TAG_PREFIX + tag, msg);
        }
    }
}
