package com.bytedance.ttgame.module.share.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;

import java.util.HashMap;

/** Share outside the Toutiao channel: the channel modules hand their whole call to Android's share. */
public interface ISystemShareService extends IModuleApi {
    void onBridgeCalled(String method, HashMap<?, ?> params, IResultCallback callback);
}
