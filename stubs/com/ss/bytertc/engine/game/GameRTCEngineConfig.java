// Stand-in for the RTC native engine's engine settings (taken by GameRTCEngine.create).
package com.ss.bytertc.engine.game;

public class GameRTCEngineConfig {
    public String appId;
}
