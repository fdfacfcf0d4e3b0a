// Replacement for the socialbase downloader's monitor hook (outside code): told of each finished
// or failed task.
package com.ss.android.socialbase.downloader.depend;

import org.json.JSONObject;

public interface IDownloadMonitorListener {
    void monitorEvent(String scene, String event, JSONObject params);
}
