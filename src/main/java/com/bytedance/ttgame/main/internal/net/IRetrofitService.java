package com.bytedance.ttgame.main.internal.net;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/** Makes HTTP clients for the SDK's servers. */
public interface IRetrofitService extends IModuleApi {
    IRetrofit createNewRetrofit(String baseUrl);
}
