package app.net.http;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** A response: the status, the body as UTF-8 text, and one value a header name (kept for the record). */
public class HttpResponse {
    private final int statusCode;
    private final byte[] data;
    private final HashMap<String, String> headers;

    public HttpResponse(int statusCode, byte[] data, HashMap<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }
}
