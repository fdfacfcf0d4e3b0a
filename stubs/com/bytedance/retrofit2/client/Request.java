// Replacement for the Retrofit fork (com.bytedance.retrofit2): the request a Call sends.
package com.bytedance.retrofit2.client;

import java.util.List;

public final class Request {
    private final String method;
    private final String url;
    private final List<Header> headers;
    private final byte[] body;

    public Request(String method, String url, List<Header> headers, byte[] body) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    /** The form body, or null for a request without one. */
    public byte[] getBody() {
        return body;
    }
}
