package com.bytedance.ttgame.module.rtc;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rtc.api.AudioCallback;
import com.bytedance.ttgame.module.rtc.api.RtcConfig;
import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener;
import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService;
import com.bytedance.ttgame.audio.NativeLibLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.Connectivity;
import standin.Device;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice: the game RTC and legacy RTC bridge modules, the audio route and voice translate. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VoiceTest {
    /**
     * Room config sent as a JSON string inside the JoinRoom params, with range audio enabled and a
     * volume indication interval of 1000.
     */
    private static final String ROOM = "{\"RoomType\":0,\"AudioVolumeIndicationInterval\":1000,\"EnableRangeAudio\":true}";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        Device.install();
        stdout = System.out;
        // autoflush true pushes each println into out at once, so events() sees lines written just
        // before it reads.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void tearDown() {
        // Release runs after every test, so an engine left initialised cannot answer the next
        // test's calls. Legacy RTC rooms are left by the tests themselves.
        call("GameRTC", "Release", "{}");
        System.setOut(stdout);
    }

    private static String call(String tunnel, String name, String params) {
        return GBridgeManager.call(tunnel, name, params);
    }

    private static int code(String tunnel, String name, String params) throws Exception {
        // Every answer read here is JSON whose data field is the integer code. In these tests, 0
        // means success and -1 means a refused call.
        return new JSONObject(call(tunnel, name, params)).getInt("data");
    }

    /** The data of each event of that name sent to Unity so far, after the engine's events arrived. */
    private List<JSONObject> events(String event) throws Exception {
        // Idling the main looper first delivers events the engine posted there, so callers see
        // them without idling it themselves.
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> found = new ArrayList<>();
        for (String line : out.toString().split("\n")) {
            if (line.startsWith("UnitySendMessage GBridge OnBridgeEvent ")) {
                // 39 is the length of "UnitySendMessage GBridge OnBridgeEvent " (16 + 1 + 7 + 1 +
                // 13 + 1), so the substring leaves the message JSON.
                JSONObject message = new JSONObject(line.substring(39));
                if (message.getString("event").equals(event)) {
                    found.add(message.getJSONObject("data"));
                }
            }
        }
        return found;
    }

    private JSONObject last(String event) throws Exception {
        List<JSONObject> found = events(event);
        // Fails with the event's name when none was sent. Otherwise it returns the most recent
        // event, because out keeps every event of the test.
        assertTrue(event + " not sent", !found.isEmpty());
        return found.get(found.size() - 1);
    }

    private void init() {
        // config is itself a JSON string holding the AppID, which is why its quotes are escaped.
        // parameter is empty.
        call("GameRTC", "InitGameRTCEngine", "{\"config\":\"{\\\"AppID\\\":\\\"1001\\\"}\",\"parameter\":\"\"}");
    }

    /**
     * Every user joins room r1 with token t and the ROOM config. The method returns the JoinRoom
     * answer's code.
     */
    private int join(String user) throws Exception {
        return code("GameRTC", "JoinRoom", new JSONObject().put("roomID", "r1").put("userID", user)
                .put("token", "t").put("roomConfig", ROOM).toString());
    }

    @Test
    public void gameCallsBeforeInitOrAfterReleaseAnswerMinusOne() throws Exception {
        // Before init, both calls answer -1. After init followed by Release, a leave answers -1 as
        // well.
        assertEquals(-1, join("a"));
        assertEquals(-1, code("GameRTC", "EnableMicrophone", "{\"roomID\":\"r1\",\"enable\":true}"));
        init();
        call("GameRTC", "Release", "{}");
        assertEquals(-1, code("GameRTC", "LeaveRoom", "{\"roomID\":\"r1\"}"));
    }

    @Test
    public void twoUsersJoinHearEachOtherInRangeAndLeave() throws Exception {
        init();
        assertEquals(0, join("a"));
        assertEquals(0, join("b"));
        // last gives the second join's result, for user b, and two OnUserJoinedEventHandler events
        // were sent in all.
        JSONObject joined = last("OnJoinRoomResultEventHandler");
        assertEquals("r1", joined.getString("roomID"));
        assertEquals("b", joined.getString("userID"));
        assertEquals(0, joined.getInt("errorCode"));
        assertEquals(2, events("OnUserJoinedEventHandler").size());
        // range, pos and info are JSON strings nested inside the params, like config in init().
        assertEquals(0, code("GameRTC", "UpdateReceiveRange", "{\"roomID\":\"r1\",\"range\":\"{\\\"Min\\\":10,\\\"Max\\\":100}\"}"));
        assertEquals(0, code("GameRTC", "UpdatePosition", "{\"roomID\":\"r1\",\"pos\":\"{\\\"X\\\":0,\\\"Y\\\":0,\\\"Z\\\":0}\"}"));
        assertEquals(0, code("GameRTC", "UpdateOrientation", "{\"roomID\":\"r1\",\"info\":\"{\\\"x_axis_0\\\":1}\"}"));
        assertEquals(0, code("GameRTC", "EnableAudioSend", "{\"roomID\":\"r1\",\"enable\":true}"));
        assertEquals(1, last("OnAudioSendEnabledEventHandler").getInt("enable"));
        assertEquals(0, code("GameRTC", "EnableMicrophone", "{\"roomID\":\"r1\",\"enable\":false}"));
        assertEquals(0, last("OnMicrophoneEnabledEventHandler").getInt("enable"));
        JSONObject volumes = last("OnAudioVolumeIndicationEventHandler");
        // In the latest volume indication, the second speaker is at 0 after the microphone was
        // turned off.
        assertEquals(0, volumes.getJSONArray("speakers").getJSONObject(1).getInt("Volume"));
        assertEquals(0, code("GameRTC", "LeaveRoom", "{\"roomID\":\"r1\"}"));
        assertEquals("r1", last("OnLeaveRoomEventHandler").getString("roomID"));
        // After leaving, the last connection state reported is 1.
        assertEquals(1, last("OnConnectionStateChangedEventHandler").getInt("state"));
    }

    @Test
    public void speakerphoneAndHeadsetPlugChangeTheRoute() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        init();
        join("a");
        // Right after joining, the test expects playback device 3, the same device reported when
        // the speakerphone is turned back on at the end.
        assertEquals(3, last("OnAudioPlaybackDeviceChangedEventHandler").getInt("device"));
        assertEquals(0, code("GameRTC", "EnableSpeakerphone", "{\"roomID\":\"r1\",\"enable\":false}"));
        assertEquals(0, last("OnSpeakerphoneEnabledEventHandler").getInt("enable"));
        // Turning the speakerphone off reports device 2 and also turns it off in AudioManager.
        assertEquals(2, last("OnAudioPlaybackDeviceChangedEventHandler").getInt("device"));
        assertTrue(!audio.isSpeakerphoneOn());
        // A plug broadcast with state 1 and a microphone reports device 1 and marks the wired
        // headset on. State 0 then reports 2 again, because the speakerphone is still off.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        assertEquals(1, last("OnAudioPlaybackDeviceChangedEventHandler").getInt("device"));
        assertTrue(audio.isWiredHeadsetOn());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertEquals(2, last("OnAudioPlaybackDeviceChangedEventHandler").getInt("device"));
        code("GameRTC", "EnableSpeakerphone", "{\"roomID\":\"r1\",\"enable\":true}");
        assertEquals(3, last("OnAudioPlaybackDeviceChangedEventHandler").getInt("device"));
        assertTrue(audio.isSpeakerphoneOn());
    }

    @Test
    public void headsetPluggedBeforeInitIsRoutedTo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The broadcast is sticky, so one sent before init is still delivered when init registers
        // for it, and the route starts at device 1.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        init();
        assertEquals(1, last("OnAudioPlaybackDeviceChangedEventHandler").getInt("device"));
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        // With the speakerphone never turned off, unplugging moves the route to 3, rather than the
        // 2 seen in the previous test.
        assertEquals(3, last("OnAudioPlaybackDeviceChangedEventHandler").getInt("device"));
    }

    @Test
    public void losingTheNetworkInACallLosesTheConnectionAndItsReturnReconnects() throws Exception {
        init();
        join("a");
        // A legacy RTC room is joined as well, so both engines see the same network change. It is
        // left at the end because tearDown releases only GameRTC.
        call("RTC", "requestInitRtc", "{\"clientRole\":1}");
        call("RTC", "requestJoinRoom", "{\"roomId\":\"room\",\"uid\":\"u1\",\"token\":\"t\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Connectivity.change("none");
        // Losing the network reports state 6 on GameRTC and one requestConnectionLostResult on the
        // legacy module.
        assertEquals(6, last("OnConnectionStateChangedEventHandler").getInt("state"));
        assertEquals(1, events("requestConnectionLostResult").size());
        Connectivity.change("wifi");
        // When wifi returns, GameRTC reports state 5 and the legacy module joins again, which
        // gives a second requestJoinRoomResult.
        assertEquals(5, last("OnConnectionStateChangedEventHandler").getInt("state"));
        assertEquals(2, events("requestJoinRoomResult").size());
        call("RTC", "requestLeaveRoom", "{}");
    }

    @Test
    public void scenarioAndVoiceChangerTakeKnownValuesOnly() throws Exception {
        init();
        assertEquals(0, code("GameRTC", "SetAudioScenario", "{\"scenario\":2}"));
        // Only known values are accepted: scenario 2 and voice changer 5 pass, and -1 is refused
        // with -1.
        assertEquals(-1, code("GameRTC", "SetAudioScenario", "{\"scenario\":-1}"));
        assertEquals(0, code("GameRTC", "SetVoiceChangerType", "{\"voiceChanger\":5}"));
        assertEquals(-1, code("GameRTC", "SetVoiceChangerType", "{\"voiceChanger\":-1}"));
    }

    @Test
    public void fileRecordingWritesAFileWithStateAndProgress() throws Exception {
        File dir = Files.createTempDirectory("rec").toFile();
        init();
        join("a");
        // recordConfig is a JSON string. fileType 1 is accepted, while fileType 7 is refused
        // further down.
        String config = new JSONObject().put("dirPath", dir.getPath()).put("fileType", 1).toString();
        assertEquals(0, code("GameRTC", "StartFileRecording", new JSONObject().put("recordConfig", config).toString()));
        JSONObject started = last("OnRecordingStateUpdateEventHandler");
        assertEquals(1, started.getInt("state"));
        File file = new File(started.getString("filePath"));
        assertTrue(file.exists());
        // Advances the main looper's clock by 500 ms, which the progress then reports as the
        // duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, code("GameRTC", "StopFileRecording", "{}"));
        assertEquals(2, last("OnRecordingStateUpdateEventHandler").getInt("state"));
        JSONObject progress = last("OnRecordingProgressUpdateEventHandler").getJSONObject("progress");
        assertEquals(500, progress.getLong("duration"));
        // The file is expected to be 44 + 32000 bytes after the 500 ms, and fileSize in the
        // progress must equal its length on disk.
        assertEquals(44 + 32000, file.length());
        assertEquals(file.length(), progress.getLong("fileSize"));
        // fileType 7 is refused with -1 even though the engine is initialised.
        assertEquals(-1, code("GameRTC", "StartFileRecording", "{\"recordConfig\":\"{\\\"fileType\\\":7}\"}"));
    }

    @Test
    public void asrConnectsThenSendsItsMessageAndCloses() throws Exception {
        init();
        String asr = new JSONObject().put("AppID", "1001").put("UserID", "a").put("AccessToken", "x")
                .put("AuthorizationType", 0).toString();
        // StartASR reports one success. After StopASR there is a message, whose msg is a JSON
        // string naming user a, and one close.
        assertEquals(0, code("GameRTC", "StartASR", new JSONObject().put("asrConfig", asr).toString()));
        assertEquals(1, events("OnASRSuccessEventHandler").size());
        assertEquals(0, code("GameRTC", "StopASR", "{}"));
        assertEquals("a", new JSONObject(last("OnASRMessageEventHandler").getString("msg")).getString("user_id"));
        assertEquals(1, events("OnASRCloseEventHandler").size());
        // AuthorizationType 9 is refused with -1.
        assertEquals(-1, code("GameRTC", "StartASR", "{\"asrConfig\":\"{\\\"AuthorizationType\\\":9}\"}"));
    }

    @Test
    public void legacyRoomJoinMuteVolumesRangeAndLeave() throws Exception {
        call("RTC", "requestInitRtc", "{\"clientRole\":1}");
        call("RTC", "requestJoinRoom", "{\"roomId\":\"room\",\"uid\":\"u1\",\"token\":\"t\"}");
        JSONObject joined = last("requestJoinRoomResult");
        assertEquals(0, joined.getInt("code"));
        assertEquals("room", joined.getString("roomId"));
        assertEquals("u1", joined.getString("userId"));
        assertTrue(joined.has("elapsed"));
        // A second device joins the same room.
        RtcService other = new RtcService();
        List<String> heard = new ArrayList<>();
        other.init(new RtcConfig());
        other.joinRoom(null, "room", "u2", "t", new AudioCallback() {
            @Override
            public void onUserMuteAudio(String uid, boolean mute) {
                heard.add(uid + (mute ? " muted" : " unmuted"));
            }
        });
        assertEquals("u2", last("requestUserJoinedResult").getString("userId"));
        // Cleared after the join, so only the mute changes below are recorded.
        heard.clear();
        assertEquals(0, code("RTC", "requestMuteLocalAudioStream", "{\"mute\":true}"));
        assertEquals(0, code("RTC", "requestMuteLocalAudioStream", "{\"mute\":false}"));
        shadowOf(Looper.getMainLooper()).idle();
        // Each mute and unmute of u1 reaches the other device twice. The looper is idled first so
        // that posted callbacks have run.
        assertEquals("[u1 muted, u1 muted, u1 unmuted, u1 unmuted]", heard.toString());
        assertEquals(0, code("RTC", "requestRTCAdjustRemoteAudioVolume", "{\"uid\":\"u2\",\"volume\":50}"));
        // After u2's volume is set to 50, the next indication shows that value while u1 stays at
        // 100.
        assertEquals("[{\"uid\":\"u1\",\"volume\":100},{\"uid\":\"u2\",\"volume\":50}]",
                last("requestVolumeIndicationResult").get("speakers").toString());
        assertEquals(0, code("RTC", "requestMuteRemoteAudioStream", "{\"uid\":\"u2\",\"mute\":true}"));
        // Muting u2 locally brings the total volume to 0.
        assertEquals(0, last("requestVolumeIndicationResult").getInt("totalVolume"));
        assertEquals(0, code("RTC", "requestMuteRemoteAudioStream", "{\"uid\":\"u2\",\"mute\":false}"));
        assertEquals(0, code("RTC", "requestEnableRangeAudio", "{\"enable\":true}"));
        code("RTC", "requestSetAudioRecvMode", "{\"mode\":2}");
        other.setAudioSendMode(com.bytedance.ttgame.module.rtc.api.RangeAudioMode.RANGE_AUDIO_MODE_WORLD);
        assertEquals(0, code("RTC", "requestUpdateAudioRecvRange", "{\"minRange\":10,\"maxRange\":110}"));
        other.updateSelfPosition(60, 0, 0);
        // With receive mode 2, a range of 10 to 110 and u2 sending in world mode from position 60,
        // the expected total volume is 25.
        assertEquals(25, last("requestVolumeIndicationResult").getInt("totalVolume"));
        // A range whose min exceeds its max is refused with -1.
        assertEquals(-1, code("RTC", "requestUpdateAudioRecvRange", "{\"minRange\":9,\"maxRange\":1}"));
        assertEquals(0, code("RTC", "requestMuteAllRemoteAudioStreams", "{\"mute\":true}"));
        assertEquals(1, last("requestUserMuteRemoteResult").getInt("isMuted"));
        assertEquals(0, code("RTC", "requestLeaveRoom", "{}"));
        assertEquals(0, last("requestLeaveRoomResult").getInt("code"));
        // The second device leaves as well, so its engine does not outlast the test.
        other.leaveRoom();
    }

    @Test
    public void legacyJoinBeforeInitFailsOnTheJoinResult() throws Exception {
        // Counts the broadcast receivers registered before the join, to show that the failed join
        // unregisters whatever it registered.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        call("RTC", "requestJoinRoom", "{\"roomId\":\"room\",\"uid\":\"u1\",\"token\":\"t\"}");
        // Joining without requestInitRtc answers -360100 on the join result event.
        assertEquals(-360100, last("requestJoinRoomResult").getInt("code"));
        // The engine made for the failed join is destroyed with it.
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    /**
     * Returns the error, or null on success with the text set. The listener may answer after the
     * call returns, so the method polls up to 250 times, 20 ms apart, idling the main looper each
     * time, for about 5 s in all.
     */
    private GSDKError translate(String path, AtomicReference<String> text) throws Exception {
        AtomicReference<GSDKError> error = new AtomicReference<>();
        ModuleManager.INSTANCE.getService(IVoiceTranslateService.class).translateLocalVoice(path, "en", "US", "en",
                new IVoiceTranslateListener() {
                    @Override
                    public void onSuccess(String result) {
                        text.set(result);
                    }

                    @Override
                    public void onFail(GSDKError fail) {
                        error.set(fail);
                    }
                });
        for (int i = 0; i < 250 && text.get() == null && error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return error.get();
    }

    @Test
    public void localVoiceIsTranslatedByTheServer() throws Exception {
        AtomicReference<String> text = new AtomicReference<>();
        // The sample file is found relative to the working directory. A translation also leaves
        // NativeLibLoader.libraryLoader set.
        translate(new File("stubs/standin/data/voice/sample_voice.wav").getAbsolutePath(), text);
        assertEquals("See you in the game tonight", text.get());
        assertNotNull(NativeLibLoader.libraryLoader);
    }

    @Test
    public void missingVoiceFileFailsWithoutARequest() throws Exception {
        // A path with no file behind it fails with -110208, reported through onFail.
        assertEquals(-110208, translate("/no/such/voice.wav", new AtomicReference<>()).getCode());
    }

    /** Runs last (by name): the stand-in server stays down for the rest of this class's JVM. */
    @Test
    public void unreachableServerFailsTheTranslation() throws Exception {
        // With the server stopped, the translation fails through onFail with -113001.
        StandInServer.stop();
        assertEquals(-113001, translate(new File("stubs/standin/data/voice/sample_voice.wav").getPath(),
                new AtomicReference<>()).getCode());
    }
}
