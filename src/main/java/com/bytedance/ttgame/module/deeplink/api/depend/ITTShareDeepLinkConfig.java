package com.bytedance.ttgame.module.deeplink.api.depend;

import com.bytedance.ttgame.module.deeplink.api.callback.TTCallBackForAppLink;

import java.util.List;

/** What the deeplink library is set up with: schemes, clipboard handling and activity lists. */
public interface ITTShareDeepLinkConfig {
    List<String> getSchemeList();

    boolean dealWithClipboard(boolean isClipboardSchema, String content);

    boolean getAutoCheck();

    long delayMillis();

    TTCallBackForAppLink getCallBackForAppLink();

    List<String> getForbiddenActivityList();

    List<String> getDeepLinkActivityList();
}
