// Stand-in for the RTC native engine (GameRTCEngine). It keeps rooms and members in memory, shared
// by every engine of the process as a room server would, and answers each call with the events a
// voice engine sends back, computed from the calls it got, on the main looper. It hosts the audio
// router as the native engine does: it creates AudioRouteController (which makes its
// AudioRouteDeviceManager), routes the speakerphone through setAudioRouting and turns the router's
// device events (standin.ShadowAudioRouteController plays its native side) into
// onAudioPlaybackDeviceChanged. It learns the network through NetworkConnectChangeReceiver: losing it
// loses the connection, its return reconnects. No sound is captured: a recording holds silence.
package com.ss.bytertc.engine;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.bae.base.ContextUtils;
import com.ss.bytertc.base.utils.NetworkConnectChangeReceiver;
import com.ss.bytertc.engine.data.RTCASRConfig;
import com.ss.bytertc.engine.game.GameRTCEngineConfig;
import com.ss.bytertc.engine.game.GameRTCOrientationInfo;
import com.ss.bytertc.engine.game.GameRTCPositionInfo;
import com.ss.bytertc.engine.game.GameRTCReceiveRange;
import com.ss.bytertc.engine.game.GameRTCRecordingConfig;
import com.ss.bytertc.engine.game.GameRTCRoomConfig;
import com.ss.bytertc.engine.handler.IGameRTCEventHandler;
import com.ss.bytertc.engine.handler.IGameRTCEventHandler.AudioPlaybackDevice;
import com.ss.bytertc.engine.handler.IRTCASREngineEventHandler;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameRTCEngine {
    public enum AudioScenarioType {
        AUDIO_SCENARIO_MUSIC(0), AUDIO_SCENARIO_HIGH_QUALITY_COMMUNICATION(1), AUDIO_SCENARIO_COMMUNICATION(2),
        AUDIO_SCENARIO_MEDIA(3);
        private final int value;
        AudioScenarioType(int value) { this.value = value; }
        public int value() { return value; }
    }

    public enum AudioProfileType {
        AUDIO_PROFILE_DEFAULT(0), AUDIO_PROFILE_FLUENT(1), AUDIO_PROFILE_STANDARD(2), AUDIO_PROFILE_HD(3);
        private final int value;
        AudioProfileType(int value) { this.value = value; }
        public int value() { return value; }
    }

    public enum VoiceChangerType {
        VOICE_CHANGER_ORIGINAL(0), VOICE_CHANGER_GIANT(1), VOICE_CHANGER_CHIPMUNK(2), VOICE_CHANGER_MINIONST(3),
        VOICE_CHANGER_VIBRATO(4), VOICE_CHANGER_ROBOT(5);
        private final int value;
        VoiceChangerType(int value) { this.value = value; }
        public int value() { return value; }
    }

    public enum VoiceReverbType {
        VOICE_REVERB_ORIGINAL(0), VOICE_REVERB_ECHO(1), VOICE_REVERB_CONCERT(2), VOICE_REVERB_ETHEREAL(3),
        VOICE_REVERB_KTV(4), VOICE_REVERB_STUDIO(5);
        private final int value;
        VoiceReverbType(int value) { this.value = value; }
        public int value() { return value; }
    }

    /** The audio router's routes, as AudioRouteDeviceManager.setAudioRouting takes them. */
    public static final int ROUTE_EARPIECE = 0x01, ROUTE_SPEAKER = 0x02, ROUTE_WIRED = 0x04, ROUTE_BLUETOOTH = 0x08,
            ROUTE_USB = 0x10;

    /** room -> user -> the engine the user joined through. */
    private static final Map<String, Map<String, GameRTCEngine>> ROOMS = new HashMap<>();
    private static final Map<Long, GameRTCEngine> ROUTERS = new HashMap<>();
    private static final List<GameRTCEngine> ENGINES = new ArrayList<>();
    private static long nextRouterPtr = 1;

    private final IGameRTCEventHandler handler;
    private final Context context;
    private final NetworkConnectChangeReceiver watcher;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Local> rooms = new LinkedHashMap<>();
    private final long routerPtr;
    private Object router;
    private int recordingVolume = 100, playbackVolume = 100, pluggedRoute;
    private boolean speakerphone = true, offline;
    private AudioPlaybackDevice device;
    private Object scenario, profile, voiceChanger, voiceReverb;
    private GameRTCRecordingConfig recordingConfig;
    private File recordingFile;
    private long recordingStart, asrStart;
    private IRTCASREngineEventHandler asr;
    private String asrUser;

    /** What this engine holds in one room: its local users and the calls made for the room. */
    private static class Local {
        final Set<String> users = new LinkedHashSet<>();
        final Map<String, Integer> remoteVolumes = new HashMap<>();
        final Set<String> notReceived = new HashSet<>();
        GameRTCRoomConfig config;
        String token;
        boolean mic, send;
        GameRTCPositionInfo position = new GameRTCPositionInfo(0, 0, 0);
        GameRTCOrientationInfo orientation;
        GameRTCReceiveRange range;
    }

    private GameRTCEngine(Context context, IGameRTCEventHandler handler) {
        this.handler = handler;
        this.context = context.getApplicationContext();
        ContextUtils.initialize(context);
        routerPtr = nextRouterPtr++;
        ROUTERS.put(routerPtr, this);
        try {
            Constructor<?> c = Class.forName("com.bytedance.bae.router.AudioRouteController")
                    .getDeclaredConstructor(long.class);
            c.setAccessible(true);
            router = c.newInstance(routerPtr);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        route();
        watcher = new NetworkConnectChangeReceiver((type, name) -> network(type != 0));
        this.context.registerReceiver(watcher, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Returns null, as the native engine does, without an app id. */
    public static GameRTCEngine create(Context context, GameRTCEngineConfig config, IGameRTCEventHandler handler,
            String parameters) {
        if (context == null || config == null || TextUtils.isEmpty(config.appId) || handler == null) {
            return null;
        }
        GameRTCEngine engine = new GameRTCEngine(context, handler);
        ENGINES.add(engine);
        return engine;
    }

    /** Destroys every engine: its users leave their rooms and its router is released. */
    public static void destroy() {
        for (GameRTCEngine engine : new ArrayList<>(ENGINES)) {
            for (String room : new ArrayList<>(engine.rooms.keySet())) {
                engine.leaveRoom(room);
            }
            engine.stopFileRecording();
            engine.stopASR();
            engine.invokeRouter("release", new Class<?>[0]);
            ROUTERS.remove(engine.routerPtr);
            engine.context.unregisterReceiver(engine.watcher);
        }
        ENGINES.clear();
    }

    /**
     * Returns a fixed string, unlike the real SDK, which reports the version of the native library
     * it loaded.
     */
    public static String getSdkVersion() {
        return "3.58.1-standin";
    }

    /** The native side of AudioRouteController: a device came online or went offline. */
    public static void onRouterEvent(long nativePtr, int route, boolean online) {
        GameRTCEngine engine = ROUTERS.get(nativePtr);
        if (engine == null) {
            return;
        }
        if (online) {
            engine.pluggedRoute = route;
        } else if (engine.pluggedRoute == route) {
            engine.pluggedRoute = 0;
        }
        if (engine.router != null) { // a sticky plug arrives while the constructor makes the router
            engine.route();
        }
    }

    /**
     * Any token, even null or empty, is accepted and never checked, unlike the real service, which
     * verifies it and can refuse the join.
     */
    public int joinRoom(String roomID, String userID, String token, GameRTCRoomConfig config) {
        if (TextUtils.isEmpty(roomID) || TextUtils.isEmpty(userID) || config == null) {
            return -1;
        }
        Local local = rooms.get(roomID);
        if (local != null && local.users.contains(userID)) {
            return -2;
        }
        long start = SystemClock.elapsedRealtime();
        if (rooms.isEmpty()) {
            post(this, () -> handler.onConnectionStateChanged(IGameRTCEventHandler.ConnectionState.CONNECTION_STATE_CONNECTING));
            post(this, () -> handler.onConnectionStateChanged(IGameRTCEventHandler.ConnectionState.CONNECTION_STATE_CONNECTED));
        }
        if (local == null) {
            local = new Local();
            local.config = config;
            local.mic = true;
            local.send = true;
            rooms.put(roomID, local);
        }
        local.token = token;
        local.users.add(userID);
        Map<String, GameRTCEngine> members = ROOMS.computeIfAbsent(roomID, k -> new LinkedHashMap<>());
        post(this, () -> handler.onJoinRoomResult(roomID, userID, IGameRTCEventHandler.JoinRoomErrorCode.JOIN_ROOM_SUCCESS,
                false, (int) (SystemClock.elapsedRealtime() - start)));
        for (Map.Entry<String, GameRTCEngine> member : members.entrySet()) {
            String other = member.getKey();
            GameRTCEngine engine = member.getValue();
            post(this, () -> handler.onUserJoined(roomID, other));
            post(engine, () -> engine.handler.onUserJoined(roomID, userID));
        }
        members.put(userID, this);
        indicate(roomID);
        return 0;
    }

    public int leaveRoom(String roomID) {
        Local local = rooms.remove(roomID);
        if (local == null) {
            return -1;
        }
        Map<String, GameRTCEngine> members = ROOMS.get(roomID);
        members.keySet().removeAll(local.users);
        for (GameRTCEngine engine : new LinkedHashSet<>(members.values())) {
            for (String user : local.users) {
                post(engine, () -> engine.handler.onUserLeave(roomID, user,
                        IGameRTCEventHandler.UserLeaveReasonType.USER_LEAVE_REASON_QUIT));
            }
        }
        if (members.isEmpty()) {
            ROOMS.remove(roomID);
        }
        post(this, () -> handler.onLeaveRoom(roomID));
        if (rooms.isEmpty()) {
            post(this, () -> handler.onConnectionStateChanged(IGameRTCEventHandler.ConnectionState.CONNECTION_STATE_DISCONNECTED));
        }
        indicate(roomID);
        return 0;
    }

    public int updateToken(String roomID, String token) {
        Local local = rooms.get(roomID);
        if (local == null || TextUtils.isEmpty(token)) {
            return -1;
        }
        local.token = token;
        return 0;
    }

    public int updateReceiveRange(String roomID, GameRTCReceiveRange range) {
        Local local = rooms.get(roomID);
        if (local == null || range.min < 0 || range.min > range.max) {
            return -1;
        }
        local.range = range;
        indicate(roomID);
        return 0;
    }

    public int updatePosition(String roomID, GameRTCPositionInfo position) {
        Local local = rooms.get(roomID);
        if (local == null) {
            return -1;
        }
        local.position = position;
        indicate(roomID);
        return 0;
    }

    public int updateOrientation(String roomID, GameRTCOrientationInfo orientation) {
        Local local = rooms.get(roomID);
        if (local == null) {
            return -1;
        }
        local.orientation = orientation;
        return 0;
    }

    public int enableMicrophone(String roomID, boolean enable) {
        Local local = rooms.get(roomID);
        if (local == null) {
            return -1;
        }
        local.mic = enable;
        for (GameRTCEngine engine : new LinkedHashSet<>(ROOMS.get(roomID).values())) {
            for (String user : local.users) {
                post(engine, () -> engine.handler.onMicrophoneEnabled(roomID, user, enable));
            }
        }
        indicate(roomID);
        return 0;
    }

    public int enableAudioSend(String roomID, boolean enable) {
        Local local = rooms.get(roomID);
        if (local == null) {
            return -1;
        }
        local.send = enable;
        for (GameRTCEngine engine : new LinkedHashSet<>(ROOMS.get(roomID).values())) {
            for (String user : local.users) {
                post(engine, () -> engine.handler.onAudioSendEnabled(roomID, user, enable));
            }
        }
        indicate(roomID);
        return 0;
    }

    public int enableSpeakerphone(String roomID, boolean enable) {
        Local local = rooms.get(roomID);
        if (local == null) {
            return -1;
        }
        speakerphone = enable;
        for (String user : local.users) {
            post(this, () -> handler.onSpeakerphoneEnabled(roomID, user, enable));
        }
        return route();
    }

    public int enableAudioReceive(String roomID, String userID, boolean enable) {
        Local local = rooms.get(roomID);
        if (local == null) {
            return -1;
        }
        if (enable) {
            local.notReceived.remove(userID);
        } else {
            local.notReceived.add(userID);
        }
        indicate(roomID);
        return 0;
    }

    public int setRecordingVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -1;
        }
        recordingVolume = volume;
        for (String room : rooms.keySet()) {
            indicate(room);
        }
        return 0;
    }

    public int setPlaybackVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -1;
        }
        playbackVolume = volume;
        for (String room : rooms.keySet()) {
            indicate(room);
        }
        return 0;
    }

    public int setRemoteAudioPlaybackVolume(String roomID, String userID, int volume) {
        Local local = rooms.get(roomID);
        if (local == null || volume < 0 || volume > 400) {
            return -1;
        }
        local.remoteVolumes.put(userID, volume);
        indicate(roomID);
        return 0;
    }

    /**
     * Only stores the type, and nothing in this class reads it, whereas the native engine applies
     * the scenario to its audio handling.
     */
    public void setAudioScenario(AudioScenarioType type) {
        scenario = type;
    }

    /**
     * Only stored and never read here; in the native engine the profile sets the audio quality
     * that is encoded and sent.
     */
    public void setAudioProfile(AudioProfileType type) {
        profile = type;
    }

    /**
     * Only stored and never read, so unlike the native engine no voice is changed (no sound is
     * captured to change).
     */
    public void setVoiceChangerType(VoiceChangerType type) {
        voiceChanger = type;
    }

    /**
     * Only stored and never read; the native engine adds the reverb to the sent voice.
     */
    public void setVoiceReverbType(VoiceReverbType type) {
        voiceReverb = type;
    }

    /** Recognition connects at once and reports the capture volume; the text comes at stopASR. */
    public void startASR(RTCASRConfig config, IRTCASREngineEventHandler asrHandler) {
        boolean token = config.authorizationType == RTCASRConfig.ASRAuthorizationType.ASR_AUTHORIZATION_TYPE_TOKEN;
        if (TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.userId)
                || TextUtils.isEmpty(token ? config.accessToken : config.secretKey)) {
            post(this, () -> asrHandler.onError(-1, "invalid asr config"));
            return;
        }
        if (asr != null) {
            post(this, () -> asrHandler.onError(-2, "asr already started"));
            return;
        }
        asr = asrHandler;
        asrUser = config.userId;
        asrStart = SystemClock.elapsedRealtime();
        int volume = rooms.values().stream().anyMatch(l -> l.mic) ? Math.min(255, recordingVolume) : 0;
        post(this, asrHandler::onSuccess);
        post(this, () -> asrHandler.onRecordingVolume(volume));
    }

    /** Sends what was recognised since startASR (no sound is captured here, so no words) and closes. */
    public void stopASR() {
        IRTCASREngineEventHandler current = asr;
        if (current == null) {
            return;
        }
        asr = null;
        String message = "{\"user_id\":\"" + asrUser + "\",\"duration\":" + (SystemClock.elapsedRealtime() - asrStart)
                + ",\"text\":\"\"}";
        post(this, () -> current.onMessage(message));
        post(this, current::onClose);
    }

    public int startFileRecording(GameRTCRecordingConfig config) {
        if (recordingFile != null) {
            return -2;
        }
        if (config == null || TextUtils.isEmpty(config.dirPath) || config.fileType == null) {
            return -1;
        }
        boolean wav = config.fileType == GameRTCRecordingConfig.RecordingFileType.RECORDING_FILE_TYPE_WAV;
        String name = TextUtils.isEmpty(config.fileName) ? "record_" + System.currentTimeMillis() : config.fileName;
        File file = new File(config.dirPath, name + (wav ? ".wav" : ".aac"));
        try {
            file.getParentFile().mkdirs();
            writeRecording(file, config, 0);
        } catch (IOException e) {
            post(this, () -> handler.onRecordingStateUpdate(IGameRTCEventHandler.RecordingState.RECORDING_STATE_ERROR,
                    IGameRTCEventHandler.RecordingErrorCode.RECORDING_ERROR_CODE_NO_PERMISSION, file.getPath()));
            return 0;
        }
        recordingConfig = config;
        recordingFile = file;
        recordingStart = SystemClock.elapsedRealtime();
        post(this, () -> handler.onRecordingStateUpdate(IGameRTCEventHandler.RecordingState.RECORDING_STATE_PROCESSING,
                IGameRTCEventHandler.RecordingErrorCode.RECORDING_ERROR_CODE_OK, file.getPath()));
        post(this, () -> handler.onRecordingProgressUpdate(new IGameRTCEventHandler.RecordingProgress(0, file.length()),
                file.getPath()));
        return 0;
    }

    /** Writes the silence recorded since the start, then reports the last progress and the end. */
    public int stopFileRecording() {
        File file = recordingFile;
        if (file == null) {
            return -1;
        }
        recordingFile = null;
        long duration = SystemClock.elapsedRealtime() - recordingStart;
        IGameRTCEventHandler.RecordingState state = IGameRTCEventHandler.RecordingState.RECORDING_STATE_SUCCESS;
        IGameRTCEventHandler.RecordingErrorCode code = IGameRTCEventHandler.RecordingErrorCode.RECORDING_ERROR_CODE_OK;
        try {
            writeRecording(file, recordingConfig, duration);
        } catch (IOException e) {
            state = IGameRTCEventHandler.RecordingState.RECORDING_STATE_ERROR;
            code = IGameRTCEventHandler.RecordingErrorCode.RECORDING_ERROR_CODE_OTHER;
        }
        IGameRTCEventHandler.RecordingState endState = state;
        IGameRTCEventHandler.RecordingErrorCode endCode = code;
        post(this, () -> handler.onRecordingProgressUpdate(new IGameRTCEventHandler.RecordingProgress(duration,
                file.length()), file.getPath()));
        post(this, () -> handler.onRecordingStateUpdate(endState, endCode, file.getPath()));
        return 0;
    }

    /** 16-bit PCM silence for the duration; a WAV file gets its header. */
    private static void writeRecording(File file, GameRTCRecordingConfig config, long durationMs) throws IOException {
        int rate = config.sampleRate.value(), channels = config.channel.value();
        int data = (int) Math.min(durationMs * rate / 1000 * channels * 2, 100L << 20);
        boolean wav = config.fileType == GameRTCRecordingConfig.RecordingFileType.RECORDING_FILE_TYPE_WAV;
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            if (wav) {
                out.writeBytes("RIFF");
                out.writeInt(Integer.reverseBytes(36 + data));
                out.writeBytes("WAVEfmt ");
                out.writeInt(Integer.reverseBytes(16));
                out.writeShort(Short.reverseBytes((short) 1));
                out.writeShort(Short.reverseBytes((short) channels));
                out.writeInt(Integer.reverseBytes(rate));
                out.writeInt(Integer.reverseBytes(rate * channels * 2));
                out.writeShort(Short.reverseBytes((short) (channels * 2)));
                out.writeShort(Short.reverseBytes((short) 16));
                out.writeBytes("data");
                out.writeInt(Integer.reverseBytes(data));
            }
            out.write(new byte[data]);
        }
    }

    /**
     * Each engine in the room hears every member: its own users at their capture volume, the others
     * at theirs scaled by its playback volumes and, with range audio, faded out between the receive
     * range's min and max distance.
     */
    private void indicate(String roomID) {
        Map<String, GameRTCEngine> members = ROOMS.get(roomID);
        if (members == null) {
            return;
        }
        for (GameRTCEngine engine : new LinkedHashSet<>(members.values())) {
            Local local = engine.rooms.get(roomID);
            if (local.config.audioVolumeIndicationInterval <= 0) {
                continue;
            }
            String[] users = members.keySet().toArray(new String[0]);
            int[] volumes = new int[users.length];
            int total = 0;
            for (int i = 0; i < users.length; i++) {
                GameRTCEngine speaker = members.get(users[i]);
                Local their = speaker.rooms.get(roomID);
                int volume = their.mic && their.send ? Math.min(255, speaker.recordingVolume) : 0;
                if (!local.users.contains(users[i])) {
                    volume = local.notReceived.contains(users[i]) ? 0 : volume * engine.playbackVolume / 100
                            * local.remoteVolumes.getOrDefault(users[i], 100) / 100;
                    if (local.config.enableRangeAudio && local.range != null) {
                        double d = Math.sqrt(Math.pow(local.position.x - their.position.x, 2)
                                + Math.pow(local.position.y - their.position.y, 2)
                                + Math.pow(local.position.z - their.position.z, 2));
                        volume = d >= local.range.max ? 0 : d <= local.range.min ? volume
                                : (int) (volume * (local.range.max - d) / (local.range.max - local.range.min));
                    }
                    volume = Math.min(255, volume);
                    total += volume;
                }
                volumes[i] = volume;
            }
            int totalVolume = Math.min(255, total);
            IGameRTCEventHandler.AudioVolumeInfoArray array = new IGameRTCEventHandler.AudioVolumeInfoArray(users, volumes);
            post(engine, () -> engine.handler.onAudioVolumeIndication(roomID, array, totalVolume));
        }
    }

    /** The network went or came back: the rooms' connection is lost, or reconnected, with its quality. */
    private void network(boolean available) {
        if (available != offline) {
            return;
        }
        offline = !available;
        if (rooms.isEmpty()) {
            return;
        }
        IGameRTCEventHandler.ConnectionState state = available ? IGameRTCEventHandler.ConnectionState.CONNECTION_STATE_RECONNECTED
                : IGameRTCEventHandler.ConnectionState.CONNECTION_STATE_LOST;
        IGameRTCEventHandler.NetworkQuality quality = available ? IGameRTCEventHandler.NetworkQuality.NETWORK_QUALITY_EXCELLENT
                : IGameRTCEventHandler.NetworkQuality.NETWORK_QUALITY_DOWN;
        post(this, () -> handler.onConnectionStateChanged(state));
        rooms.forEach((room, local) -> local.users.forEach(user ->
                post(this, () -> handler.onNetworkQuality(room, user, quality, quality))));
    }

    /** Routes to a plugged headset, else to the speaker or the earpiece; reports a new device. */
    private int route() {
        int target = pluggedRoute != 0 ? pluggedRoute : speakerphone ? ROUTE_SPEAKER : ROUTE_EARPIECE;
        Object result = invokeRouter("setAudioRouting", new Class<?>[]{int.class, boolean.class}, target, false);
        if (!Integer.valueOf(0).equals(result)) {
            return -1;
        }
        AudioPlaybackDevice routed = target == ROUTE_WIRED ? AudioPlaybackDevice.AUDIO_PLAYBACK_DEVICE_HEADSET
                : target == ROUTE_BLUETOOTH ? AudioPlaybackDevice.AUDIO_PLAYBACK_DEVICE_HEADSET_BLUETOOTH
                : target == ROUTE_USB ? AudioPlaybackDevice.AUDIO_PLAYBACK_DEVICE_HEADSET_USB
                : target == ROUTE_SPEAKER ? AudioPlaybackDevice.AUDIO_PLAYBACK_DEVICE_SPEAKERPHONE
                : AudioPlaybackDevice.AUDIO_PLAYBACK_DEVICE_EARPIECE;
        if (routed != device) {
            device = routed;
            post(this, () -> handler.onAudioPlaybackDeviceChanged(routed));
        }
        return 0;
    }

    private Object invokeRouter(String name, Class<?>[] types, Object... args) {
        try {
            Method method = router.getClass().getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(router, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void post(GameRTCEngine engine, Runnable event) {
        engine.main.post(event);
    }
}
