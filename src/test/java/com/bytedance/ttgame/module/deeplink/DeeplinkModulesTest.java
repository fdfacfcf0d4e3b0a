/*
 * Drives the deeplink, QR-scan, privacy-consent and push file provider modules through a
 * Robolectric-built MainActivity and the GBridge tunnels. Each test checks one of three outputs:
 * what reaches a recorded DeeplinkCallback, which bridge events the SDK prints to standard out, or
 * what the content provider answers. setUp starts StandInServer, installs Device, redirects
 * System.out into a buffer, builds the activity and registers a callback that appends one string
 * per call. Tests then compare that list or parse printed events with awaitEvent. tearDown
 * restores System.out and puts CameraStandIn.backCamera back to "back", so a camera change made in
 * one test does not carry into the next.
 */
package com.bytedance.ttgame.module.deeplink;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.module.deeplink.api.IDeeplinkService;
import com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback;
import com.bytedance.ttgame.module.push.fileprovider.BtdPushFileProvider;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.elderex.h1game.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.CameraStandIn;
import standin.DeeplinkStandIn;
import standin.Device;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deeplink, QR scan, privacy consent and the push file provider, as the SDK's start joins them. */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkModulesTest {
    /**
     * Tunnel names passed as the first argument of GBridgeManager.call for the scanner and privacy
     * modules.
     */
    private static final String QR_TUNNEL = "qrcode";
    private static final String PRIVACY_TUNNEL = "privacy";

    /**
     * Receives everything printed while a test runs. awaitEvent scans it line by line and empties
     * it after each match.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Holds one entry per callback in arrival order. Tests compare it with List.of, so both the
     * count and the order must match exactly.
     */
    private final List<String> deeplinks = Collections.synchronizedList(new ArrayList<>());
    /**
     * The real standard output, kept so tearDown can put it back.
     */
    private PrintStream out;
    private ActivityController<MainActivity> controller;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Both run before the activity is built, so the SDK start inside setup() already finds the
        // server and the device in place.
        StandInServer.start();
        Device.install();
        out = System.out;
        // Autoflush is on, so each line the SDK prints lands in the buffer at once and awaitEvent
        // can see it while polling.
        System.setOut(new PrintStream(printed, true));
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The callback is registered only after setup(), so anything the SDK handled during start
        // is not in the list.
        RocketCn.getInstance().getComponent(IDeeplinkService.class).initDeeplinkCallback(new DeeplinkCallback() {
            @Override
            public void dealWithSchema(String schema) {
                deeplinks.add("schema " + schema);
            }

            @Override
            public void dealWithClipboard(boolean isClipboardSchema, String content) {
                deeplinks.add("clipboard " + isClipboardSchema + " " + content);
            }
        });
    }

    @After
    public void tearDown() {
        System.setOut(out);
        // Restores the camera value that scanErrorsCarryTheirCodeAndString changes to "none" and
        // "busy".
        CameraStandIn.backCamera = "back";
    }

    /** The data of the first bridge event of that name, waiting up to five seconds for it. */
    private JSONObject awaitEvent(String event) throws Exception {
        // The deadline is five seconds from the call. Each loop pass idles the main looper,
        // rescans the whole buffer, then sleeps 10 ms.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Runs any work posted to the main thread, since some bridge events are only printed
            // from there.
            shadowOf(Looper.getMainLooper()).idle();
            for (String line : printed.toString(StandardCharsets.UTF_8).split("\n")) {
                if (line.startsWith("UnitySendMessage GBridge OnBridgeEvent ")) {
                    // 39 is the length of the prefix "UnitySendMessage GBridge OnBridgeEvent " (16
                    // + 1 + 7 + 1 + 13 + 1), so the remainder is the JSON message.
                    JSONObject message = new JSONObject(line.substring(39));
                    if (message.getString("event").equals(event)) {
                        // Clearing the buffer stops a later wait for the same event name from
                        // finding this one again. It also drops every other line printed so far.
                        printed.reset();
                        return message.getJSONObject("data");
                    }
                }
            }
            Thread.sleep(10);
        }
        // The message includes what was printed, to show which events did arrive.
        throw new AssertionError("no event " + event + " in " + printed);
    }

    private void view(String uri) {
        // newIntent hands the VIEW intent to the already running activity, which is the path the
        // deeplink module watches.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    @Test
    public void newIntentOfConfiguredSchemeAndHostReachesDealWithSchema() {
        // Only this link has both the configured scheme h1game and the host deeplink. The next
        // link has the wrong scheme and the one after it the wrong host, so exactly one entry is
        // expected.
        view("h1game://deeplink/path?x=1");
        view("other://deeplink/path?x=1");
        view("h1game://elsewhere/path");
        assertEquals(List.of("schema h1game://deeplink/path?x=1"), deeplinks);
    }

    @Test
    public void forbiddenAndDeeplinkActivityListsAreHonoured() throws Exception {
        // The component is a proxy. Unwrapping it lets the test call onInit directly with its own
        // config, replacing the one from start.
        DeeplinkService service = (DeeplinkService) ((Proxy__DeeplinkService) RocketCn.getInstance()
                .getComponent(IDeeplinkService.class)).getProxy();
        String main = MainActivity.class.getName();
        // With MainActivity on the forbidden list, link a is dropped.
        service.onInit(app, SdkConfig.parse("{\"deeplink\":{\"schemeList\":[\"h1game\"],\"hostList\":[\"deeplink\"],"
                + "\"forbiddenActivityList\":[\"" + main + "\"]}}"));
        view("h1game://deeplink/a");
        // The deeplink activity list names only another activity, so link b is dropped as well.
        service.onInit(app, SdkConfig.parse("{\"deeplink\":{\"schemeList\":[\"h1game\"],\"hostList\":[\"deeplink\"],"
                + "\"deepLinkActivityList\":[\"some.OtherActivity\"]}}"));
        view("h1game://deeplink/b");
        // Once MainActivity is on the deeplink activity list, link c passes and is the only entry
        // recorded.
        service.onInit(app, SdkConfig.parse("{\"deeplink\":{\"schemeList\":[\"h1game\"],\"hostList\":[\"deeplink\"],"
                + "\"deepLinkActivityList\":[\"" + main + "\"]}}"));
        view("h1game://deeplink/c");
        assertEquals(List.of("schema h1game://deeplink/c"), deeplinks);
    }

    @Test
    public void checkSchemeHandsClipboardTextToDealWithClipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The no-argument checkScheme reads this system clipboard. It reports true with the text
        // because the text is a configured link. The overload given "hello" reports false with
        // that text.
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "h1game://deeplink/invite?code=7"));
        IDeeplinkService deeplink = RocketCn.getInstance().getComponent(IDeeplinkService.class);
        deeplink.checkScheme();
        deeplink.checkScheme(ClipData.newPlainText("text", "hello"));
        assertEquals(List.of("clipboard true h1game://deeplink/invite?code=7", "clipboard false hello"), deeplinks);
    }

    @Test
    public void reportLaunchLogPostsTheLaunchLogButNotForOpaqueUris() throws Exception {
        // Cleared so that posts from earlier tests are not counted.
        DeeplinkStandIn.LAUNCH_LOGS.clear();
        IDeeplinkService deeplink = RocketCn.getInstance().getComponent(IDeeplinkService.class);
        // A mailto URI is opaque, so this call must post nothing. Only the second call should
        // produce a log.
        deeplink.reportLaunchLog(Uri.parse("mailto:someone"), "mail");
        deeplink.reportLaunchLog(Uri.parse("h1game://deeplink/launch"), "push");
        // The post is asynchronous, so the loop waits up to five seconds for the first one.
        long end = System.currentTimeMillis() + 5000;
        while (DeeplinkStandIn.LAUNCH_LOGS.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The extra 50 ms gives an unexpected second post time to arrive, so the size check would
        // catch it.
        Thread.sleep(50);
        assertEquals(1, DeeplinkStandIn.LAUNCH_LOGS.size());
        JSONObject log = new JSONObject(DeeplinkStandIn.LAUNCH_LOGS.get(0));
        assertEquals("deeplink", log.getString("scene"));
        assertEquals("h1game://deeplink/launch", log.getString("uri"));
        assertEquals("push", log.getString("refer"));
    }

    /** Runs the scanner activity the request started, answering its camera permission request. */
    private void openScanner(boolean grant) {
        // Polls the application's started-activity queue, idling the main looper between reads
        // until an intent with a component shows up or five seconds pass.
        Intent started = null;
        long end = System.currentTimeMillis() + 5000;
        // skips the permission request that an earlier scanner started
        while ((started == null || started.getComponent() == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        // Builds the permission activity from the intent the scan request started, so it receives
        // the same extras.
        android.app.Activity scanner = Robolectric.buildActivity(
                com.bytedance.ttgame.module.qrcode.RequestPermissionActivity.class, started).setup().get();
        // 1001 has to be the request code the activity asked with. 0 and -1 are Android's
        // PERMISSION_GRANTED and PERMISSION_DENIED.
        scanner.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA}, new int[]{grant ? 0 : -1});
    }

    @Test
    public void requestScanQRCodeSendsTheTextOfTheCameraPicture() throws Exception {
        GBridgeManager.call(QR_TUNNEL, "requestScanQRCode", "{}");
        openScanner(true);
        // With permission granted and the default back camera, the scan result carries the decoded
        // text of the camera picture.
        assertEquals("https://example.com/gsdk/qr?id=42", awaitEvent("scanQRCodeResult").getString("result"));
    }

    @Test
    public void scanErrorsCarryTheirCodeAndString() throws Exception {
        GBridgeManager.call(QR_TUNNEL, "requestScanQRCode", "{}");
        openScanner(false);
        JSONObject denied = awaitEvent("scanQRCodeResult");
        // A refused camera permission yields this code together with the module's
        // permission-denied string.
        assertEquals(-340002, denied.getInt("code"));
        assertEquals(app.getString(com.bytedance.ttgame.module.qrcode.R.string.gsdk_qrcode_permission_denied), denied.getString("message"));

        // Both "none" and "busy" camera states are expected to produce the same camera-unavailable
        // code and message.
        for (String camera : new String[]{"none", "busy"}) {
            CameraStandIn.backCamera = camera;
            GBridgeManager.call(QR_TUNNEL, "requestScanQRCode", "{}");
            openScanner(true);
            JSONObject unavailable = awaitEvent("scanQRCodeResult");
            assertEquals(-340004, unavailable.getInt("code"));
            assertEquals(app.getString(com.bytedance.ttgame.module.qrcode.R.string.gsdk_qrcode_camera_unavailable), unavailable.getString("message"));
        }

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the request fails before any scanner opens, so openScanner is not
        // called here.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GBridgeManager.call(QR_TUNNEL, "requestScanQRCode", "{}");
        JSONObject offline = awaitEvent("scanQRCodeResult");
        assertEquals(-340001, offline.getInt("code"));
        assertEquals(app.getString(com.bytedance.ttgame.module.qrcode.R.string.gsdk_account_network_error), offline.getString("message"));

        // The network is still null at this point. Expecting the ABI code rather than the network
        // code shows that the ABI check runs first.
        ShadowBuild.setSupportedAbis(new String[]{"x86_64"});
        GBridgeManager.call(QR_TUNNEL, "requestScanQRCode", "{}");
        JSONObject abi = awaitEvent("scanQRCodeResult");
        assertEquals(-340003, abi.getInt("code"));
        assertEquals(app.getString(com.bytedance.ttgame.module.qrcode.R.string.gsdk_qrcode_abi_not_support), abi.getString("message"));
    }

    private String dialogText() {
        // The privacy dialog is taken to be the most recent dialog shown and must be an
        // AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void privacyConsentIsAskedRememberedAndReset() throws Exception {
        // Shows the dialog with the module's default privacy text. Idling the looper lets it
        // appear.
        GBridgeManager.call(PRIVACY_TUNNEL, "requestShowPrivacy", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(com.bytedance.ttgame.module.compliance.impl.privacy.R.string.gsdk_privacy_content), dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button reports hasAgree true, and the synchronous check then answers data
        // true.
        assertTrue(awaitEvent("requestShowPrivacyResult").getBoolean("hasAgree"));
        assertEquals("{\"code\":0,\"data\":true}", GBridgeManager.call(PRIVACY_TUNNEL, "requestCheckHasAgreePrivacy", "{}"));

        // Resetting clears the stored consent, so the check answers false again.
        GBridgeManager.call(PRIVACY_TUNNEL, "resetPrivacyProtectionConsent", "{}");
        assertEquals("{\"code\":0,\"data\":false}", GBridgeManager.call(PRIVACY_TUNNEL, "requestCheckHasAgreePrivacy", "{}"));

        // The dialog text comes from the content parameter instead of the string resource.
        GBridgeManager.call(PRIVACY_TUNNEL, "requestShowPrivacyWithContent", "{\"content\":\"Read the terms\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Read the terms", dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button reports false, and consent stays false.
        assertFalse(awaitEvent("requestShowPrivacyResult").getBoolean("hasAgree"));
        assertEquals("{\"code\":0,\"data\":false}", GBridgeManager.call(PRIVACY_TUNNEL, "requestCheckHasAgreePrivacy", "{}"));
    }

    @Test
    public void pushFileProviderGivesContentUriForFilesUnderItsPaths() throws Exception {
        // The file lives under filesDir/push and has a space in its name, to test encoding.
        File file = new File(app.getFilesDir(), "push/icons/a b.png");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "img".getBytes(StandardCharsets.UTF_8));
        Uri uri = BtdPushFileProvider.Companion.getFileUri(app, file);
        // Worked example: filesDir/push/icons/a b.png maps to the btd_push_files root plus
        // icons/a%20b.png, with the space percent-encoded.
        assertEquals("content://com.elderex.h1game.btdpushfileprovider/btd_push_files/icons/a%20b.png", uri.toString());
        // The query's first column is the display name and its second the size. The size is 3
        // because the file holds the three bytes "img".
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("a b.png", cursor.getString(0));
            assertEquals(3, cursor.getLong(1));
        }
        // A file outside the provider's configured paths gets no URI; it throws
        // IllegalArgumentException instead.
        assertThrows(IllegalArgumentException.class,
                () -> BtdPushFileProvider.Companion.getFileUri(app, new File(app.getFilesDir(), "other.txt")));
    }
}
