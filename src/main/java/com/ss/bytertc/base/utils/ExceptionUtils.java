/*
 * Turns a Throwable into text, either its full printed stack trace or the description of its
 * deepest cause.
 */
package com.ss.bytertc.base.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 获取异常信息
 */
public class ExceptionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String stackTrace(Throwable t) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, "a4213f9e8083a2d62f87eccaeaff2fa4");
        if (patchProxyResult != null) return (String)patchProxyResult.result;
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // printStackTrace also writes the chained "Caused by" entries, so the returned string
        // covers the whole cause chain.
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public static String cause(Throwable t) {
        String cause = null;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, "a270e7bf67a74a242d6390f268d39be3");
        if (patchProxyResult != null) return (String)patchProxyResult.result;
        // Walks to the end of the cause chain: for A caused by B caused by C the result is C's
        // toString. With no cause, or a null t, it stays null.
        while (t != null && t.getCause() != null) {
            cause = t.getCause().toString();
            t = t.getCause();
        }
        return cause;
    }
}
