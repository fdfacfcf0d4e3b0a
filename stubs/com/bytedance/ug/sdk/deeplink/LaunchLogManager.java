// Stand-in for the deeplink library's launch log reporter (not served): names the launch scene of a
// URI and posts the launch log as JSON to the URL the host app configured.
package com.bytedance.ug.sdk.deeplink;

import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class LaunchLogManager {
    private final ZlinkApi api;

    LaunchLogManager(ZlinkApi api) {
        this.api = api;
    }

    /** "deeplink" for a configured scheme URI, "applink" for a web link, else "other". */
    public String getLaunchScene(Uri uri) {
        if (api.getDepend() != null && api.isConfigured(uri)) {
            return "deeplink";
        }
        String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme) ? "applink" : "other";
    }

    /** Posts the launch log off the calling thread; a failed post is logged and dropped. */
    public void reportLaunchLog(String scene, Uri uri, String refer, JSONObject extra) {
        IDeepLinkDepend depend = api.getDepend();
        String url = depend == null ? null : depend.getLaunchLogUrl();
        if (url == null) {
            return;
        }
        JSONObject log = new JSONObject();
        try {
            log.put("scene", scene).put("uri", uri.toString()).put("refer", refer == null ? "" : refer)
                    .put("extra", extra == null ? new JSONObject() : extra).put("time", System.currentTimeMillis());
        } catch (Exception ignored) {
        }
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(log.toString().getBytes(StandardCharsets.UTF_8));
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                Log.w("LaunchLogManager", "report failed", e);
            }
        }, "zlink-launch-log").start();
    }
}
