// Stand-in for the web JS-bridge library's module registry (not served, its names kept): keeps the
// registered modules and dispatches a web page's call to the method whose @BridgeMethod names it,
// binding @BridgeContext and @BridgeParam parameters from the call's JSON.
package com.bytedance.sdk.bridge.f;

import android.app.Activity;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.d;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class b {
    private static final List<Object> modules = new CopyOnWriteArrayList<>();

    /** Registers a bridge module. */
    public static void a(Object module) {
        modules.add(module);
    }

    /** The web page's call: the reply the called method sent, or an error when none answers. */
    public static com.bytedance.sdk.bridge.model.b call(String name, JSONObject params, Activity activity) throws Exception {
        for (int i = modules.size() - 1; i >= 0; i--) {
            Object module = modules.get(i);
            for (Method method : module.getClass().getMethods()) {
                BridgeMethod bridgeMethod = method.getAnnotation(BridgeMethod.class);
                if (bridgeMethod == null || !bridgeMethod.value().equals(name)) {
                    continue;
                }
                d context = new d(activity);
                Object[] args = new Object[method.getParameterCount()];
                Annotation[][] annotations = method.getParameterAnnotations();
                for (int p = 0; p < args.length; p++) {
                    for (Annotation annotation : annotations[p]) {
                        if (annotation instanceof BridgeContext) {
                            args[p] = context;
                        } else if (annotation instanceof BridgeParam) {
                            String key = ((BridgeParam) annotation).value();
                            args[p] = key.equals("__all_params__") ? params : params.opt(key);
                        }
                    }
                }
                try {
                    method.invoke(module, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
                return context.result();
            }
        }
        return com.bytedance.sdk.bridge.model.b.b_3.a("method not found: " + name, null);
    }
}
