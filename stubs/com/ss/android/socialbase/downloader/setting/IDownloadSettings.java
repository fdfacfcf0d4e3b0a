// Replacement for the socialbase downloader's settings supplier (outside code).
package com.ss.android.socialbase.downloader.setting;

import org.json.JSONObject;

public interface IDownloadSettings {
    JSONObject get();
}
