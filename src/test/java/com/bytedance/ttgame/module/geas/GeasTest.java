/*
 * Exercises the geas bridge module's UDP probing through GBridgeManager.call against
 * StandInServer, and reads results only from the outcome lines logged under the gsdk_geas tag.
 * Scene 1 is the scene test, started by startUDPSceneTest and ended by endUDPSceneTest. The test
 * that reads scenes 0 and 2 makes no bridge call before reading them. Some tests point
 * standin.data at other data for a single run and clear it in finally, and the remote-settings
 * test changes GeasSettings through the cache service and then puts settings back. Every wait is a
 * poll capped at 10 s, so a missing outcome fails an assertion instead of hanging.
 */
package com.bytedance.ttgame.module.geas;

import com.bytedance.ttgame.core.CacheService;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import gsdk.impl.geas.DEFAULT.GeasSettings;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GeasTest {
    @BeforeClass
    public static void servers() throws Exception {
        // Started once for the class. Probe targets are identified by ports relative to
        // StandInServer.port().
        StandInServer.start();
    }

    /** The outcomes GeasLog has logged so far, as JSON, waiting up to 10 s for at least count of the scene. */
    private static List<JSONObject> outcomes(int scene, int count) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        // The list is rebuilt from the whole log on each pass, so it counts every matching outcome
        // so far, not only new ones. With count 0, the first pass already meets the check and the
        // method returns without waiting. After 10 s it returns whatever it has, even if that is
        // short of count.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            found.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("gsdk_geas")) {
                int at = item.msg.indexOf(" outcome: ");
                if (at > 0) {
                    // at + 10 skips the 10 characters of " outcome: " and leaves the JSON that
                    // follows. The at > 0 check passes over lines that lack the marker.
                    JSONObject outcome = new JSONObject(item.msg.substring(at + 10));
                    if (outcome.getInt("scene") == scene) {
                        found.add(outcome);
                    }
                }
            }
            if (found.size() >= count) {
                break;
            }
        }
        return found;
    }

    @Test
    public void sceneTestProbesEachTargetAndReportsWhatCameBack() throws Exception {
        // Initialises the probes and sets the extra params before the start, so the outcomes of
        // battle b42 carry room r7 in extra.
        GBridgeManager.call("geas", "initAndStartUDPCommonTest", "{}");
        GBridgeManager.call("geas", "setExtraParams", "{\"param\":{\"room\":\"r7\"}}");
        GBridgeManager.call("geas", "startUDPSceneTest", "{\"ip\":\"127.0.0.1\",\"battleID\":\"b42\"}");
        // Waits for two scene-1 outcomes, one per probe target, each with 5 packets sent.
        List<JSONObject> game = outcomes(1, 2);
        assertEquals(2, game.size());
        for (JSONObject outcome : game) {
            assertEquals("b42", outcome.getString("tag"));
            assertEquals("127.0.0.1", outcome.getString("address"));
            assertEquals("r7", outcome.getJSONObject("extra").getString("room"));
            assertEquals(5, outcome.getInt("sent"));
            // The echo target answers every packet; the other target is silent, so all are lost.
            int expectedLost = outcome.getString("target").endsWith(":" + (StandInServer.port() + 1)) ? 0 : 5;
            assertEquals(expectedLost, outcome.getInt("lost"));
        }
        GBridgeManager.call("geas", "endUDPSceneTest", "{}");
    }

    /** The receiver threads of the scene test's sessions still alive. */
    private static long sceneReceivers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("session[1@")).count();
    }

    @Test
    public void anEndedRunClosesItsSessionsAndTheNextBattleRuns() throws Exception {
        GBridgeManager.call("geas", "startUDPSceneTest", "{\"ip\":\"127.0.0.1\",\"battleID\":\"b45\"}");
        // Waits up to 10 s for a receiver thread of the scene test to exist, so the end call below
        // stops a run that already has a session open.
        for (long end = System.currentTimeMillis() + 10_000; sceneReceivers() == 0 && System.currentTimeMillis() < end; Thread.sleep(10)) {
        }
        GBridgeManager.call("geas", "endUDPSceneTest", "{}");
        // Gives the closing sessions 500 ms before their threads are counted, and none may remain.
        Thread.sleep(500);
        assertEquals(0, sceneReceivers());
        GBridgeManager.call("geas", "startUDPSceneTest", "{\"ip\":\"127.0.0.1\",\"battleID\":\"b46\"}");
        // Waits until four scene-1 outcomes are in the log, then counts those of b46 with all 5
        // packets sent. One per target shows that the new battle runs after the ended one.
        assertEquals(2, outcomes(1, 4).stream().filter(o -> o.optString("tag").equals("b46") && o.optInt("sent") == 5).count());
    }

    @Test
    public void aGameConfigWithoutASystemInfoIntervalStillProbes() throws Exception {
        Path data = Files.createTempDirectory("geas-data");
        // Only the geas-game entry's interval of 5000 is replaced with 0. The temporary folder
        // holds only this file, and standin.data points at it for this test alone.
        Files.writeString(data.resolve("geas_config.json"), StandInServer.readData("geas_config.json")
                .replace("\"geas-game\", \"system_info_interval\": 5000", "\"geas-game\", \"system_info_interval\": 0"));
        System.setProperty("standin.data", data.toString());
        try {
            GBridgeManager.call("geas", "startUDPSceneTest", "{\"ip\":\"127.0.0.1\",\"battleID\":\"b47\"}");
            long found = 0;
            // outcomes(1, 0) scans the log once per call without waiting, so this loop does the
            // waiting itself until both b47 outcomes appear.
            for (long end = System.currentTimeMillis() + 10_000; found < 2 && System.currentTimeMillis() < end; Thread.sleep(100)) {
                found = outcomes(1, 0).stream().filter(outcome -> outcome.optString("tag").equals("b47")).count();
            }
            assertEquals(2, found);
        } finally {
            System.clearProperty("standin.data");
            // The run is ended even if the assertion fails, so later tests do not find b47 still
            // probing.
            GBridgeManager.call("geas", "endUDPSceneTest", "{}");
        }
    }

    @Test
    public void aConfigServerFailureEndsTheRunWithoutACrash() throws Exception {
        // A folder that does not exist gives the config request nothing to serve. The run is
        // expected to end by logging a null code and message.
        System.setProperty("standin.data", "no-such-folder");
        try {
            GBridgeManager.call("geas", "startUDPSceneTest", "{\"ip\":\"127.0.0.1\",\"battleID\":\"b43\"}");
            boolean logged = false;
            for (long end = System.currentTimeMillis() + 10_000; !logged && System.currentTimeMillis() < end; Thread.sleep(100)) {
                logged = ShadowLog.getLogsForTag("gsdk_geas").stream().anyMatch(item -> item.msg.endsWith("getConfig: code is null,message is null"));
            }
            assertTrue(logged);
            // The check for no crash is that no log line starts with game Exception.
            assertTrue(ShadowLog.getLogsForTag("gsdk_geas").stream().noneMatch(item -> item.msg.startsWith("game Exception")));
        } finally {
            System.clearProperty("standin.data");
        }
    }

    @Test
    public void remoteSettingsSwitchTheLoopsAndSamples() throws Exception {
        CacheService cache = (CacheService) ModuleManager.INSTANCE.getService(ICacheService.class);
        // common and scene are switched off and cpu_usage and fps on, while big packet is left out
        // of the settings. The assertions below show it still reads as enabled.
        cache.updateRemoteConfig(new JSONObject("{\"gsdk_diagnosis_setting\":{\"common\":false,\"scene\":false,"
                + "\"sys_info\":{\"cpu_usage\":true,\"fps\":true}}}"));
        try {
            assertFalse(GeasSettings.isCommonEnabled());
            assertTrue(GeasSettings.isBigPacketEnabled());
            assertTrue(GeasSettings.isCpuUsageEnabled());
            assertTrue(GeasSettings.isFpsEnabled());
            // With the scene switch off, a scene run ends before it starts a session.
            GBridgeManager.call("geas", "startUDPSceneTest", "{\"ip\":\"127.0.0.1\",\"battleID\":\"b44\"}");
            // There is no outcome to wait for, so a fixed 2 s sleep gives the run time to produce
            // one if it had started.
            Thread.sleep(2000);
            assertTrue(outcomes(1, 0).stream().noneMatch(outcome -> outcome.optString("tag").equals("b44")));
        } finally {
            // Settings with an empty sys_info and no common or scene keys are written back. The
            // assertion after the finally shows that scene reads as enabled once its key is gone.
            cache.updateRemoteConfig(new JSONObject("{\"gsdk_diagnosis_setting\":{\"sys_info\":{}}}"));
        }
        assertTrue(GeasSettings.isSceneEnabled());
    }

    @Test
    public void backgroundLoopsRunFromTheStart() throws Exception {
        // get(0) throws if no scene-0 outcome was logged within 10 s. The expected received counts
        // are 3 for scene 0 and 2 for scene 2.
        JSONObject common = outcomes(0, 1).get(0);
        assertEquals(3, common.getInt("received"));
        JSONObject bigPacket = outcomes(2, 1).get(0);
        assertEquals(2, bigPacket.getInt("received"));
        assertTrue(bigPacket.getJSONObject("samples").has("system_info_per_minute"));
    }
}
