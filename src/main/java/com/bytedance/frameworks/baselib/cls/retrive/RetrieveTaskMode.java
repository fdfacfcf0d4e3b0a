/*
 * Labels the source of a retrieve task, each with an int code returned by getValue; the polling
 * path uses POLLING.
 */
package com.bytedance.frameworks.baselib.cls.retrive;

import com.meituan.robust.ChangeQuickRedirect;

public enum RetrieveTaskMode {
    NONE(0),
    FRONTIER(1),
    PROBE(2),
    POLLING(3);
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int mValue;

    RetrieveTaskMode(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
