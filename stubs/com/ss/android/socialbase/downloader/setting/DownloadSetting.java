// Replacement for the socialbase downloader's settings (outside code): the global settings come from
// the supplier the downloader was given; a task's own settings override them.
package com.ss.android.socialbase.downloader.setting;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadSetting {
    private static final Map<Integer, JSONObject> TASK_SETTINGS = new ConcurrentHashMap<>();

    public static JSONObject getGlobalSettings() {
        IDownloadSettings supplier = DownloadComponentManager.getDownloadSetting();
        JSONObject settings = supplier == null ? null : supplier.get();
        return settings == null ? new JSONObject() : settings;
    }

    public static void addTaskDownloadSetting(int id, JSONObject settings) {
        TASK_SETTINGS.put(id, settings);
    }

    public static long optLong(int id, String key, long defaultValue) {
        JSONObject task = TASK_SETTINGS.get(id);
        return task != null && task.has(key) ? task.optLong(key, defaultValue) : getGlobalSettings().optLong(key, defaultValue);
    }
}
