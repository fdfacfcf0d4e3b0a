package com.bytedance.ttgame.module.osdk.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.osdk.api.callback.InitCallback;

import java.util.Map;

/** What the OSDK modules share: the app and channel, whether the OSDK channel is on, its event log. */
public interface IOSDKCommonService extends IModuleApi {
    void addInitResultListener(InitCallback callback);

    String getAppId();

    String getHumeChannel();

    String getHumeSDKVersion();

    String getOpenExtraInfo();

    boolean isCloudRuntime();

    boolean isDouyinActive();

    boolean isOSDKLoginChannel();

    void reportEvent(String event, Map<String, String> params);
}
