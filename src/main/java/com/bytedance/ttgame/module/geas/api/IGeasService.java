package com.bytedance.ttgame.module.geas.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/** The GEAS network probe: a game scene's UDP test started and ended by the game. */
public interface IGeasService extends IModuleApi {
    void init();

    void startManually(String address, String tag);

    void endManually();

    void setExtraParams(Map<String, Object> map);
}
