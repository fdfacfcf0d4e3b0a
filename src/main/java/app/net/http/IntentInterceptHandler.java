/*
 * Stands between callers and a target object as a dynamic-proxy handler, forwarding every call to
 * the target after inspecting a few calls by method name. For activity starts, the Intent is
 * reported to ServiceTracker together with the current process. For service binds, the connection
 * argument may be replaced by a second proxy built on InvocationProxy. Exceptions from the target
 * are rethrown as the target threw them, so callers of the proxy see the same exceptions they
 * would see without it.
 */
package app.net.http;

import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.JProtect;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@JProtect
public class IntentInterceptHandler implements InvocationHandler {
    public static ChangeQuickRedirect redirect;
    private Object target;

    public IntentInterceptHandler(Object target) {
        this.target = target;
    }

    /**
     * Wraps the connection only when the intent's action contains HookConstants.SERVICE_ACTION;
     * the proxy implements android.app.IServiceConnection, loaded through the connection's own
     * class loader. Any failure, including a null intent or a missing interface class, returns the
     * connection unchanged.
     */
    public static Object wrapServiceConnection(Intent intent, Object connection) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{intent, connection}, (Object)null, redirect, true, "dcbac740b86c4fce86a0b231adb40b1b");
        if (patchProxyResult != null) {
            return patchProxyResult.result;
        }

        try {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.contains(HookConstants.SERVICE_ACTION)) {
                ClassLoader cl = connection.getClass().getClassLoader();
                return Proxy.newProxyInstance(cl, new Class[]{cl.loadClass("android.app.IServiceConnection")}, new InvocationProxy(connection));
            } else {
                return connection;
            }
        } catch (Throwable e) {
            return connection;
        }
    }

    @Override
    public Object invoke(Object player, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{player, method, args}, this, redirect, false, "105426b911e089f1173b6c3e3c4f32fc");
        if (patchProxyResult != null) {
            return patchProxyResult.result;
        }

        Intent intent;
        int i;
        if ("startActivity".equals(method.getName()) || "startActivityForResult".equals(method.getName())) {
            intent = null;

            // Only the first Intent argument is reported; if there is none, track receives null.
            for(i = 0; i < args.length; ++i) {
                if (args[i] instanceof Intent) {
                    intent = (Intent)args[i];
                    break;
                }
            }

            ServiceTracker.track(intent, ProcessHelper.getCurrent());
        }

        if ("bindService".equals(method.getName()) || "bindIsolatedService".equals(method.getName())) {
            // Falls back to position 4 when no argument's class name contains "ServiceConnection".
            // When several arguments match, or several Intents appear, the last one wins.
            int connectionIndex = 4;
            intent = null;

            for(i = 0; i < args.length; ++i) {
                Object arg = args[i];
                if (arg != null) {
                    if (arg instanceof Intent) {
                        intent = (Intent)arg;
                    }

                    if (arg.getClass().getName().contains("ServiceConnection")) {
                        connectionIndex = i;
                    }
                }
            }

            Object connection = wrapServiceConnection(intent, args[connectionIndex]);
            if (connection != null) {
                // Replacing the entry in args changes what method.invoke below passes to the
                // target.
                args[connectionIndex] = connection;
            }
        }

        // Exceptions thrown by the target arrive wrapped in InvocationTargetException; the cause
        // is rethrown as it was.
        Object object;
        try {
            object = method.invoke(this.target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() != null) {
                IntentInterceptHandler.<RuntimeException>rethrow(e.getCause());
            }
            // Reached only when the wrapper carries no cause.
            throw e;
        }

        return object;
    }

    /**
     * The cast to T is unchecked and erased, so the Throwable is thrown as it is, checked or not,
     * while the caller's choice of RuntimeException spares it a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
