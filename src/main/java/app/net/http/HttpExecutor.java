/*
 * Sends one HTTP request through HttpRequest and returns its response, either on the caller's
 * thread or, through the overload taking an HttpCallback, on a shared cached thread pool. The
 * async form calls the blocking one, so both build headers and choose the request path the same
 * way.
 */
package app.net.http;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the game's requests through HttpRequest, blocking or on a background thread. */
public class HttpExecutor {
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 15000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static int getConnectTimeout() {
        return CONNECT_TIMEOUT;
    }

    public static int getReadTimeout() {
        return READ_TIMEOUT;
    }

    /** A GET (body null) or a POST of the raw body; a non-null contentType sets Content-Type. */
    public static HttpResponse send(String method, String url, Map<String, Object> queryParams, byte[] body,
            String contentType, Map<String, Object> headerParams) throws Exception {
        // Copies the caller's headers into a new map, so adding Content-Type never changes the
        // caller's map; a "Content-Type" entry already among them is overwritten.
        Map<String, Object> headers = headerParams == null ? new HashMap<>() : new HashMap<>(headerParams);
        if (contentType != null) {
            headers.put("Content-Type", contentType);
        }
        HttpRequest request = new HttpRequest();
        // Only the exact string "POST" sends the body; any other method, including "post", goes
        // through prepareRequest and the body is not passed.
        if ("POST".equals(method)) {
            request.preparePost(url, body, queryParams, headers);
        } else {
            request.prepareRequest(method, url, queryParams, null, headers);
        }
        request.execute();
        return request.getResponse();
    }

    public static void send(final String method, final String url, final Map<String, Object> queryParams,
            final byte[] body, final String contentType, final Map<String, Object> headerParams,
            final HttpCallback callback) {
        // The callback runs on a pool thread, not the caller's; onSuccess sits outside the try, so
        // an exception it throws is not reported back as onFailure.
        EXECUTOR.execute(() -> {
            HttpResponse response;
            try {
                response = send(method, url, queryParams, body, contentType, headerParams);
            } catch (Exception e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(response);
        });
    }
}
