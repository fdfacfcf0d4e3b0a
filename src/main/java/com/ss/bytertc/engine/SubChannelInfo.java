/*
 * Pairs a channel name with a volume scale; both are set once in the constructor, read through
 * getters, and neither null names nor scale ranges are checked.
 */
package com.ss.bytertc.engine;

import com.meituan.robust.ChangeQuickRedirect;

public class SubChannelInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String channelName;
    private double volumeScale;

    public SubChannelInfo(String channelName, double volumeScale) {
        this.channelName = channelName;
        this.volumeScale = volumeScale;
    }

    public String getChannelName() {
        return channelName;
    }

    public double getVolumeScale() {
        return volumeScale;
    }
}
