// Replacement for the downloader monitor (outside code, named as the files use it): a() is the one
// instance, a(c) gives it the base parameters it adds to every download event, which it logs.
package com.ss.android.socialbase.monitor;

import android.util.Log;

import com.ss.android.socialbase.downloader.depend.IDownloadMonitorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class b implements IDownloadMonitorListener {
    private static final b INSTANCE = new b();
    private c info;

    public static b a() {
        return INSTANCE;
    }

    public void a(c info) {
        this.info = info;
    }

    @Override
    public void monitorEvent(String scene, String event, JSONObject params) {
        try {
            params.put("scene", scene);
            if (info != null) {
                params.put("aid", info.b()).put("device_id", info.c()).put("setting_tag", info.d())
                        .put("version_code", info.e()).put("version_name", info.f()).put("package_name", info.g());
            }
        } catch (JSONException ignored) {
        }
        Log.i("DownloadMonitor", event + " " + params);
    }
}
