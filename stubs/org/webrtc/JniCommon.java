// Stand-in for the RTC SDK's native WebRTC helpers: counts the references to native buffers.
package org.webrtc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JniCommon {
    private static final Map<Long, Integer> REFS = new ConcurrentHashMap<>();

    public static void nativeAddRef(long nativeRef) {
        REFS.merge(nativeRef, 1, Integer::sum);
    }

    public static void nativeReleaseRef(long nativeRef) {
        REFS.computeIfPresent(nativeRef, (k, v) -> v > 1 ? v - 1 : null);
    }
}
