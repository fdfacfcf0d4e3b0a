package com.bytedance.ttgame.module.webview.api.aidl;

/** An action a web page asks of the SDK, registered with the WebView service under its name. */
public interface Command {
    String name();
}
