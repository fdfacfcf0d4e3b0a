/*
 * Offers the app's GET and POST calls in a blocking form and an asynchronous form. Each call goes
 * to LocalHttpExecutor when RuntimeSwitch reports local mode, and to HttpExecutor otherwise.
 * Asynchronous calls give HttpExecutor a callback that forwards either the status and body or the
 * exception text to ResultDispatcher under the caller's requestId, and they return 0 at once.
 * Blocking calls return the response body directly. Each method first consults PatchProxy and
 * returns its non-null result in place of its own work.
 */
package app.net.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class HttpRequests {
    public static ChangeQuickRedirect redirect;

    /**
     * In remote mode this returns a boxed 0 as soon as the request is handed off, and the outcome
     * arrives later through ResultDispatcher; in local mode the return value is whatever
     * LocalHttpExecutor.send gives.
     */
    public static Object getAsync(final long requestId, String url, Map<String, Object> queryParams, Map<String, Object> headerParams) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(requestId), url, queryParams, headerParams}, (Object)null, redirect, true, "52fc6c0c177f2a0998a01b3906d889e2");
        if (patchProxyResult != null) {
            return patchProxyResult.result;
        }

        if (RuntimeSwitch.getInstance().isLocalMode()) {
            return LocalHttpExecutor.send(requestId, url, queryParams, headerParams);
        } else {
            HttpExecutor.send("GET", url, queryParams, null, null, headerParams, new HttpCallback() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void onSuccess(HttpResponse response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, redirect, false, "e6c42de2cb1f1fcf713c3fb27ca8abe1") == null) {
                        // The status code travels as text, e.g. 404 becomes "404", next to the raw
                        // body.
                        ResultDispatcher.onResult(requestId, String.valueOf(response.getStatusCode()), response.getBody());
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, redirect, false, "8e2e8bc4d859c8744f376fa81680e56c") == null) {
                        // Only the exception's toString text, its class name and message, reaches
                        // the dispatcher; the stack trace is dropped.
                        ResultDispatcher.onError(requestId, e.toString());
                    }
                }
            });
            return 0;
        }
    }

    /**
     * Same flow as getAsync but for POST, passing the raw body unchanged to HttpExecutor or
     * LocalHttpExecutor.
     */
    public static Object postAsync(final long requestId, String url, byte[] body, Map<String, Object> queryParams, Map<String, Object> headerParams) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(requestId), url, body, queryParams, headerParams}, (Object)null, redirect, true, "ffd87eb9f88b79d81cdbd2b13cbf7afa");
        if (patchProxyResult != null) {
            return patchProxyResult.result;
        }

        if (RuntimeSwitch.getInstance().isLocalMode()) {
            return LocalHttpExecutor.send(requestId, url, body, queryParams, headerParams);
        } else {
            HttpExecutor.send("POST", url, queryParams, body, null, headerParams, new HttpCallback() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void onSuccess(HttpResponse response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, redirect, false, "83e4148eec82dd2cb84ffae5cfcff224") == null) {
                        ResultDispatcher.onResult(requestId, String.valueOf(response.getStatusCode()), response.getBody());
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, redirect, false, "c0f55530b6bc051fc42cb9738c7a5a75") == null) {
                        ResultDispatcher.onError(requestId, e.toString());
                    }
                }
            });
            return 0;
        }
    }

    public static Object get(String url, Map<String, Object> queryParams, Map<String, Object> headerParams) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, queryParams, headerParams}, (Object)null, redirect, true, "04797f83fcdaf1c30b017a99a5d9a064");
        if (patchProxyResult != null) {
            return patchProxyResult.result;
        }

        if (RuntimeSwitch.getInstance().isLocalMode()) {
            // Blocking calls pass -1 as the request id, unlike the async forms, which forward the
            // caller's id.
            return LocalHttpExecutor.send(-1L, url, queryParams, headerParams);
        } else {
            try {
                // Any failure, including a null response whose getBody throws, is turned into the
                // fixed string "Exception occurred". Callers therefore get that String in place of
                // a body and must check for it.
                return HttpExecutor.send("GET", url, queryParams, null, null, headerParams).getBody();
            } catch (Exception e) {
                return "Exception occurred";
            }
        }
    }

    public static Object post(String url, byte[] body, Map<String, Object> queryParams, Map<String, Object> headerParams) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, body, queryParams, headerParams}, (Object)null, redirect, true, "9adc98cb7d2edcc10f00f265982816bf");
        if (patchProxyResult != null) {
            return patchProxyResult.result;
        }

        if (RuntimeSwitch.getInstance().isLocalMode()) {
            return LocalHttpExecutor.send(-1L, url, body, queryParams, headerParams);
        } else {
            try {
                // Fails the same way as get, returning "Exception occurred" instead of throwing.
                return HttpExecutor.send("POST", url, queryParams, body, null, headerParams).getBody();
            } catch (Exception e) {
                return "Exception occurred";
            }
        }
    }
}
