package com.bytedance.ttgame.module.share.api.panel;

/** The share panel's items, as the game passes them in "shareChannel". */
public enum TTShareItemType {
    WX(1),
    WX_TIMELINE(2);

    private final int value;

    TTShareItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
