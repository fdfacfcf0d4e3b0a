// Stand-in for the Weibo SDK's media part of a message (com.sina.weibo.sdk.api.MediaObject), not served.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class MediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public byte[] thumbData;

    public void setThumbImage(Bitmap bitmap) {
        thumbData = ImageObject.compress(bitmap);
    }
}
