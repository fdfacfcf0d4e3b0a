package app.net.http;

import android.util.Log;

import java.util.Map;

/** Traces each request the helper sends in the device log. */
class HttpTransport {
    private static final String TAG = "HttpTransport";

    static void get(String url, Map<String, String> headers) {
        Log.d(TAG, "GET " + url + " headers " + headers);
    }

    static void post(String url, Map<String, String> headers, byte[] body) {
        Log.d(TAG, "POST " + url + " headers " + headers + " body " + (body == null ? 0 : body.length) + " bytes");
    }
}
