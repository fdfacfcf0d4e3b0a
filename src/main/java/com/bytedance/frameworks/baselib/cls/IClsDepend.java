package com.bytedance.frameworks.baselib.cls;

import android.content.Context;

import java.util.Map;

/**
 * What the host hands to Cls.init: the context, the identity values sent with every request, and
 * the settings and report hosts under "settings_domain" and "report_domain".
 */
public interface IClsDepend {
    Context getContext();

    int getAid();

    String getAppName();

    String getAppChannel();

    String getAppVersion();

    int getUpdateVersionCode();

    String getDeviceId();

    Map<String, String[]> getClsServiceDomainMap();

    boolean enableDebug();

    String getUserId();
}
