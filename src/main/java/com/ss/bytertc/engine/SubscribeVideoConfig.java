/*
 * Carries a video index and a priority for a video subscription; both are set once in the
 * constructor and exposed through getters and a readable toString.
 */
package com.ss.bytertc.engine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SubscribeVideoConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int videoIndex;
    private int priority;

    public SubscribeVideoConfig(int videoIndex, int priority) {
        this.videoIndex = videoIndex;
        this.priority = priority;
    }

    public int getVideoIndex() {
        return videoIndex;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        // A non-null PatchProxy result replaces the text; otherwise videoIndex 1 and priority 0
        // give SubscribeVideoConfig{videoIndex=1, priority=0}.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8c404096287c0c00ef9a75e83535cb8e");
        if (result != null) {
            return (String) result.result;
        }
        return "SubscribeVideoConfig{videoIndex=" + this.videoIndex + ", priority=" + this.priority + '}';
    }
}
