// Stand-in for the RTC native engine's video stream description.
package com.ss.bytertc.engine;

public class VideoStreamDescription {
    public final int width, height, frameRate, maxBitrate, scaleMode;

    public VideoStreamDescription(int width, int height, int frameRate, int maxBitrate, int scaleMode) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.maxBitrate = maxBitrate;
        this.scaleMode = scaleMode;
    }
}
