/*
 * Runs a GET (no body) or a POST (with body) synchronously through HttpExecutor with no content
 * type, and returns the response body text whatever the status; requestId only appears in the
 * warning logged on failure.
 */
package app.net.http;

import android.util.Log;

import java.util.Map;

/** Local mode: runs the request on the calling thread and returns its body, or the failure text. */
public class LocalHttpExecutor {
    private static final String TAG = "LocalHttpExecutor";

    public static Object send(long requestId, String url, Map<String, Object> queryParams, Map<String, Object> headerParams) {
        return run(requestId, "GET", url, null, queryParams, headerParams);
    }

    public static Object send(long requestId, String url, byte[] body, Map<String, Object> queryParams, Map<String, Object> headerParams) {
        return run(requestId, "POST", url, body, queryParams, headerParams);
    }

    private static Object run(long requestId, String method, String url, byte[] body, Map<String, Object> queryParams, Map<String, Object> headerParams) {
        try {
            return HttpExecutor.send(method, url, queryParams, body, null, headerParams).getBody();
        } catch (Exception e) {
            Log.w(TAG, "request " + requestId + " failed: " + e);
            // Any exception, network or otherwise, becomes this fixed string, so the caller gets a
            // String back in every case.
            return "Exception occurred";
        }
    }
}
