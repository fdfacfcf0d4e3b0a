/*
 * Holds the outcome of one HTTP exchange (status code, response header map and body text) as built
 * by URLConnectionHttpService.doRequest and handed back to IHttpService callers.
 */
package com.bytedance.frameworks.baselib.cls.httpservice;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

public class HttpResponse {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final int mStatusCode;
    private final Map<String, List<String>> mHeaders;
    private final String mResponseBody;

    /**
     * The header map reference is stored as given, so later changes to that map show through
     * getHeaders.
     */
    public HttpResponse(int statusCode, Map<String, List<String>> headers, String responseBody) {
        mStatusCode = statusCode;
        mHeaders = headers;
        mResponseBody = responseBody;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public Map<String, List<String>> getHeaders() {
        return mHeaders;
    }

    public String getResponseBody() {
        return mResponseBody;
    }
}
