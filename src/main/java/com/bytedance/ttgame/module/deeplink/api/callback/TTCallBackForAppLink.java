package com.bytedance.ttgame.module.deeplink.api.callback;

import java.util.List;

/** Receives an app link whose host is in getHostList(). */
public interface TTCallBackForAppLink {
    boolean dealWithSchema(String schema);

    List<String> getHostList();
}
