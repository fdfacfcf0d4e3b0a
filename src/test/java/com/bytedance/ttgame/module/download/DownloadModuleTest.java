/*
 * Exercises the "download" bridge tunnel through GBridgeManager.call in the same way Unity calls
 * it. Tasks are obtained from a JSON configInfo whose URL points at StandInServer's /download/
 * path, then subscribed and started. Each bridge call asserts code 0. Task events are read back
 * from System.out lines that carry the OnBridgeEvent prefix. await idles the main looper in 10 ms
 * steps until an event with the wanted name appears. events and names reparse the whole captured
 * buffer every time, so tests call unity.reset() whenever events from earlier in the test must not
 * match. setUp builds MainActivity, captures output and makes Wi-Fi the active network, and
 * tearDown restores System.out.
 */
package com.bytedance.ttgame.module.download;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bytedance.ttgame.core.CacheService;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.module.download.notification.NotificationService;
import com.elderex.h1game.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import standin.Connectivity;
import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The downloader bridge module, called as Unity calls it, against the stand-in file server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadModuleTest {
    /**
     * Everything the SDK prints during a test. Nothing empties it except explicit unity.reset()
     * calls.
     */
    private final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    private PrintStream out;
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        out = System.out;
        System.setOut(new PrintStream(unity, true));
        // Wi-Fi is the default, so onlyWifi tasks are held back only in the tests that switch to
        // mobile.
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        System.setOut(out);
    }

    @Test
    public void singleTaskDownloadsReportsAndDeletes() throws Exception {
        String id = obtain(config("pack_b.txt"));
        call("downloader_subscribe", task(id));
        call("downloader_start", task(id));
        // The predicate accepts any event, so this returns the first onSuccess for the task.
        JSONObject success = await(id, "onSuccess", e -> true);
        List<String> names = names(id);
        // indexOf gives first occurrences, so this checks that the first onStart comes before the
        // first onProgress, which comes before the first onSuccess.
        assertTrue(names.indexOf("onStart") < names.indexOf("onProgress"));
        assertTrue(names.indexOf("onProgress") < names.indexOf("onSuccess"));
        // downloadedFilePath names a directory; the file keeps its URL name inside it.
        File file = new File(success.getString("downloadedFilePath"), "pack_b.txt");
        assertArrayEquals(served("pack_b.txt"), Files.readAllBytes(file.toPath()));

        // The query result arrives as a JSON string in data, hence the second parse.
        JSONObject query = new JSONObject(call("downloader_queryDownloadInfo", task(id)).getString("data"));
        assertEquals(2, query.getInt("statusCode"));
        assertEquals(1248, query.getLong("downloadedSize"));

        // With deleteFile true the file is removed as well. The query then answers "{}", the same
        // answer an unknown task id gets.
        call("downloader_delete", task(id).put("deleteFile", true));
        await(id, "onDelete", e -> true);
        assertFalse(file.exists());
        assertEquals("{}", call("downloader_queryDownloadInfo", task(id)).getString("data"));
    }

    @Test
    public void pauseThenStartResumesWhereItStopped() throws Exception {
        String id = obtain(config("pack_a.txt"));
        call("downloader_subscribe", task(id));
        // Capping the speed before start keeps the download slow enough for the pause to land
        // part-way through.
        call("downloader_setThrottleNetSpeed", task(id).put("throttleNetSpeed", 1500));
        call("downloader_start", task(id));
        await(id, "onProgress", e -> true);
        call("downloader_pause", task(id));
        long pausedAt = await(id, "onPause", e -> true).getLong("downloadedSize");
        // A paused size strictly between 0 and 4160 shows the pause came mid-file.
        assertTrue(pausedAt > 0 && pausedAt < 4160);

        // Clears earlier events so the awaits and events(id) below see only the resumed run.
        unity.reset();
        call("downloader_start", task(id));
        await(id, "onStart", e -> true);
        // lifting the limit while it runs finishes the remaining 4 KB at once, not in 3 s
        long lifted = System.currentTimeMillis();
        call("downloader_setThrottleNetSpeed", task(id).put("throttleNetSpeed", 0));
        JSONObject success = await(id, "onSuccess", e -> true);
        // Success within two seconds of lifting the cap shows that a cap of 0 takes effect on a
        // running task.
        assertTrue(System.currentTimeMillis() - lifted < 2000);
        // Every event after the restart reports at least the paused size, so the transfer
        // continued rather than starting again from zero.
        for (JSONObject event : events(id)) {
            assertTrue(event.getLong("downloadedSize") >= pausedAt);
        }
        assertTrue(events(id).get(0).getLong("downloadedSize") >= pausedAt);
        assertArrayEquals(served("pack_a.txt"), Files.readAllBytes(new File(success.getString("downloadedFilePath"), "pack_a.txt").toPath()));
    }

    @Test
    public void taskCountMaxIsClampedTo1Through20() throws Exception {
        // Each pair is {requested, expected}: 50 is capped to 20, 0 is raised to 1, and 3 is kept
        // as is.
        int[][] cases = {{50, 20}, {0, 1}, {3, 3}};
        for (int[] c : cases) {
            call("downloader_setDownloadingTaskCountMax", new JSONObject().put("maxTaskCount", c[0]));
            assertEquals(c[1], call("downloader_getDownloadingTaskCountMax", new JSONObject()).getInt("data"));
        }
    }

    @Test
    public void wrongMd5AndMissingFileFailWithTheMappedError() throws Exception {
        // The task's md5Value must disagree with the served file, so it is expected to fail after
        // downloading.
        String md5 = obtain(config("pack_c.txt").put("md5Value", "00000000000000000000000000000000"));
        // retryCount 0 makes the missing file fail on the first attempt instead of being retried.
        String missing = obtain(config("missing.txt").put("retryCount", 0));
        // Both tasks are started before any wait, so they run at the same time.
        for (String id : new String[]{md5, missing}) {
            call("downloader_subscribe", task(id));
            call("downloader_start", task(id));
        }
        JSONObject md5Error = await(md5, "onFailed", e -> true).getJSONObject("error");
        assertEquals(-368900, md5Error.getInt("code"));
        assertEquals(1034, md5Error.getInt("extraErrorCode"));
        JSONObject missingEvent = await(missing, "onFailed", e -> true);
        assertEquals(3, missingEvent.getInt("statusCode"));
        assertEquals(1004, missingEvent.getJSONObject("error").getInt("extraErrorCode"));
        assertEquals("{}", call("downloader_queryDownloadInfo", task("unknown")).getString("data"));
    }

    @Test
    public void multiTaskRunsTwoAtATimeAndShowsItsNotification() throws Exception {
        ((CacheService) ModuleManager.INSTANCE.getService(ICacheService.class)).updateRemoteConfig(
                new JSONObject().put("gsdk_download_config", new JSONObject().put("download_multi_task_count", 2)));
        // The remote config is updated before the multi task is obtained, limiting it to two files
        // downloading at once.
        String id = obtainMulti(new JSONObject().put("showNotification", true).put("notificationName", "Packs"),
                config("pack_a.txt"), config("pack_b.txt"), config("pack_c.txt"));
        call("downloader_subscribe", task(id));
        call("downloader_multiSubscribe", task(id));
        call("downloader_start", task(id));
        JSONObject success = await(id, "onMultiSuccess", e -> true);
        assertEquals(3, success.getInt("downloadedFilesCount"));
        assertEquals(3, success.getInt("totalFilesCount"));
        // A null id gathers events from every task, since onStart and onSuccess come from the
        // child tasks while onMultiStart belongs to the multi task.
        List<String> names = names(null);
        assertEquals("onMultiStart", names.get(0));
        List<Integer> starts = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).equals("onStart")) {
                starts.add(i);
            }
        }
        assertEquals(names.toString(), 3, starts.size());
        // With only two slots, the third onStart must come after the first onSuccess: the third
        // file waits until one finishes.
        assertTrue(names.toString(), starts.get(2) > names.indexOf("onSuccess"));

        // The notification id is the task id parsed as an int, so this relies on the id being
        // numeric.
        Notification notification = shadowOf(notifications()).getNotification(Integer.parseInt(id));
        assertEquals("Packs", shadowOf(notification).getContentTitle().toString());
        assertEquals("Downloaded 3/3", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void failingFileFailsTheMultiTaskAndTheResumeButtonRestartsIt() throws Exception {
        String id = obtainMulti(new JSONObject().put("showNotification", true).put("notificationName", "Fail"),
                config("pack_b.txt"), config("missing.txt").put("retryCount", 0));
        call("downloader_multiSubscribe", task(id));
        call("downloader_start", task(id));
        JSONObject failed = await(id, "onMultiFailed", e -> true).getJSONObject("failedStatusInfo");
        assertEquals(1004, failed.getJSONObject("error").getInt("extraErrorCode"));
        // Pausing after the failure gives the multi task a paused state, and the notification then
        // carries the resume action read below.
        call("downloader_pause", task(id));
        await(id, "onMultiPause", e -> true);

        // Clears the onMultiStart of the first run so the await below can only match the restart.
        unity.reset();
        Notification paused = shadowOf(notifications()).getNotification(Integer.parseInt(id));
        // getSavedIntent returns the intent inside the first action's PendingIntent. Delivering it
        // to NotificationService does what tapping the button would do.
        Intent button = shadowOf(paused.actions[0].actionIntent).getSavedIntent();
        Robolectric.buildService(NotificationService.class, button).create().startCommand(0, 1);
        await(id, "onMultiStart", e -> true);
    }

    @Test
    public void wifiOnlyTaskWaitsForWifiAndAutoResumeRestartsIt() throws Exception {
        // On mobile data the onlyWifi file fails with 1013 instead of downloading.
        network(ConnectivityManager.TYPE_MOBILE);
        String id = obtainMulti(new JSONObject().put("autoResume", true), config("pack_c.txt").put("onlyWifi", true));
        call("downloader_multiSubscribe", task(id));
        call("downloader_start", task(id));
        JSONObject failed = await(id, "onMultiFailed", e -> true).getJSONObject("failedStatusInfo");
        assertEquals(1013, failed.getJSONObject("error").getInt("extraErrorCode"));

        network(ConnectivityManager.TYPE_WIFI);
        // The connectivity broadcast, once Wi-Fi is active again, is what lets autoResume restart
        // the multi task.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(1, await(id, "onMultiSuccess", e -> true).getInt("downloadedFilesCount"));
    }

    @Test
    public void wifiOnlySingleTaskWithAutoResumeResumesOnWifi() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        String id = obtain(config("pack_c.txt").put("onlyWifi", true).put("autoResume", true).put("taskKey", "auto"));
        call("downloader_subscribe", task(id));
        call("downloader_start", task(id));
        assertEquals(1013, await(id, "onFailed", e -> true).getJSONObject("error").getInt("extraErrorCode"));
        // The single-task path resumes on a change made through Connectivity.change, not on a
        // connectivity broadcast.
        Connectivity.change("wifi");
        await(id, "onSuccess", e -> true);
    }

    private void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a connected one of the given type, the value the
        // download module's network checks read.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static JSONObject config(String file) throws Exception {
        // The URL points at StandInServer's port, so the file is served under the /download/ path.
        return new JSONObject().put("URL", "http://127.0.0.1:" + StandInServer.port() + "/download/" + file);
    }

    private static JSONObject task(String id) throws Exception {
        return new JSONObject().put("taskId", id);
    }

    private static byte[] served(String file) throws Exception {
        // The bytes the server sends for that file, used to check the downloaded copy byte for
        // byte.
        return Files.readAllBytes(StandInServer.dataDir().resolve("download").resolve(file));
    }

    private static JSONObject call(String callName, JSONObject params) throws Exception {
        JSONObject answer = new JSONObject(GBridgeManager.call("download", callName, params.toString()));
        // The whole answer is the assertion message, so a nonzero code shows the module's error
        // text.
        assertEquals(answer.toString(), 0, answer.getInt("code"));
        return answer;
    }

    /**
     * The data field of the answer is the new task's id, which every later call passes as taskId.
     */
    private static String obtain(JSONObject configInfo) throws Exception {
        return call("downloader_obtainDownloadTask", new JSONObject().put("configInfo", configInfo)).getString("data");
    }

    private static String obtainMulti(JSONObject multiConfig, JSONObject... configInfos) throws Exception {
        JSONArray array = new JSONArray();
        for (JSONObject configInfo : configInfos) {
            array.put(new JSONObject().put("configInfo", configInfo));
        }
        // put adds configInfos to the multiConfig passed in, so that object is changed by the
        // call.
        return call("downloader_obtainDownloadMultiTask", new JSONObject().put("multiConfig", multiConfig.put("configInfos", array)))
                .getString("data");
    }

    /** The data of the events sent to Unity so far, for the task id (all tasks for null). */
    private List<JSONObject> events(String id) throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (String line : unity.toString().split("\n")) {
            if (line.startsWith("UnitySendMessage GBridge OnBridgeEvent ")) {
                // optString gives "" for events without a taskId, so those events are left out
                // whenever an id is given.
                JSONObject data = new JSONObject(line.substring("UnitySendMessage GBridge OnBridgeEvent ".length())).getJSONObject("data");
                if (id == null || id.equals(data.optString("taskId"))) {
                    events.add(data);
                }
            }
        }
        return events;
    }

    private List<String> names(String id) throws Exception {
        List<String> names = new ArrayList<>();
        for (JSONObject event : events(id)) {
            names.add(event.getString("eventName"));
        }
        return names;
    }

    /** Runs the main looper until the task sends the event. */
    private JSONObject await(String id, String eventName, Predicate<JSONObject> match) throws Exception {
        // The 15-second limit covers throttled and multi-file downloads.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // idleFor also moves the looper clock forward 10 ms, so delayed posts run and not only
            // pending ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            for (JSONObject event : events(id)) {
                if (eventName.equals(event.getString("eventName")) && match.test(event)) {
                    return event;
                }
            }
            Thread.sleep(10);
        }
        // The names list in the message shows which events the task did send.
        throw new AssertionError("no " + eventName + " for " + id + " in " + names(id));
    }
}
