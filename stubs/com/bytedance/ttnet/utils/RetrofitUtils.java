// Stand-in for TTNet (com.bytedance.ttnet): a service of an API interface on a server (base URL),
// through the Retrofit replacement, without common parameters.
package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.Retrofit;

public class RetrofitUtils {
    public static <T> T createSsService(String baseUrl, Class<T> service) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return null;
        }
        return new Retrofit(baseUrl, null).create(service);
    }
}
