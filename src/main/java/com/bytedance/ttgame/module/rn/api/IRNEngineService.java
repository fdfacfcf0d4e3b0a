package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;

/** The RN engine: its pages call the bridge modules registered here by their names. */
public interface IRNEngineService extends IModuleApi {
    void registerRNAPI(ICommonBridgeInterface module);
}
