/*
 * Supplies GameSdkClient with the host app's Context, identifiers and secret when it builds its
 * networking context. Subclasses must implement the four getters, while verbose logging and
 * monitor event forwarding stay off unless overridden.
 */
package org.chromium.gsdk.engine;

import android.content.Context;

public abstract class GameSdkAbsAdapter {
    private final Context mContext;

    public GameSdkAbsAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract String getDeviceId();
    public abstract String getAppId();
    public abstract String getAppName();
    public abstract String getSecret();

    // 用于开启Cronet的详细Log
    //
    // 默认关闭
    public boolean enableVerboseLog() {
        return false;
    }

    // 数据上报，默认不处理
    public void sendAppMonitorEvent(String eventName, String eventParams) {

    }
}
