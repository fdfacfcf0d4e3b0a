/*
 * Returns the geas host URL by asking the core internal service, fetched from ModuleManager, for
 * the entry under the key geas_host.
 */
package gsdk.impl.geas.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;

/**
 * geas域名静态类
 */
public class GeasHost {

    /**
     * 获取geas域名
     */
    public static String getGeasHost() {
        return ModuleManager.INSTANCE.getService(ICoreInternalService.class).getUrl("geas_host");
    }
}
