// The device parts that the launcher and tests act with: the activity in front, the accelerometer,
// the calendar provider, dialogs, notifications and intents with typed extras.
package standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class Device {
    static Activity currentActivity;

    /**
     * Installs what Robolectric's device lacks: the calendar provider, an accelerometer, the network
     * stats service, the manifest's audio provider started as a device starts it, and the sticky
     * connectivity broadcast of the network it starts on.
     */
    public static void install() {
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        Robolectric.setupContentProvider(com.bytedance.ttgame.provider.AudioFileProvider.class, "com.elderex.h1game.audio.provider");
        // The network stats service, which Robolectric lacks: an app without usage access is refused.
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class, new INetworkStatsService.Default() {
            @Override
            public INetworkStatsSession openSessionForUsageStats(int flags, String callingPackage) {
                throw new SecurityException(callingPackage + " has no usage access");
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Connectivity.broadcast();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { currentActivity = a; }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { currentActivity = a; }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    /** Two accelerometer samples 100 ms apart, the second moved far enough to count as a shake. */
    public static void shake(Context context) throws InterruptedException {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        for (float move : new float[]{0f, 40f}) {
            SensorEvent event = SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[]{move, move, 9.8f}).build();
            shadow.sendSensorEventToListeners(event);
            Thread.sleep(100);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
    }

    /** "dialog" prints the dialog in front; "dialog click positive|negative|neutral" clicks its button. */
    static Object dialog(List<String> args) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "no dialog";
        }
        if (!args.isEmpty() && args.get(0).equals("click") && dialog instanceof AlertDialog) {
            String which = args.get(1);
            int button = which.equals("positive") ? DialogInterface.BUTTON_POSITIVE
                    : which.equals("negative") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
            ((AlertDialog) dialog).getButton(button).performClick();
            return Void.TYPE;
        }
        StringBuilder text = new StringBuilder();
        collectText(dialog.getWindow().getDecorView(), text);
        return "dialog showing:" + text;
    }

    private static void collectText(android.view.View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }

    /** The activity the app last started, from the application or from the activity. */
    static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        return next != null ? next : shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the activity that the app last started (as the device would), with the started intent. */
    @SuppressWarnings("unchecked")
    static Object openStarted(Activity activity) throws ClassNotFoundException {
        Intent next = nextStarted(activity);
        if (next == null || next.getComponent() == null) {
            return "no activity started";
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return "opened " + Robolectric.buildActivity(type, next).setup().get().getClass().getName();
    }

    /**
     * "notification" prints the posted notifications (id, title, text, actions); "notification click
     * <id> content|button" sends the content's or the first action's PendingIntent as the system does,
     * running the service or activity that it starts.
     */
    @SuppressWarnings("unchecked")
    static Object notification(List<String> args) throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        if (args.isEmpty()) {
            StringBuilder out = new StringBuilder();
            for (StatusBarNotification posted : manager.getActiveNotifications()) {
                Notification shown = posted.getNotification();
                out.append("\nnotification ").append(posted.getId()).append(" [").append(shown.extras.getCharSequence(Notification.EXTRA_TITLE))
                        .append("] [").append(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).append(']');
                for (Notification.Action action : shown.actions == null ? new Notification.Action[0] : shown.actions) {
                    out.append(" action [").append(action.title).append(']');
                }
            }
            return out.length() == 0 ? "no notification" : out.substring(1);
        }
        Notification shown = shadowOf(manager).getNotification(Integer.parseInt(args.get(1)));
        if (shown == null) {
            return "no notification " + args.get(1);
        }
        PendingIntent pending = args.get(2).equals("button") ? shown.actions[0].actionIntent : shown.contentIntent;
        ShadowPendingIntent sent = shadowOf(pending);
        Intent intent = sent.getSavedIntent();
        if (sent.isServiceIntent() || sent.isForegroundServiceIntent()) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } else if (sent.isActivityIntent()) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildActivity(type, intent).setup();
        } else {
            pending.send();
        }
        return Void.TYPE;
    }

    /** Extras as key=value (a whole number is put as int, true/false as boolean, else a string). */
    static Intent intentWithExtras(Intent intent, List<String> extras) {
        for (String extra : extras) {
            int eq = extra.indexOf('=');
            String key = extra.substring(0, eq);
            String value = extra.substring(eq + 1);
            if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }
}
