// Stand-in for the RTC native engine's orientation (x, y and z axes) of the local user.
package com.ss.bytertc.engine.game;

public class GameRTCOrientationInfo {
    public final float[] axes;

    public GameRTCOrientationInfo(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2) {
        axes = new float[]{x0, x1, x2, y0, y1, y2, z0, z1, z2};
    }
}
