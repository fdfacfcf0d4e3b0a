/*
 * Three log channels, each carrying a fixed integer value returned by getValue().
 */
package com.bytedance.frameworks.baselib.cls.data;

public enum ClsDataType {
    COMMON(0),
    REALTIME(1),
    RETRIEVE(2);

    private final int mValue;

    ClsDataType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
