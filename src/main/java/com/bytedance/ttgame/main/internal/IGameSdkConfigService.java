package com.bytedance.ttgame.main.internal;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/** The SDK's state of the signed-in game user, kept across starts. */
public interface IGameSdkConfigService extends IModuleApi {
    String getAccessToken();

    String getLoginWay();

    String getSdkVersion();

    void setIsLogoff(boolean isLogoff);

    void setPassInfoFromWebview(Map<String, Object> passInfo);
}
