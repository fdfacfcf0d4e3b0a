/*
 * Dispatches Unity's string calls to registered bridge modules by reflection and carries results
 * and events back through UnitySendMessage. All calls share three static, concurrent stores: the
 * tunnel-to-module map filled by registerModule, the set of tunnel/event keys that sendEvent
 * checks, and a counter for callback ids. call finds the module and its method, parses the JSON,
 * binds arguments through bind, convert, number and bool, invokes the method and builds the
 * answer. The failures it checks for end in error. Modules and events must be registered before
 * Unity's calls or their sends can reach them.
 */
package com.bytedance.ttgame.framework.gbridge;

import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.unity3d.player.UnityPlayer;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge between Unity and the SDK's bridge modules. Unity calls call(tunnel, callName, json):
 * the module registered on the tunnel runs its method whose @GBridgeMethod has that call name,
 * with each @GBridgeParam parameter bound from the JSON parameter of its name (a missing one gets
 * null, 0 or false) and an unnamed one given the call's GBridgeContext. The answer is JSON text:
 * {"code":0,"data":value} for a sync method, {"code":0,"callbackId":id} for an async one, whose
 * results reach Unity later as OnBridgeCallback messages; {"code":-1,"message":...} when the call
 * cannot run. Events registered on a tunnel reach Unity as OnBridgeEvent messages.
 */
public class GBridgeManager {
    /** The Unity game object that receives the bridge's messages. */
    public static final String UNITY_OBJECT = "GBridge";
    /**
     * These are the only values of "code" in the answers call builds: success answers use 0 and
     * error answers use -1.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR = -1;
    private static final String TAG = "GBridge";

    /**
     * Registration and calls from different threads share these stores without locks.
     */
    private static final Map<String, BaseModule> modules = new ConcurrentHashMap<>();
    /**
     * Holds keys of the form "tunnel/event", joined the same way in registerEvent and sendEvent,
     * so both must build them identically.
     */
    private static final Set<String> events = ConcurrentHashMap.newKeySet();
    /**
     * Gives ids to calls that bring none; the first generated id is "1".
     */
    private static final AtomicInteger callbackIds = new AtomicInteger();

    /** Puts the module on its tunnel, in place of any module there before. */
    public static void registerModule(BaseModule module) {
        // A null tunnel makes this put throw, since ConcurrentHashMap takes no null keys.
        modules.put(module.getBridgeTunnel(), module);
    }

    public static void registerEvent(String tunnel, String eventName) {
        events.add(tunnel + "/" + eventName);
    }

    /** Sends the event to Unity if it was registered on the tunnel; else it is dropped. */
    public static void sendEvent(String tunnel, String eventName, JSONObject data) {
        if (!events.contains(tunnel + "/" + eventName)) {
            SdkLog.w(TAG, "event not registered, dropped: " + tunnel + " " + eventName);
            return;
        }
        JSONObject message = new JSONObject();
        BaseModule.add(message, "tunnel", tunnel);
        BaseModule.add(message, "event", eventName);
        // A null data leaves the "data" key out, because JSONObject.put removes a key given null.
        BaseModule.add(message, "data", data);
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnBridgeEvent", message.toString());
    }

    /**
     * Reached through GBridgeContext.callBackResult, so Unity can match this message to the async
     * answer that carried the same callbackId.
     */
    static void sendCallback(String tunnel, String callName, String callbackId, JSONObject result) {
        JSONObject message = new JSONObject();
        BaseModule.add(message, "tunnel", tunnel);
        BaseModule.add(message, "callName", callName);
        BaseModule.add(message, "callbackId", callbackId);
        BaseModule.add(message, "data", result);
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnBridgeCallback", message.toString());
    }

    /** The entry Unity calls; it never throws: a call that cannot run gets an error answer. */
    public static String call(String tunnel, String callName, String params) {
        BaseModule module = modules.get(tunnel);
        if (module == null) {
            return error("no module on tunnel " + tunnel);
        }
        Method method = findMethod(module, callName);
        if (method == null) {
            return error("no method " + callName + " on tunnel " + tunnel);
        }
        JSONObject json;
        try {
            // A null or blank parameter string counts as an empty object; for example "  " binds
            // every named int to 0 and every String to null.
            json = params == null || params.trim().isEmpty() ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            return error("parameters are not a JSON object: " + e.getMessage());
        }
        GBridgeMethod bridgeMethod = method.getAnnotation(GBridgeMethod.class);
        // Unity may choose the id by sending "callbackId" in the parameters, and otherwise the
        // counter makes one. An id is drawn for sync calls too, though only an async answer
        // reports it.
        String callbackId = json.has("callbackId") ? json.optString("callbackId")
                : String.valueOf(callbackIds.incrementAndGet());
        GBridgeContext context = new GBridgeContext(tunnel, callName, callbackId);
        Object result;
        try {
            // bind runs inside the try, so its IllegalArgumentException for an unbindable
            // parameter lands in the first catch, as does invoke's own for mismatched arguments.
            result = method.invoke(module, bind(method, json, context));
        } catch (IllegalArgumentException e) {
            return error(callName + ": " + e.getMessage());
        } catch (InvocationTargetException e) {
            SdkLog.e(TAG, callName + " failed: " + e.getCause());
            return error(callName + " failed: " + e.getCause());
        } catch (IllegalAccessException e) {
            return error(callName + ": " + e);
        }
        JSONObject answer = new JSONObject();
        BaseModule.add(answer, "code", CODE_SUCCESS);
        // An async method's return value is ignored. The method must later call its context's
        // callBackResult to deliver the result.
        if (bridgeMethod.sync()) {
            // JSONObject.NULL keeps the "data" key in the answer for a void or null result, which
            // a plain null would remove.
            BaseModule.add(answer, "data", result == null ? JSONObject.NULL : result);
        } else {
            BaseModule.add(answer, "callbackId", callbackId);
        }
        return answer.toString();
    }

    private static Method findMethod(BaseModule module, String callName) {
        // getMethods sees only public methods, inherited ones included, in no fixed order, so a
        // bridge method must be public and its callName unique in the module for the choice to be
        // predictable.
        for (Method method : module.getClass().getMethods()) {
            GBridgeMethod bridgeMethod = method.getAnnotation(GBridgeMethod.class);
            if (bridgeMethod != null && bridgeMethod.callName().equals(callName)) {
                return method;
            }
        }
        return null;
    }

    private static Object[] bind(Method method, JSONObject json, GBridgeContext context) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String name = null;
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof GBridgeParam) {
                    name = ((GBridgeParam) annotation).value();
                }
            }
            // The context is chosen by parameter type before any name is looked at, so a
            // GBridgeContext parameter gets the context even when its annotation names a
            // parameter.
            if (types[i] == GBridgeContext.class) {
                values[i] = context;
            } else if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("parameter " + i + " has no @GBridgeParam name");
            } else {
                values[i] = convert(types[i], name, json.opt(name));
            }
        }
        return values;
    }

    private static Object convert(Class<?> type, String name, Object value) {
        // Absent keys (opt gives null) and JSON null are treated alike: primitives get 0, 0L or
        // false, while wrapper types, String and JSONObject get null.
        boolean missing = value == null || value == JSONObject.NULL;
        try {
            if (type == String.class) {
                // Any JSON value becomes its text; for example 5 gives "5" and a nested object
                // gives its JSON.
                return missing ? null : String.valueOf(value);
            } else if (type == int.class || type == Integer.class) {
                // toIntExact rejects values outside the int range; for example 3000000000 throws
                // ArithmeticException, which the catch below turns into an
                // IllegalArgumentException.
                return missing ? (type == int.class ? 0 : null) : (Integer) Math.toIntExact(number(value));
            } else if (type == long.class || type == Long.class) {
                return missing ? (type == long.class ? 0L : null) : (Long) number(value);
            } else if (type == boolean.class || type == Boolean.class) {
                return missing ? (type == boolean.class ? false : null) : bool(value);
            } else if (type == JSONObject.class) {
                // A JSON string holding an object is parsed into one; any other text fails with
                // JSONException.
                return missing ? null : value instanceof JSONObject ? value : new JSONObject(String.valueOf(value));
            }
        } catch (JSONException | NumberFormatException | ArithmeticException e) {
            throw new IllegalArgumentException("parameter " + name + " is not a " + type.getSimpleName() + ": " + value);
        }
        // Reached for any parameter type not handled above, for example double or JSONArray.
        throw new IllegalArgumentException("parameter " + name + " has a type the bridge cannot bind: " + type.getName());
    }

    /**
     * Numbers must be whole: 7.0 gives 7, while 7.5 throws, and so does NaN because it never
     * equals itself. Other values are parsed as text after trimming, so " 12 " gives 12 but "1.0"
     * throws.
     */
    private static long number(Object value) {
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (d != Math.rint(d)) {
                throw new NumberFormatException(String.valueOf(value));
            }
            return ((Number) value).longValue();
        }
        return Long.parseLong(String.valueOf(value).trim());
    }

    /**
     * Accepts only a JSON boolean or the exact text "true" or "false". "TRUE" or 1 throws
     * NumberFormatException, which convert reports as a wrong type.
     */
    private static Boolean bool(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String text = String.valueOf(value);
        if (text.equals("true") || text.equals("false")) {
            return Boolean.valueOf(text);
        }
        throw new NumberFormatException(text);
    }

    /**
     * Every failure answer is also logged as a warning on the device.
     */
    private static String error(String message) {
        SdkLog.w(TAG, message);
        JSONObject answer = new JSONObject();
        BaseModule.add(answer, "code", CODE_ERROR);
        BaseModule.add(answer, "message", message);
        return answer.toString();
    }
}
