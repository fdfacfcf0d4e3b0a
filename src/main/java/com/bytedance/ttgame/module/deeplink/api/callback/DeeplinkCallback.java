package com.bytedance.ttgame.module.deeplink.api.callback;

/** The game's receiver of deeplink data: a matched scheme URI or the clipboard's text. */
public interface DeeplinkCallback {
    void dealWithSchema(String schema);

    void dealWithClipboard(boolean isClipboardSchema, String content);
}
