package com.bytedance.ttgame.main.internal;

/** The core's side of the host services: the main ones plus URLs, language, ids and debug state. */
public interface ICoreInternalService extends IMainInternalService {
    /** A server URL from the SDK config's "urls" section, or null. */
    String getUrl(String key);

    String getCurrentLanguage();

    String getAppLogOpenUdid();

    boolean isDebug();

    /** True on the first start after installation. */
    boolean isNewUser();
}
