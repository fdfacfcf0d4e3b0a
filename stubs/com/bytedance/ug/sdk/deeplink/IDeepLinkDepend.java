// Stand-in for the deeplink library's set-up interface (the library is not served): what the host
// app tells it about its schemes, hosts, activities, clipboard and where launch logs go.
package com.bytedance.ug.sdk.deeplink;

import java.util.List;

public interface IDeepLinkDepend {
    List<String> getSchemeList();

    List<String> getHostList();

    boolean dealWithSchema(String schema);

    boolean dealWithClipboard(boolean isClipboardSchema, String content);

    boolean getAutoCheck();

    long delayMillis();

    List<String> getForbiddenActivityList();

    List<String> getDeepLinkActivityList();

    String getLaunchLogUrl();
}
