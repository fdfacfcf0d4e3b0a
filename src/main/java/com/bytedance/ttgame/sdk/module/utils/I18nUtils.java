package com.bytedance.ttgame.sdk.module.utils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

/**
 * The international build's server region, from the SDK config's "server_region": 20 is the USA.
 */
public class I18nUtils {
    public static final int SERVER_REGION_USA = 20;

    public static boolean isAmerica() {
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        SdkConfig config = main == null ? null : main.getSdkConfig();
        return config != null && config.serverRegion == SERVER_REGION_USA;
    }
}
