package com.bytedance.frameworks.baselib.cls.httpservice;

import java.util.Map;

/**
 * The network the library reports through; HttpServiceManager holds the one in use.
 */
public interface IHttpService {
    HttpResponse doPost(String absoluteUrl, Map<String, String> headers, byte[] body, int timeout);

    HttpResponse doGet(String absoluteUrl, Map<String, String> headers);
}
