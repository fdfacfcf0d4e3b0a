// Stand-in for the RTC native engine's range audio receive range.
package com.ss.bytertc.engine.game;

public class GameRTCReceiveRange {
    public final int min, max;

    public GameRTCReceiveRange(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
