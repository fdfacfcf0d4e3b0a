package app.net.http;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

/**
 * Local mode ("http_local_mode" in the SDK config): the game's requests, async ones too, run on the
 * calling thread and return their result directly.
 */
public class RuntimeSwitch {
    private static final RuntimeSwitch INSTANCE = new RuntimeSwitch();

    public static RuntimeSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isLocalMode() {
        IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        SdkConfig config = mainService == null ? null : mainService.getSdkConfig();
        return config != null && config.rawConfig != null && config.rawConfig.optBoolean("http_local_mode", false);
    }
}
