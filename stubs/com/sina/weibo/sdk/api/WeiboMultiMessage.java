// Stand-in for the Weibo SDK's share message (com.sina.weibo.sdk.api.WeiboMultiMessage), not served.
// toBundle is what the share intent to the Weibo app carries.
package com.sina.weibo.sdk.api;

import android.os.Bundle;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public MediaObject mediaObject;
    public SuperGroupObject superGroupObject;

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (textObject != null) {
            bundle.putString("_weibo_message_text", textObject.text);
        }
        if (imageObject != null) {
            bundle.putByteArray("_weibo_message_image", imageObject.imageData);
        }
        if (mediaObject != null) {
            bundle.putString("_weibo_message_media_identify", mediaObject.identify);
            bundle.putString("_weibo_message_media_title", mediaObject.title);
            bundle.putString("_weibo_message_media_description", mediaObject.description);
            bundle.putString("_weibo_message_media_url", mediaObject.actionUrl);
            bundle.putByteArray("_weibo_message_media_thumb", mediaObject.thumbData);
        }
        if (superGroupObject != null) {
            bundle.putString("_weibo_message_super_group", superGroupObject.sgName);
            bundle.putString("_weibo_message_super_group_section", superGroupObject.secName);
            bundle.putString("_weibo_message_super_group_ext", superGroupObject.sgExtParam);
        }
        return bundle;
    }
}
