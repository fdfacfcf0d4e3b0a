// Stand-in for the RTC native engine's position of the local user in range audio.
package com.ss.bytertc.engine.game;

public class GameRTCPositionInfo {
    public final int x, y, z;

    public GameRTCPositionInfo(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
