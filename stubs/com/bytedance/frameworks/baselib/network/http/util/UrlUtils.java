// Stand-in for TTNet's URL helper (outside code): splits a URL into its server and its path, and
// puts the decoded query parameters into the given map.
package com.bytedance.frameworks.baselib.network.http.util;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Map;

public class UrlUtils {
    public static Pair<String, String> parseUrl(String url, Map<String, String> queryMap) throws UnsupportedEncodingException {
        URI uri = URI.create(url);
        if (uri.getRawQuery() != null && queryMap != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int equals = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    queryMap.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                            equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        String path = uri.getRawPath();
        return new Pair<>(uri.getScheme() + "://" + uri.getRawAuthority(), path == null || path.isEmpty() ? "/" : path);
    }
}
