/*
 * Starts the deeplink library with an IDeepLinkDepend whose methods read the given
 * ITTShareDeepLinkConfig each time the library calls them, so later changes to the config are
 * seen. The host list and schema handling go through the config's app-link callback and fall back
 * to null and false when there is no callback. The launch-log URL comes instead from the current
 * SdkConfig's raw "deeplink" section.
 */
package gsdk.impl.deeplink.DEFAULT;

import android.app.Application;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.module.deeplink.api.callback.TTCallBackForAppLink;
import com.bytedance.ttgame.module.deeplink.api.depend.ITTShareDeepLinkConfig;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;
import com.bytedance.ug.sdk.deeplink.ZlinkApi;

import org.json.JSONObject;

import java.util.List;

/**
 * Sets the deeplink library up with the SDK's deeplink config: every question the library asks is
 * answered by the config at the time it asks; launch logs go to the section's launchLogUrl.
 */
public final class ShareDeepLinkInitializer {

    /**
     * The private constructor leaves init as the only entry point.
     */
    private ShareDeepLinkInitializer() {
    }

    public static void init(Application context, ITTShareDeepLinkConfig config) {
        // The anonymous depend captures config, so config stays reachable for as long as the
        // library holds the depend.
        ZlinkApi.INSTANCE.init(context, new IDeepLinkDepend() {
            @Override
            public List<String> getSchemeList() {
                return config.getSchemeList();
            }

            @Override
            public List<String> getHostList() {
                TTCallBackForAppLink callBack = config.getCallBackForAppLink();
                return callBack == null ? null : callBack.getHostList();
            }

            @Override
            public boolean dealWithSchema(String schema) {
                TTCallBackForAppLink callBack = config.getCallBackForAppLink();
                // Without an app-link callback, no schema is reported as handled.
                return callBack != null && callBack.dealWithSchema(schema);
            }

            @Override
            public boolean dealWithClipboard(boolean isClipboardSchema, String content) {
                return config.dealWithClipboard(isClipboardSchema, content);
            }

            @Override
            public boolean getAutoCheck() {
                return config.getAutoCheck();
            }

            @Override
            public long delayMillis() {
                return config.delayMillis();
            }

            @Override
            public List<String> getForbiddenActivityList() {
                return config.getForbiddenActivityList();
            }

            @Override
            public List<String> getDeepLinkActivityList() {
                return config.getDeepLinkActivityList();
            }

            @Override
            public String getLaunchLogUrl() {
                SdkConfig sdkConfig = SdkConfig.current();
                JSONObject section = sdkConfig == null ? null : sdkConfig.rawConfig.optJSONObject("deeplink");
                // Null when there is no current config, no deeplink section or no launchLogUrl
                // key.
                return section == null ? null : section.optString("launchLogUrl", null);
            }
        });
    }
}
