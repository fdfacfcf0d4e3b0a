/*
 * Process-wide holder for the IHttpService used to send requests; it starts as
 * URLConnectionHttpService until registerService swaps it.
 */
package com.bytedance.frameworks.baselib.cls.httpservice;

import com.meituan.robust.ChangeQuickRedirect;

public class HttpServiceManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static IHttpService sHttpService = new URLConnectionHttpService();

    /**
     * Synchronized on the class, as getHttpService is, so a replacement is visible to later
     * readers on any thread; null is stored as given.
     */
    public static synchronized void registerService(IHttpService service) {
        sHttpService = service;
    }

    public static synchronized IHttpService getHttpService() {
        return sHttpService;
    }
}
