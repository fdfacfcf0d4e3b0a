package com.bytedance.ttgame.module.share.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.share.api.utils.MediaCallback;

public interface IShareService extends IModuleApi {
    void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /** True in the Toutiao channel, where the social apps' SDKs share; elsewhere Android's share does. */
    boolean isToutiaoChannel();

    /** The activity the shares start from. */
    Activity getShareActivity();

    /** Downloads the video at url and gives its local path. */
    void saveVideo(Activity activity, String url, MediaCallback<String> callback);
}
