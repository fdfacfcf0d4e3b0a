/*
 * Turns the game's Object-valued maps into strings: headers through String.valueOf, and the query
 * and form body through one encoder that URL-encodes each key and value as UTF-8 and joins the
 * pairs with '&'.
 */
package app.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Builds a request's headers, URL query and form body from the game's parameter maps. */
class RequestParams {
    static Map<String, String> buildHeaders(Map<String, Object> headerParams) {
        Map<String, String> headers = new HashMap<>();
        if (headerParams != null) {
            for (Map.Entry<String, Object> entry : headerParams.entrySet()) {
                // A null value becomes the text "null" rather than being dropped.
                headers.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return headers;
    }

    static String buildUrl(String url, Map<String, Object> queryParams) throws UnsupportedEncodingException {
        String query = encode(queryParams);
        if (query.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /** A form-encoded body, or null when there are no body parameters. */
    static byte[] buildBody(Map<String, Object> bodyParams) throws UnsupportedEncodingException {
        String form = encode(bodyParams);
        return form.isEmpty() ? null : form.getBytes(StandardCharsets.UTF_8);
    }

    private static String encode(Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder out = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (out.length() > 0) {
                    out.append('&');
                }
                // URLEncoder uses form encoding, so {q="a b&c"} becomes "q=a+b%26c"; the pair
                // order follows the map's iteration order.
                out.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return out.toString();
    }
}
