// Stand-in for Robust (com.meituan.robust), the hot-patch library. A patched method asks proxy()
// first and a non-null answer replaces its body. No patch is ever installed, so proxy() answers
// null and every body runs.
package com.meituan.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] paramsArray, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, String methodId) {
        return null;
    }
}
