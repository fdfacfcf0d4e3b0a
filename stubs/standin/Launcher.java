// The device and the game's scripts for a run without a phone: boots Robolectric, launches the
// manifest's launcher activity, then reads one command a line from standard input and prints each
// result, keeping the main looper running between commands so that async results arrive.
package standin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import com.bytedance.ttgame.rocketapi.RocketCn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static final String EOF = "\u0000eof";
    private static final Pattern TOKEN = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"|(\\S+)");

    private ActivityController<? extends Activity> controller;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    /** The stand-in servers are up before Robolectric creates the application, which starts the SDK. */
    @BeforeClass
    public static void servers() throws Exception {
        StandInServer.start();
    }

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("standin.log")) {
            ShadowLog.stream = System.out;
        }
        Device.install();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(activityClass(launch), launch).setup();
        // From here on the display's frames follow the device's clock (one each 15 ms that `wait` moves
        // it), as a screen's do, instead of each frame moving the clock and asking for the next at once.
        ShadowChoreographer.setPaused(true);
        System.out.println("started " + controller.get().getClass().getName());

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception ignored) {
            }
            lines.add(EOF);
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            String line = lines.poll(20, TimeUnit.MILLISECONDS);
            idle();
            if (line == null) {
                continue;
            }
            if (line.equals(EOF)) {
                break;
            }
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                Object result = execute(line);
                if (result != Void.TYPE) {
                    System.out.println("=> " + describe(result));
                }
            } catch (Throwable e) {
                // An unchecked exception out of the game's call on the main thread ends the app there.
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                System.out.println((cause != e && cause instanceof RuntimeException ? "CRASH " : "ERROR ") + cause);
            }
            settle();
            System.out.flush();
        }
    }

    /** Runs what is due on the main looper; an uncaught exception there is the app's crash. */
    private void idle() {
        idleFor(Duration.ZERO);
    }

    /**
     * Runs a command's main-thread work to its end. A layout pass (a dialog shown, a button pressed)
     * holds the looper's ordinary messages, a click's among them, until the display's next frame: the
     * clock moves to that frame, and again while such messages wait behind the next pass.
     */
    private void settle() {
        idle();
        for (boolean pending = heldByLayout(false); pending; pending = heldByLayout(true)) {
            idleFor(Duration.ofNanos(ShadowChoreographer.getNextVsyncTimeNanos() - SystemClock.uptimeNanos()));
        }
    }

    /** Whether a layout pass waits for the next frame (with ordinary messages due behind it, when withWork). */
    private static boolean heldByLayout(boolean withWork) {
        if (ShadowChoreographer.getNextVsyncTimeNanos() == 0) {
            return false;
        }
        MessageQueue queue = Looper.getMainLooper().getQueue();
        boolean barrier = false;
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                if (m.getTarget() == null) {
                    barrier = true;
                } else if (barrier && !m.isAsynchronous() && m.getWhen() <= SystemClock.uptimeMillis()) {
                    return true;
                }
            }
        }
        return barrier && !withWork;
    }

    /** Moves the device's clock by time, running what falls due on the main looper on the way. */
    private void idleFor(Duration time) {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(time);
        } catch (Throwable crash) {
            System.out.println("CRASH " + crash);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent launch) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    }

    private Object execute(String line) throws Exception {
        List<String> t = tokens(line);
        String cmd = t.get(0);
        List<String> rest = t.subList(1, t.size());
        Activity activity = controller.get();
        switch (cmd) {
            case "static": {
                // A Kotlin object's methods are called on its INSTANCE, a companion's functions on the
                // class's Companion, as Unity's scripts do.
                Class<?> cls = Class.forName(rest.get(0));
                Object instance = null;
                try {
                    instance = cls.getField("INSTANCE").get(null);
                } catch (NoSuchFieldException ignored) {
                }
                try {
                    return invoke(cls, instance, rest.get(1), rest.subList(2, rest.size()));
                } catch (NoSuchMethodException notStatic) {
                    java.lang.reflect.Field companion;
                    try {
                        companion = cls.getField("Companion");
                    } catch (NoSuchFieldException none) {
                        throw notStatic;
                    }
                    Object functions = companion.get(null);
                    return invoke(functions.getClass(), functions, rest.get(1), rest.subList(2, rest.size()));
                }
            }
            case "activity":
                return invoke(activity.getClass(), activity, rest.get(0), rest.subList(1, rest.size()));
            case "component": {
                Object component = RocketCn.getInstance().getComponent(Class.forName(rest.get(0)));
                if (component == null) {
                    return "no component " + rest.get(0);
                }
                return invoke(component.getClass(), component, rest.get(1), rest.subList(2, rest.size()));
            }
            case "wait": {
                // The device's clock moves along with real time, in small steps, so delayed work runs.
                long end = System.currentTimeMillis() + Long.parseLong(rest.get(0));
                for (long last = System.currentTimeMillis(), now; last < end; last = now) {
                    Thread.sleep(10);
                    now = System.currentTimeMillis();
                    idleFor(Duration.ofMillis(now - last));
                }
                return Void.TYPE;
            }
            case "intent":
                controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(rest.get(0))));
                return Void.TYPE;
            case "rotate": {
                Configuration config = new Configuration(activity.getResources().getConfiguration());
                boolean portrait = config.orientation != Configuration.ORIENTATION_LANDSCAPE;
                RuntimeEnvironment.setQualifiers(portrait ? "+land" : "+port");
                config = new Configuration(activity.getResources().getConfiguration());
                controller.configurationChange(config);
                return Void.TYPE;
            }
            case "pause":
                controller.pause();
                return Void.TYPE;
            case "resume":
                controller.resume();
                return Void.TYPE;
            case "restart":
                controller.pause().stop().restart().start().resume();
                return Void.TYPE;
            case "broadcast":
                return broadcast(rest);
            case "battery": {
                Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
                battery.putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(rest.get(0)));
                battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
                activity.getApplicationContext().sendStickyBroadcast(battery);
                return Void.TYPE;
            }
            case "shake":
                Device.shake(activity);
                return Void.TYPE;
            case "install": {
                PackageInfo info = new PackageInfo();
                info.packageName = rest.get(0);
                shadowOf(activity.getPackageManager()).installPackage(info);
                return Void.TYPE;
            }
            case "permission": {
                int code = Integer.parseInt(rest.get(0));
                String[] perms = {rest.get(1)};
                int[] grants = {Boolean.parseBoolean(rest.get(2)) ? 0 : -1};
                currentActivity().onRequestPermissionsResult(code, perms, grants);
                return Void.TYPE;
            }
            case "result": {
                Intent data = rest.size() > 2 ? Device.intentWithExtras(new Intent(), rest.subList(2, rest.size())) : null;
                try {
                    shadowOf(activity).receiveResult(new Intent(), Integer.parseInt(rest.get(1)), data);
                } catch (NullPointerException answersAnotherIntent) {
                    // The result answers an intent the app started for a result (a social app's share).
                }
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, Integer.parseInt(rest.get(0)), Integer.parseInt(rest.get(1)), data);
                return Void.TYPE;
            }
            case "dialog":
                return Device.dialog(rest);
            case "notification":
                return Device.notification(rest);
            case "clipboard": {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", rest.get(0)));
                return Void.TYPE;
            }
            case "started": {
                Intent next = Device.nextStarted(activity);
                if (next == null) {
                    return "no activity started";
                }
                // The file a share hands on (in the intent, or in the chooser's intent) is no part of its URI form.
                Intent sent = next.hasExtra(Intent.EXTRA_INTENT) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                Object stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
                return next.toUri(0) + (stream == null ? "" : " stream " + stream);
            }
            default:
                return Commands.extra(cmd, rest, activity);
        }
    }

    private Object broadcast(List<String> rest) {
        boolean sticky = rest.get(0).equals("sticky");
        List<String> args = sticky ? rest.subList(1, rest.size()) : rest;
        Intent intent = Device.intentWithExtras(new Intent(args.get(0)), args.subList(1, args.size()));
        if (sticky) {
            RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        } else {
            RuntimeEnvironment.getApplication().sendBroadcast(intent);
        }
        return Void.TYPE;
    }

    static List<String> tokens(String line) {
        List<String> out = new ArrayList<>();
        Matcher m = TOKEN.matcher(line);
        while (m.find()) {
            out.add(m.group(1) != null ? m.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : m.group(2));
        }
        return out;
    }

    /** Calls the method of that name whose parameters take the typed arguments, as Unity's calls do. */
    static Object invoke(Class<?> cls, Object target, String name, List<String> args) throws Exception {
        for (Method m : cls.getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != args.size()
                    || (target == null && !Modifier.isStatic(m.getModifiers()))) {
                continue;
            }
            Object[] values = new Object[args.size()];
            try {
                for (int i = 0; i < values.length; i++) {
                    values[i] = convert(m.getParameterTypes()[i], m.getGenericParameterTypes()[i], args.get(i));
                }
            } catch (IllegalArgumentException | org.json.JSONException | com.google.gson.JsonParseException
                     | ClassNotFoundException | ClassCastException e) {
                continue;
            }
            Object result = m.invoke(target, values);
            return m.getReturnType() == void.class ? Void.TYPE : result;
        }
        throw new NoSuchMethodException(cls.getName() + "." + name + " with " + args.size() + " arguments");
    }

    static Object convert(Class<?> type, java.lang.reflect.Type generic, String value) throws org.json.JSONException, ClassNotFoundException {
        if (value.equals("null")) {
            if (type.isPrimitive()) {
                throw new IllegalArgumentException("null for " + type);
            }
            return null;
        }
        if (type == String.class || type == Object.class || type == CharSequence.class) return value;
        if (type == int.class || type == Integer.class) return Integer.parseInt(value);
        if (type == long.class || type == Long.class) return Long.parseLong(value);
        if (type == float.class || type == Float.class) return Float.parseFloat(value);
        if (type == double.class || type == Double.class) return Double.parseDouble(value);
        if (type == boolean.class || type == Boolean.class) {
            if (!value.equals("true") && !value.equals("false")) throw new IllegalArgumentException(value);
            return Boolean.parseBoolean(value);
        }
        if (type == JSONObject.class) return new JSONObject(value);
        if (type == JSONArray.class) return new JSONArray(value);
        if (type == String[].class) return value.isEmpty() ? new String[0] : value.split(",");
        if (type == byte[].class) return value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        if (type == Uri.class) return Uri.parse(value);
        if (type == java.io.File.class) return new java.io.File(value);
        if (type == Activity.class || type == android.content.Context.class) return currentActivity();
        // "proxy:<Interface>" picks the overload that takes that interface
        if (type.isInterface() && (value.equals("proxy") || value.equals("proxy:" + type.getSimpleName()))) return printingProxy(type, null);
        if (type.isInterface() && value.startsWith("proxy=")) return printingProxy(type, value.substring(6));
        // Any other class (a config, a pay info, a Map) is built from a JSON object, as Unity's JSON does;
        // "<class>{...}" builds that subclass of the parameter's type.
        int brace = value.indexOf('{');
        if (brace >= 0 && !type.isPrimitive()) {
            java.lang.reflect.Type built = brace == 0 ? generic : Class.forName(value.substring(0, brace)).asSubclass(type);
            return new com.google.gson.Gson().fromJson(value.substring(brace), built);
        }
        throw new IllegalArgumentException(type.getName());
    }

    static Activity currentActivity() {
        return Device.currentActivity;
    }

    /**
     * An interface argument: each callback is printed, as the game's AndroidJavaProxy receives it;
     * a callback that returns a String answers stringAnswer ("proxy=<answer>").
     */
    static Object printingProxy(Class<?> type, String stringAnswer) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            System.out.println("callback " + type.getSimpleName() + "." + method.getName()
                    + (args == null ? "()" : Arrays.deepToString(Arrays.stream(args).map(Launcher::describe).toArray())));
            if (method.getReturnType() == String.class) return stringAnswer;
            return method.getReturnType() == boolean.class ? false : method.getReturnType().isPrimitive() && method.getReturnType() != void.class ? 0 : null;
        });
    }

    static String describe(Object value) {
        if (value == null) return "null";
        if (value instanceof Object[]) return Arrays.deepToString((Object[]) value);
        if (value instanceof int[]) return Arrays.toString((int[]) value);
        if (value.getClass().getName().startsWith("java.") || value instanceof JSONObject || value instanceof JSONArray || value instanceof Uri) {
            return String.valueOf(value);
        }
        try {
            return value.getClass().getSimpleName() + new com.google.gson.Gson().toJson(value);
        } catch (Throwable e) {
            return String.valueOf(value);
        }
    }
}
