/*
 * Registers the account and web main bridge modules with the bridge library, then looks up the
 * real-name service through ModuleManager.
 */
package gsdk.impl.main.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.bridge.base.AccountBridgeModule;
import com.bytedance.ttgame.module.bridge.base.WebMainBridgeModule;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameService;

import timber.log.Timber;

public class WebBridgeRegistry {

    public static void registerBridges() {
        try {

            com.bytedance.sdk.bridge.f.b.a(new AccountBridgeModule());

            com.bytedance.sdk.bridge.f.b.a(new WebMainBridgeModule());

            ModuleManager.INSTANCE.getService(IRealNameService.class);

            Timber.tag("WebBridgeRegistery").d("registerBridge");
        } catch (Exception e) {
            // An exception from any step skips the remaining steps and is only logged at info
            // level, so callers are never told that registration failed.
            Timber.tag("WebBridgeRegistery").i("registerBridge error: " + e);
        }
    }

}
