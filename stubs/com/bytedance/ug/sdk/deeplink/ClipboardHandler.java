// Stand-in for the deeplink library's clipboard reader (not served): the clipboard's text goes to the
// host app's dealWithClipboard, flagged when it is a configured scheme URI.
package com.bytedance.ug.sdk.deeplink;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class ClipboardHandler {
    private final ZlinkApi api;

    ClipboardHandler(ZlinkApi api) {
        this.api = api;
    }

    public void checkClipboard() {
        if (api.getApplication() == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) api.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        checkClipData(clipboard == null ? null : clipboard.getPrimaryClip());
    }

    public void checkClipData(ClipData clipData) {
        if (clipData == null || clipData.getItemCount() == 0 || api.getDepend() == null) {
            return;
        }
        CharSequence text = clipData.getItemAt(0).getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String content = text.toString().trim();
        api.getDepend().dealWithClipboard(api.isConfigured(Uri.parse(content)), content);
    }
}
