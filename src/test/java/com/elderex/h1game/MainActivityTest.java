/*
 * Exercises MainActivity's static device and platform helpers under Robolectric, with
 * Device.install run before each activity is built and set up. Most tests arrange a platform fact
 * through a Robolectric shadow and read it back through a MainActivity static method, so those
 * methods are expected to reach the current activity without it being passed in. The SDK-facing
 * tests replace service registrations in ModuleManager with dynamic proxies that log method names
 * into the shared calls list. They then compare that list, in order, with what a broadcast or
 * lifecycle callback should have triggered.
 */
package com.elderex.h1game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.DisplayCutout;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.deeplink.api.IDeeplinkService;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can drive further lifecycle steps, such as configurationChange and newIntent,
     * on the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Filled by the proxies from record in the order their methods are invoked, across all
     * recorded interfaces; it is synchronized so entries added from any thread are kept.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        Device.install();
        // setup takes the activity through create, start and resume before any test body runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Registers a recording stand-in of the SDK component for the interface. */
    private <T> void record(Class<T> type) {
        ModuleManager.INSTANCE.registerService(type, type.cast(Proxy.newProxyInstance(type.getClassLoader(),
                new Class<?>[]{type}, (p, m, args) -> {
                    // Each entry is the method name, plus a space and the first argument when that
                    // argument is a String; a call monitorEvent("lebian_errorcode", ...) is logged
                    // as "monitorEvent lebian_errorcode".
                    calls.add(m.getName() + (args != null && args.length > 0 && args[0] instanceof String ? " " + args[0] : ""));
                    // Null is returned for every method, which Java's Proxy turns into a
                    // NullPointerException for any method with a primitive return type, so only
                    // void or object-returning methods can be recorded this way.
                    return null;
                })));
    }

    @Test
    public void batteryComesFromTheBatteryBroadcast() {
        // Level 30 on scale 50 is expected back as 60, a percentage of the scale read from the
        // sticky ACTION_BATTERY_CHANGED intent.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 50);
        activity.sendStickyBroadcast(battery);
        assertEquals(60, MainActivity.getSystemBattery());
    }

    @Test
    public void signalLevelsLocationAndMacComeFromTheDevice() {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // An RSSI of -50 dBm is expected to come out as signal level 4.
        shadowOf(info).setRssi(-50);
        shadowOf(info).setMacAddress("02:11:22:33:44:55");
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals(4, MainActivity.getWifiSignalLevel());
        assertEquals("02:11:22:33:44:55", MainActivity.getWifiMac());

        // Location is switched off and then on, so the answer must follow the LocationManager
        // setting rather than a fixed value.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        assertFalse(MainActivity.isWifiIsLocationEnabled());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        assertTrue(MainActivity.isWifiIsLocationEnabled());
        // No telephony signal is arranged, and the helper is expected to answer -1.
        assertEquals(-1, MainActivity.getTeleSignalLevel());
    }

    @Test
    public void deviceFacts() {
        // Only the shape of most values is checked: the memory text's prefix, non-negative free
        // space, an app_saves suffix matching the app_ prefix Context.getDir gives a directory
        // named saves, and a non-empty ABI.
        assertTrue(activity.getMemoryInfo().startsWith("Pss : "));
        assertTrue(MainActivity.GetFreeDiskSpace() >= 0);
        assertTrue(MainActivity.GetDir("saves").endsWith("app_saves"));
        assertFalse(MainActivity.getCpuAbi().isEmpty());
        // 35 is the SDK level this test run reports; ShareTest restores the same value after
        // lowering it.
        assertEquals(35, MainActivity.getAndroidVersion());
        assertEquals("", MainActivity.getAttributionEx());
    }

    @Test
    public void isAppInstalledAsksThePackageManager() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.other";
        // Installing through the shadow PackageManager makes exactly one extra package known, so
        // the second name tests the not-installed branch.
        shadowOf(activity.getPackageManager()).installPackage(info);
        assertTrue(MainActivity.isAppInstalled("com.example.other"));
        assertFalse(MainActivity.isAppInstalled("com.example.missing"));
    }

    @Test
    public void brightnessIsSetOnTheWindowAndSavedToSettings() throws Exception {
        // 51 on the 0–255 scale is expected as 51 / 255 = 0.2 in the window's screenBrightness,
        // while saveBrightness writes its value unchanged into Settings.System.
        MainActivity.setBrightness(51);
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        MainActivity.saveBrightness(200);
        assertEquals(200, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void notchFromTheDisplayCutout() {
        // Before a cutout is set the default display has none, so both helpers report no notch and
        // a height of 0.
        assertFalse(MainActivity.hasNotchInScreen());
        assertEquals(0, MainActivity.getNotchHeight());
        // The cutout's top safe inset of 80 px is what getNotchHeight is expected to return; its
        // bounding rectangle covers the top 80 px between x 400 and 680.
        DisplayCutout cutout = new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 680, 80), null, null);
        ShadowDisplay.getDefaultDisplay();
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setDisplayCutout(cutout);
        assertTrue(MainActivity.hasNotchInScreen());
        assertEquals(80, MainActivity.getNotchHeight());
    }

    @Test
    public void screenSizeFollowsRotationOnceListening() {
        // Width is 0 until a configuration listener is set, so the size is tracked only while a
        // listener is present.
        assertEquals(0, MainActivity.getScreenSize().width);
        AtomicInteger changes = new AtomicInteger();
        activity.setOnConfigurationChangedListener(changes::incrementAndGet);
        int width = MainActivity.getScreenSize().width;
        int height = MainActivity.getScreenSize().height;
        assertNotEquals(0, width);
        // Switching the qualifiers to landscape and pushing the new configuration through the
        // controller must deliver exactly one change, after which the old height becomes the new
        // width.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        assertEquals(1, changes.get());
        assertEquals(height, MainActivity.getScreenSize().width);
        // Clearing the listener drops the tracked size back to 0.
        activity.setOnConfigurationChangedListener(null);
        assertEquals(0, MainActivity.getScreenSize().width);
    }

    @Test
    public void shakeReachesTheListenerUntilItIsCleared() throws Exception {
        AtomicInteger shakes = new AtomicInteger();
        activity.setShakeListener(shakes::incrementAndGet);
        // Device.shake feeds the activity's shake detection, and the first shake must reach the
        // listener exactly once.
        Device.shake(activity);
        assertEquals(1, shakes.get());
        activity.setShakeListener(null);
        // The next shake comes a second later, and with the listener cleared the count must stay
        // at 1.
        Thread.sleep(1000);
        Device.shake(activity);
        assertEquals(1, shakes.get());
    }

    @Test
    public void calendarEventsAreAddedFoundOpenedAndDeleted() {
        // Times go in as seconds and 0 means the event was added; the second event, with an empty
        // description, lets the later delete be checked for removing only the matching one.
        assertEquals(0, MainActivity.addEventToCalendar("Raid", "Hall", 1700000000L, 1700003600L, 10, "boss"));
        assertEquals(0, MainActivity.addEventToCalendar("Duel", "Arena", 1700100000L, 1700103600L, 5, ""));
        assertTrue(MainActivity.isCalendarEventExists("Raid", "Hall", 1700000000L, 1700003600L));
        // A start time one second off must not match, which shows the exact start time takes part
        // in the lookup.
        assertFalse(MainActivity.isCalendarEventExists("Raid", "Hall", 1700000001L, 1700003600L));

        MainActivity.openCalendarEvent("Raid", "Hall", 1700000000L, 1700003600L);
        // openCalendarEvent is expected to start an ACTION_VIEW on the event's row under
        // CalendarContract.Events.CONTENT_URI, with the begin time in milliseconds: 1700000000 s
        // becomes 1700000000000 ms.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getData().toString().startsWith(CalendarContract.Events.CONTENT_URI + "/"));
        assertEquals(1700000000000L, opened.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));

        MainActivity.deleteCalendarEvent("Raid", "Hall", 1700000000L, 1700003600L);
        assertFalse(MainActivity.isCalendarEventExists("Raid", "Hall", 1700000000L, 1700003600L));
        assertTrue(MainActivity.isCalendarEventExists("Duel", "Arena", 1700100000L, 1700103600L));
    }

    @Test
    public void showDialogShowsItsTexts() {
        // Null listeners are passed for both buttons; only the dialog's visibility and button
        // texts are checked.
        MainActivity.ShowDialog("Update", "A new version is out", "OK", null, "Later", null);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("OK", dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void sendToUnityReachesTheScene() {
        // SendToUnity's effect is observed as printed text, so System.out is redirected to a
        // buffer; the finally restores it even if the call throws, so later output still goes to
        // the console.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            SDKUtil.SendToUnity("OnLogin", "{\"ok\":1}");
        } finally {
            System.setOut(out);
        }
        // The printed line holds the object path SDK Root, the method name and the JSON message
        // separated by spaces, and trim removes the trailing newline.
        assertEquals("UnitySendMessage SDK Root OnLogin {\"ok\":1}", printed.toString().trim());
    }

    @Test
    public void lebianErrorBroadcastIsMonitoredAndLogged() {
        record(IRocketCnApi.class);
        MainActivity.OpenRegisterReceiver();
        // Idling the main looper delivers the broadcast to the receiver registered by
        // OpenRegisterReceiver, which is expected to report it first through monitorEvent and then
        // through onEvent.
        activity.sendBroadcast(new Intent("lebian.error.action").putExtra("lb_error_id", 7).putExtra("lb_error_msg", "bad"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("monitorEvent lebian_errorcode", "onEvent LebianErrorCode"), calls);
    }

    @Test
    public void msaaCrashAndQuit() {
        assertEquals(0, MainActivity.getMSAALevel());
        // testCrash must fail with a NullPointerException, and quit must kill the current process,
        // which ShadowProcess records instead of ending the test JVM.
        assertThrows(NullPointerException.class, MainActivity::testCrash);
        MainActivity.quit();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void lifecycleCallsReachTheSdk() {
        record(IRocketCnApi.class);
        record(IDeeplinkService.class);
        record(IShareService.class);
        // The expected list fixes the order across the three recorded services: the new intent
        // gives handleIntent then parseNewIntent, the activity result gives
        // handleShareResultOnActivityResult, and the permission result gives
        // dispatchPermissionResult then onRequestPermissionsResult.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("h1game://open")));
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(2, new String[]{"android.permission.CAMERA"}, new int[]{0});
        assertEquals(List.of("handleIntent", "parseNewIntent", "handleShareResultOnActivityResult",
                "dispatchPermissionResult", "onRequestPermissionsResult"), calls);
    }
}
