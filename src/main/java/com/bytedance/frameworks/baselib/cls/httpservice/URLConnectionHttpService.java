/*
 * Sends GET and POST requests over HttpsURLConnection and packs the outcome into an HttpResponse.
 * doPost and doGet check their arguments and return null on bad input, then both funnel into
 * doRequest. doRequest opens the connection, applies the headers, writes the POST body, reads the
 * body only for a 200 reply and collects the response headers. Each method first asks PatchProxy
 * whether a patch supplies the result. Failures inside doRequest are swallowed, so callers see a
 * status code of 0 or a partial response rather than an exception.
 */
package com.bytedance.frameworks.baselib.cls.httpservice;

import android.text.TextUtils;

import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class URLConnectionHttpService implements IHttpService {

    /**
     * Passed to each PatchProxy.proxy call in this class; a non-null PatchProxyResult is returned
     * in place of the method's own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = URLConnectionHttpService.class.getSimpleName();
    private static final String POST_METHOD = "POST";
    private static final String GET_METHOD = "GET";
    /**
     * Both limits are 15 seconds and are set on every connection in doRequest.
     */
    private static final int CONNECT_TIMEOUT_MS = 15_000;
    private static final int READ_TIMEOUT_MS = 15_000;

    public URLConnectionHttpService() {
    }

    @Override
    public HttpResponse doPost(String absoluteUrl, Map<String, String> headers, byte[] body, int timeout) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{absoluteUrl, headers, body, new Integer(timeout)}, this, changeQuickRedirect, false, "cbb1f28ea25cf5c5888063382939df06");
        if (patchProxyResult != null) {
            return (HttpResponse) patchProxyResult.result;
        }
        // An empty URL, a null body or a zero-length body yields null without any network call.
        if (TextUtils.isEmpty(absoluteUrl) || body == null || body.length <= 0) {
            return null;
        }
        return doRequest(absoluteUrl, headers, POST_METHOD, body);
    }

    @Override
    public HttpResponse doGet(String absoluteUrl, Map<String, String> headers) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{absoluteUrl, headers}, this, changeQuickRedirect, false, "ce8592aec02f29e9f7d52ca0d57843f1");
        if (patchProxyResult != null) {
            return (HttpResponse) patchProxyResult.result;
        } else if (TextUtils.isEmpty(absoluteUrl)) {
            return null;
        }
        return doRequest(absoluteUrl, headers, GET_METHOD, null);
    }

    private HttpResponse doRequest(String absoluteUrl, Map<String, String> headers, String method, byte[] body) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{absoluteUrl, headers, method, body}, this, changeQuickRedirect, false, "d2a8ea3ce92767a32e325d3c3b8fa646");
        if (patchProxyResult != null) {
            return (HttpResponse) patchProxyResult.result;
        }
        Logger.d(TAG, "doRequest for " + absoluteUrl + " method " + method);
        HttpsURLConnection conn = null;
        BufferedReader reader = null;
        InputStream inputStream = null;
        int statusCode = 0;
        StringBuilder builder = new StringBuilder();
        Map<String, List<String>> result = new HashMap<>();
        try {
            URL url = new URL(absoluteUrl);
            // A URL whose connection is not an HttpsURLConnection throws ClassCastException here,
            // which the catch block below absorbs like any other failure.
            conn = (HttpsURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestMethod(method);
            conn.setInstanceFollowRedirects(true);
            if (headers != null && headers.size() > 0) {
                Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // Only POST writes a body, and doPost has already ensured that the body is non-null
            // and non-empty.
            if (method.equals(POST_METHOD)) {
                conn.setDoOutput(true);
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                dos.write(body);
                dos.flush();
                dos.close();
            }

            // getResponseCode sends the request; if anything before this throws, statusCode stays
            // 0.
            statusCode = conn.getResponseCode();
            // Non-200 replies, including other 2xx codes, leave the body empty.
            if (statusCode == 200) {
                inputStream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                String line = null;
                // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            }
            // Headers are captured only when nothing threw earlier; otherwise the empty map
            // created above is returned.
            result = conn.getHeaderFields();
        } catch (Throwable e) {
            // Because Throwable is caught, doRequest never throws; a failure mid-read keeps the
            // status already read and whatever body text was appended.
            e.printStackTrace();
        } finally {
            // IOExceptions while closing are ignored so the response is still returned.
            try {
                if (conn != null) {
                    conn.disconnect();
                }
                if (reader != null) {
                    reader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
        // Never null, even after a failure: the status is then 0 or the last code read.
        return new HttpResponse(statusCode, result, builder.toString());
    }
}
