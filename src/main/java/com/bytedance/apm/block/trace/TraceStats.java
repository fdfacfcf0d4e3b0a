/*
 * Keeps running statistics over recorded times in one four-slot array: uptime of the first record,
 * record count, minimum and maximum. Call reset before recording so the minimum starts high, then
 * record each time; isSlow reads the spread.
 */
package com.bytedance.apm.block.trace;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TraceStats {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long[] stats = new long[4];
    public boolean hasData = false;

    private static final int IDX_START = 0;
    private static final int IDX_COUNT = 1;
    private static final int IDX_MIN = 2;
    private static final int IDX_MAX = 3;

    public void reset() {
        stats[IDX_START] = 0L;
        stats[IDX_COUNT] = 0L;
        stats[IDX_MIN] = Long.MAX_VALUE;
        stats[IDX_MAX] = 0L;
        hasData = false;
    }

    public boolean isSlow() {
        // For example, times 20 and 150 give a spread of 130, so this returns true; right after
        // reset, 0 minus Long.MAX_VALUE is negative, so it returns false.
        return (stats[IDX_MAX] - stats[IDX_MIN]) > 100;
    }

    public void record(long time) {
        // Skip the original body when a hot-fix patch handles this call
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "ae3cf5f4eda6e6209c6b2a183def2bb1") != null) {
            return;
        }
        // A zero start means unset, so only the first record after reset stamps it.
        if (stats[IDX_START] == 0) {
            stats[IDX_START] = SystemClock.uptimeMillis();
        }
        stats[IDX_COUNT] += 1;

        if (time < stats[IDX_MIN]) {
            stats[IDX_MIN] = time;
        }
        if (time > stats[IDX_MAX]) {
            stats[IDX_MAX] = time;
        }
        hasData = true;
    }
}
