package com.bytedance.ttgame.module.deeplink.api;

import android.content.Intent;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IDeeplinkService extends IModuleApi {
    void parseNewIntent(Intent intent);
}
