/*
 * Deeplink module entry points: register the game's DeeplinkCallback, check for a scheme or given
 * clipboard data, parse a new intent, and report a launch URI with its referrer.
 */
package com.bytedance.ttgame.module.deeplink.api;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback;

public interface IDeeplinkService extends IModuleApi {
    void initDeeplinkCallback(DeeplinkCallback callback);

    void checkScheme();

    void checkScheme(ClipData clipData);

    void parseNewIntent(Intent intent);

    void reportLaunchLog(Uri uri, String refer);
}
