/*
 * Exposes one GameRTCEngine to a game-side bridge, with each GBridgeMethod call name mapped to one
 * public method. Each method logs the call and checks that the engine exists. It then turns JSON
 * string arguments into the nested Bridge* models with Gson, converts them with toEngineModel and
 * forwards them to the engine. InitGameRTCEngine must succeed first, because every other
 * engine-backed call returns -1 while the engine field is null; Release nulls the field again so a
 * later init can create a new engine. Engine and ASR events leave through two handler objects
 * bound to the same tunnel.
 */
package com.bytedance.ttgame.module.rtc.bridge;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.google.gson.annotations.SerializedName;
import com.ss.bytertc.engine.GameRTCEngine;
import com.ss.bytertc.engine.data.RTCASRConfig;
import com.ss.bytertc.engine.game.GameRTCEngineConfig;
import com.ss.bytertc.engine.game.GameRTCOrientationInfo;
import com.ss.bytertc.engine.game.GameRTCPositionInfo;
import com.ss.bytertc.engine.game.GameRTCReceiveRange;
import com.ss.bytertc.engine.game.GameRTCRecordingConfig;
import com.ss.bytertc.engine.game.GameRTCRoomConfig;
import com.ss.bytertc.engine.handler.IGameRTCEventHandler;
import com.ss.bytertc.engine.handler.IRTCASREngineEventHandler;

/**
 * Holds at most one engine reference: the field is assigned only by initGameRTCEngine and cleared
 * only by releaseRTCEngine. The two non-sync calls, init and release, return nothing to the bridge
 * caller.
 */
public class GameRTCModule implements BaseModule {

    /**
     * Tunnel name fixed at construction; returned by getBridgeTunnel and also handed to both event
     * handlers.
     */
    private final String mTunnel;
    /**
     * Null until a successful init and again after Release; checkNotInit tests it before each
     * room, 3D, audio, ASR and recording call.
     */
    private GameRTCEngine mGameRTCEngine;
    /**
     * Supplies the Android application that GameRTCEngine.create receives.
     */
    private final IApplicationProvider mApplication;
    /**
     * Engine event sink passed to GameRTCEngine.create; it is a separate GameRTCEventHandler
     * instance from asrHandler.
     */
    private final IGameRTCEventHandler handler;
    /**
     * Passed to every startASR call; since it is assigned from a GameRTCEventHandler, that class
     * implements both handler interfaces.
     */
    private final IRTCASREngineEventHandler asrHandler;

    private static final String TAG_SDK = "SdkInteraction";
    /**
     * Returned by this module for a missing engine, JSON that fails to parse, or an int that
     * matches no enum value; calls that forward the engine's result may return other codes.
     */
    private static final int CODE_ERROR = -1;
    /**
     * Returned by the calls that don't pass back an engine result: the four effect setters,
     * StartASR, StopASR and StopFileRecording.
     */
    private static final int CODE_SUCCESS = 0;

    /**
     * Creates both handlers up front with the same tunnel and GSON instance; no engine exists
     * until initGameRTCEngine runs.
     */
    public GameRTCModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
        handler = new GameRTCEventHandler(tunnel, GSON);
        asrHandler = new GameRTCEventHandler(tunnel, GSON);
    }

    //  <editor-fold  desc="Engine interface">

    /**
     * config === BridgeEngineConfig
     */
    @GBridgeMethod(callName = "InitGameRTCEngine")
    public void initGameRTCEngine(@GBridgeParam("config") String configJson,
            @GBridgeParam("parameter") String params) {

        SdkLog.i(TAG_SDK, "initGameRTCEngine");

        // A second init is ignored instead of replacing the live engine, so its config and
        // parameter have no effect until Release has run.
        if (mGameRTCEngine != null) {
            SdkLog.w(TAG_SDK, "game engine already init.");
            return;
        }

        // Gson returns null for null or empty input, and parseJson turns thrown exceptions into
        // null, so all of these cases reach the error branch below.
        BridgeEngineConfig config = parseJson(configJson, BridgeEngineConfig.class);
        if (config != null) {
            // The parameter string is passed through unparsed, and handler receives this engine's
            // callbacks for as long as it lives.
            mGameRTCEngine = GameRTCEngine
                    .create(mApplication.getApplication(), config.toEngineModel(), handler, params);
        } else {
            // The field stays null, so every later engine-backed call fails checkNotInit until an
            // init with valid JSON succeeds.
            SdkLog.e(TAG_SDK, "initGameRTCEngine failed because json parse error.");
        }
    }

    /**
     * With no engine it only logs a warning, so repeated Release calls change nothing.
     */
    @GBridgeMethod(callName = "Release")
    public void releaseRTCEngine() {

        SdkLog.i(TAG_SDK, "releaseRTCEngine");

        if (mGameRTCEngine == null) {
            SdkLog.w(TAG_SDK, "game rtc engine not init yet");
            return;
        }
        // destroy is a static GameRTCEngine method, not a call on the stored instance; nulling the
        // field afterwards is what lets initGameRTCEngine create an engine again.
        GameRTCEngine.destroy();
        mGameRTCEngine = null;
    }

    /**
     * Works before init, because the version comes from a static engine method rather than the
     * stored instance.
     */
    @GBridgeMethod(callName = "GetSdkVersion", sync = true)
    public String getSdkVersion() {

        SdkLog.i(TAG_SDK, "getSdkVersion");

        return GameRTCEngine.getSdkVersion();
    }
    //</editor-fold>

    //<editor-fold desc="Room interface">

    @GBridgeMethod(callName = "JoinRoom", sync = true)
    public int joinRoom(@GBridgeParam("roomID") String roomID,
            @GBridgeParam("userID") String userID,
            @GBridgeParam("token") String token,
            @GBridgeParam("roomConfig") String roomConfig) {

        // Only the room and user IDs are logged; the token and the room config JSON are not.
        SdkLog.i(TAG_SDK, "joinRoom(" + roomID + ", " + userID + ")");

        if (checkNotInit("joinRoom")) {
            return CODE_ERROR;
        }

        // Two failures can follow: JSON that doesn't parse, then a RoomType matching neither team
        // nor world, which makes toEngineModel return null.
        BridgeRoomConfig config = parseJson(roomConfig, BridgeRoomConfig.class);
        if (config == null) {
            SdkLog.e(TAG_SDK, "joinRoom error because json parse failed.");
            return CODE_ERROR;
        }

        // Null here means the roomType int matched no supported RoomType; toEngineModel has
        // already logged the value.
        GameRTCRoomConfig rtcRoomConfig = config.toEngineModel();
        if (rtcRoomConfig == null) {
            return CODE_ERROR;
        }

        // The engine's code is returned unchanged, so values other than 0 and -1 can reach the
        // caller.
        return mGameRTCEngine.joinRoom(roomID, userID, token, rtcRoomConfig);
    }

    @GBridgeMethod(callName = "LeaveRoom", sync = true)
    public int leaveRoom(@GBridgeParam("roomID") String roomID) {

        SdkLog.i(TAG_SDK, "leaveRoom(" + roomID + ")");

        if (checkNotInit("leaveRoom")) {
            return CODE_ERROR;
        }

        // roomID isn't validated here; whatever the engine returns for it goes back to the caller.
        return mGameRTCEngine.leaveRoom(roomID);
    }

    @GBridgeMethod(callName = "UpdateToken", sync = true)
    public int updateToken(@GBridgeParam("roomID") String roomID,
            @GBridgeParam("token") String token) {

        SdkLog.i(TAG_SDK, "updateToken(" + roomID + ")");

        if (checkNotInit("updateToken")) {
            return CODE_ERROR;
        }

        // The token is forwarded as given; only roomID is logged.
        return mGameRTCEngine.updateToken(roomID, token);
    }
    //</editor-fold>

    //<editor-fold desc="3D interface">

    @GBridgeMethod(callName = "UpdateReceiveRange", sync = true)
    public int updateReceiveRange(@GBridgeParam("roomID") String roomID,
            @GBridgeParam("range") String range) {

        SdkLog.i(TAG_SDK, "updateReceiveRange(" + roomID + ")");

        if (checkNotInit("updateReceiveRange")) {
            return CODE_ERROR;
        }

        // A missing Min or Max key leaves that bound at 0, e.g. {"Max":50} arrives as the range 0
        // to 50.
        BridgeReceiveRange rangeObj = parseJson(range, BridgeReceiveRange.class);
        if (rangeObj == null) {
            SdkLog.e(TAG_SDK, "updateReceiveRange error because json parse failed.");
            return CODE_ERROR;
        }

        return mGameRTCEngine.updateReceiveRange(roomID, rangeObj.toEngineModel());
    }

    @GBridgeMethod(callName = "UpdatePosition", sync = true)
    public int updatePosition(@GBridgeParam("roomID") String roomID,
            @GBridgeParam("pos") String pos) {

        SdkLog.i(TAG_SDK, "updatePosition(" + roomID + ")");

        if (checkNotInit("updatePosition")) {
            return CODE_ERROR;
        }

        // Keys are upper-case X, Y and Z holding ints, so {"X":1,"Y":2} arrives as position (1, 2,
        // 0).
        BridgePosInfo posInfo = parseJson(pos, BridgePosInfo.class);
        if (posInfo == null) {
            SdkLog.e(TAG_SDK, "updatePosition error because json parse failed.");
            return CODE_ERROR;
        }

        return mGameRTCEngine.updatePosition(roomID, posInfo.toEngineModel());
    }

    @GBridgeMethod(callName = "UpdateOrientation", sync = true)
    public int updateOrientation(@GBridgeParam("roomID") String roomID,
            @GBridgeParam("info") String info) {

        SdkLog.i(TAG_SDK, "updateOrientation(" + roomID + ")");

        if (checkNotInit("updateOrientation")) {
            return CODE_ERROR;
        }

        // Nine floats describe three axis vectors; any missing key leaves its component at 0.
        BridgeOrientationInfo oriInfo = parseJson(info, BridgeOrientationInfo.class);
        if (oriInfo == null) {
            SdkLog.e(TAG_SDK, "updateOrientation error because json parse failed.");
            return CODE_ERROR;
        }

        return mGameRTCEngine.updateOrientation(roomID, oriInfo.toEngineModel());
    }
    //</editor-fold>

    //<editor-fold desc="Local interface">

    @GBridgeMethod(callName = "EnableMicrophone", sync = true)
    public int enableMicrophone(@GBridgeParam("roomID") String roomID,
            @GBridgeParam("enable") boolean enable) {

        // This and the following local-audio calls pass the flag or volume straight to the engine
        // and return its code; the enable flag itself isn't logged.
        SdkLog.i(TAG_SDK, "enableMicrophone(" + roomID + ")");

        if (checkNotInit("enableMicrophone")) {
            return CODE_ERROR;
        }

        return mGameRTCEngine.enableMicrophone(roomID, enable);
    }

    @GBridgeMethod(callName = "EnableAudioSend", sync = true)
    public int enableAudioSend(@GBridgeParam("roomID") String roomID,
            @GBridgeParam("enable") boolean enable) {

        SdkLog.i(TAG_SDK, "enableAudioSend(" + roomID + ")");

        if (checkNotInit("enableAudioSend")) {
            return CODE_ERROR;
        }

        return mGameRTCEngine.enableAudioSend(roomID, enable);
    }

    @GBridgeMethod(callName = "EnableSpeakerphone", sync = true)
    public int enableSpeakerphone(@GBridgeParam("roomID") String roomID,
            @GBridgeParam("enable") boolean enable) {

        SdkLog.i(TAG_SDK, "enableSpeakerphone(" + roomID + ")");

        if (checkNotInit("enableSpeakerphone")) {
            return CODE_ERROR;
        }

        return mGameRTCEngine.enableSpeakerphone(roomID, enable);
    }

    @GBridgeMethod(callName = "EnableAudioReceive", sync = true)
    public int enableAudioReceive(@GBridgeParam("roomID") String roomID,
            @GBridgeParam("userID") String userID,
            @GBridgeParam("enable") boolean enable) {

        SdkLog.i(TAG_SDK, "enableAudioReceive(" + roomID + ")");

        if (checkNotInit("enableAudioReceive")) {
            return CODE_ERROR;
        }

        // userID picks which remote user's audio in roomID is switched on or off.
        return mGameRTCEngine.enableAudioReceive(roomID, userID, enable);
    }

    @GBridgeMethod(callName = "SetRecordingVolume", sync = true)
    public int setRecordingVolume(@GBridgeParam("volume") int volume) {

        SdkLog.i(TAG_SDK, "setRecordingVolume(" + volume + ")");

        if (checkNotInit("setRecordingVolume")) {
            return CODE_ERROR;
        }

        // The volume isn't range-checked here; the engine decides which values it accepts.
        return mGameRTCEngine.setRecordingVolume(volume);
    }

    @GBridgeMethod(callName = "SetPlaybackVolume", sync = true)
    public int setPlaybackVolume(@GBridgeParam("volume") int volume) {

        SdkLog.i(TAG_SDK, "setPlaybackVolume(" + volume + ")");

        if (checkNotInit("setPlaybackVolume")) {
            return CODE_ERROR;
        }

        return mGameRTCEngine.setPlaybackVolume(volume);
    }

    @GBridgeMethod(callName = "SetRemoteAudioPlaybackVolume", sync = true)
    public int setRemoteAudioPlaybackVolume(@GBridgeParam("roomID") String roomID,
            @GBridgeParam("userID") String userID,
            @GBridgeParam("volume") int volume) {

        // Logs all three arguments, unlike the other per-room setters, which log only the room.
        SdkLog.i(TAG_SDK, "setRemoteAudioPlaybackVolume(" + roomID + "," + userID + "," + volume + ")");

        if (checkNotInit("setRemoteAudioPlaybackVolume")) {
            return CODE_ERROR;
        }

        return mGameRTCEngine.setRemoteAudioPlaybackVolume(roomID, userID, volume);
    }
    //</editor-fold>

    //<editor-fold desc="Audio effects interface">

    @GBridgeMethod(callName = "SetAudioScenario", sync = true)
    public int setAudioScenario(@GBridgeParam("scenario") int scenario) {

        SdkLog.i(TAG_SDK, "setAudioScenario(" + scenario + ")");

        if (checkNotInit("setAudioScenario")) {
            return CODE_ERROR;
        }

        // The bridge int is compared with each enum constant's value() in turn, and the first
        // equal one selects the type.
        GameRTCEngine.AudioScenarioType type;
        if (scenario == GameRTCEngine.AudioScenarioType.AUDIO_SCENARIO_MUSIC.value()) {
            type = GameRTCEngine.AudioScenarioType.AUDIO_SCENARIO_MUSIC;
        } else if (scenario == GameRTCEngine.AudioScenarioType.AUDIO_SCENARIO_HIGH_QUALITY_COMMUNICATION.value()) {
            type = GameRTCEngine.AudioScenarioType.AUDIO_SCENARIO_HIGH_QUALITY_COMMUNICATION;
        } else if (scenario == GameRTCEngine.AudioScenarioType.AUDIO_SCENARIO_COMMUNICATION.value()) {
            type = GameRTCEngine.AudioScenarioType.AUDIO_SCENARIO_COMMUNICATION;
        } else if (scenario == GameRTCEngine.AudioScenarioType.AUDIO_SCENARIO_MEDIA.value()) {
            type = GameRTCEngine.AudioScenarioType.AUDIO_SCENARIO_MEDIA;
        } else {
            // An int matching none of the four scenarios returns -1 and the engine isn't called.
            return CODE_ERROR;
        }

        mGameRTCEngine.setAudioScenario(type);

        // 0 only means the type was recognised and handed to the engine; the engine call's outcome
        // isn't reported back.
        return CODE_SUCCESS;
    }

    @GBridgeMethod(callName = "SetAudioProfile", sync = true)
    public int setAudioProfile(@GBridgeParam("audioProfile") int profile) {

        SdkLog.i(TAG_SDK, "setAudioProfile(" + profile + ")");

        if (checkNotInit("setAudioProfile")) {
            return CODE_ERROR;
        }

        // Same int-to-enum lookup as setAudioScenario, over four profile types.
        GameRTCEngine.AudioProfileType type;
        if (profile == GameRTCEngine.AudioProfileType.AUDIO_PROFILE_DEFAULT.value()) {
            type = GameRTCEngine.AudioProfileType.AUDIO_PROFILE_DEFAULT;
        } else if (profile == GameRTCEngine.AudioProfileType.AUDIO_PROFILE_FLUENT.value()) {
            type = GameRTCEngine.AudioProfileType.AUDIO_PROFILE_FLUENT;
        } else if (profile == GameRTCEngine.AudioProfileType.AUDIO_PROFILE_STANDARD.value()) {
            type = GameRTCEngine.AudioProfileType.AUDIO_PROFILE_STANDARD;
        } else if (profile == GameRTCEngine.AudioProfileType.AUDIO_PROFILE_HD.value()) {
            type = GameRTCEngine.AudioProfileType.AUDIO_PROFILE_HD;
        } else {
            return CODE_ERROR;
        }

        mGameRTCEngine.setAudioProfile(type);

        return CODE_SUCCESS;
    }

    @GBridgeMethod(callName = "SetVoiceChangerType", sync = true)
    public int setVoiceChangerType(@GBridgeParam("voiceChanger") int voiceChanger) {

        SdkLog.i(TAG_SDK, "setVoiceChangerType(" + voiceChanger + ")");

        if (checkNotInit("setVoiceChangerType")) {
            return CODE_ERROR;
        }

        // Six voice changer types are accepted; any other int returns -1 without calling the
        // engine.
        GameRTCEngine.VoiceChangerType type;
        if (voiceChanger == GameRTCEngine.VoiceChangerType.VOICE_CHANGER_ORIGINAL.value()) {
            type = GameRTCEngine.VoiceChangerType.VOICE_CHANGER_ORIGINAL;
        } else if (voiceChanger == GameRTCEngine.VoiceChangerType.VOICE_CHANGER_GIANT.value()) {
            type = GameRTCEngine.VoiceChangerType.VOICE_CHANGER_GIANT;
        } else if (voiceChanger == GameRTCEngine.VoiceChangerType.VOICE_CHANGER_CHIPMUNK.value()) {
            type = GameRTCEngine.VoiceChangerType.VOICE_CHANGER_CHIPMUNK;
        } else if (voiceChanger == GameRTCEngine.VoiceChangerType.VOICE_CHANGER_MINIONST.value()) {
            type = GameRTCEngine.VoiceChangerType.VOICE_CHANGER_MINIONST;
        } else if (voiceChanger == GameRTCEngine.VoiceChangerType.VOICE_CHANGER_VIBRATO.value()) {
            type = GameRTCEngine.VoiceChangerType.VOICE_CHANGER_VIBRATO;
        } else if (voiceChanger == GameRTCEngine.VoiceChangerType.VOICE_CHANGER_ROBOT.value()) {
            type = GameRTCEngine.VoiceChangerType.VOICE_CHANGER_ROBOT;
        } else {
            return CODE_ERROR;
        }

        mGameRTCEngine.setVoiceChangerType(type);

        return CODE_SUCCESS;
    }

    @GBridgeMethod(callName = "SetVoiceReverbType", sync = true)
    public int setVoiceReverbType(@GBridgeParam("voiceReverb") int voiceReverb) {

        SdkLog.i(TAG_SDK, "setVoiceReverbType(" + voiceReverb + ")");

        if (checkNotInit("setVoiceReverbType")) {
            return CODE_ERROR;
        }

        // Same lookup over six reverb types; an unmatched int returns -1 before the engine is
        // touched.
        GameRTCEngine.VoiceReverbType type;
        if (voiceReverb == GameRTCEngine.VoiceReverbType.VOICE_REVERB_ORIGINAL.value()) {
            type = GameRTCEngine.VoiceReverbType.VOICE_REVERB_ORIGINAL;
        } else if (voiceReverb == GameRTCEngine.VoiceReverbType.VOICE_REVERB_ECHO.value()) {
            type = GameRTCEngine.VoiceReverbType.VOICE_REVERB_ECHO;
        } else if (voiceReverb == GameRTCEngine.VoiceReverbType.VOICE_REVERB_CONCERT.value()) {
            type = GameRTCEngine.VoiceReverbType.VOICE_REVERB_CONCERT;
        } else if (voiceReverb == GameRTCEngine.VoiceReverbType.VOICE_REVERB_ETHEREAL.value()) {
            type = GameRTCEngine.VoiceReverbType.VOICE_REVERB_ETHEREAL;
        } else if (voiceReverb == GameRTCEngine.VoiceReverbType.VOICE_REVERB_KTV.value()) {
            type = GameRTCEngine.VoiceReverbType.VOICE_REVERB_KTV;
        } else if (voiceReverb == GameRTCEngine.VoiceReverbType.VOICE_REVERB_STUDIO.value()) {
            type = GameRTCEngine.VoiceReverbType.VOICE_REVERB_STUDIO;
        } else {
            return CODE_ERROR;
        }

        mGameRTCEngine.setVoiceReverbType(type);

        return CODE_SUCCESS;
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="ASR">

    @GBridgeMethod(callName = "StartASR", sync = true)
    public int startASR(@GBridgeParam("asrConfig") String asrConfig) {

        // Unlike StartFileRecording, the config JSON isn't written to the log here.
        SdkLog.i(TAG_SDK, "StartASR!!!");

        if (checkNotInit("StartASR")) {
            return CODE_ERROR;
        }

        // Parse failure and an unknown authorization type below both return -1 before ASR is
        // started.
        BridgeASRConfig bridgeASRConfig = parseJson(asrConfig, BridgeASRConfig.class);
        if (bridgeASRConfig == null) {
            SdkLog.e(TAG_SDK, "StartASR error because json parse failed.");
            return CODE_ERROR;
        }

        // Null means AuthorizationType matched neither the token nor the signature type.
        RTCASRConfig rtcASRConfig = bridgeASRConfig.toEngineModel();
        if (rtcASRConfig == null) {
            return CODE_ERROR;
        }

        // ASR results go to asrHandler, not to the handler given at init; 0 is returned whatever
        // startASR does.
        mGameRTCEngine.startASR(rtcASRConfig, asrHandler);

        return CODE_SUCCESS;
    }

    @GBridgeMethod(callName = "StopASR", sync = true)
    public int stopASR() {

        SdkLog.i(TAG_SDK, "stopASR!!!");

        if (checkNotInit("stopASR")) {
            return CODE_ERROR;
        }

        // Returns 0 whenever the engine exists, whether or not ASR was started.
        mGameRTCEngine.stopASR();
        return CODE_SUCCESS;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="FileRecording">

    @GBridgeMethod(callName = "StartFileRecording", sync = true)
    public int startFileRecording(@GBridgeParam("recordConfig") String recordConfig) {

        SdkLog.i(TAG_SDK, "StartFileRecording!!!");

        if (checkNotInit("StartFileRecording")) {
            return CODE_ERROR;
        }
        // The raw config JSON is logged before parsing, so even malformed input shows up in the
        // log.
        SdkLog.i(TAG_SDK, recordConfig);

        BridgeRecordingConfig bridgeRecordingConfig = parseJson(recordConfig, BridgeRecordingConfig.class);
        if (bridgeRecordingConfig == null) {
            SdkLog.e(TAG_SDK, "StartFileRecording error because json parse failed.");
            return CODE_ERROR;
        }

        // Null means fileType matched neither the AAC nor the WAV type.
        GameRTCRecordingConfig recordingConfig = bridgeRecordingConfig.toEngineModel();
        if (recordingConfig == null) {
            return CODE_ERROR;
        }
        SdkLog.i(TAG_SDK, "filePath: " + recordingConfig.dirPath + ", fileType: " + recordingConfig.fileType);

        // Unlike StopFileRecording, this returns the engine's own result code.
        return mGameRTCEngine.startFileRecording(recordingConfig);
    }

    @GBridgeMethod(callName = "StopFileRecording", sync = true)
    public int stopFileRecording() {

        SdkLog.i(TAG_SDK, "stopFileRecording!!!");

        if (checkNotInit("stopFileRecording")) {
            return CODE_ERROR;
        }

        mGameRTCEngine.stopFileRecording();
        return CODE_SUCCESS;
    }

    //</editor-fold>

    @Override
    public String getBridgeTunnel() {
        // The tunnel set in the constructor, the same one the event handlers use.
        return mTunnel;
    }

    /**
     * Returns true after logging the bridge call name when no engine exists, and callers then
     * return -1, e.g. checkNotInit("leaveRoom") before init logs "you must call init() before
     * leaveRoom.".
     */
    private boolean checkNotInit(String fun) {
        if (mGameRTCEngine == null) {
            SdkLog.e(TAG_SDK, String.format("you must call init() before %s.", fun));
            return true;
        }
        return false;
    }

    /**
     * Any exception thrown while parsing, not only syntax errors, is logged with its stack trace
     * and message and becomes null, so callers need only a null check.
     */
    private <T> T parseJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            SdkLog.e(TAG_SDK, e.getMessage());
            return null;
        }
    }


    //<editor-fold desc="Bridge json Model">

    public static class BridgeOrientationInfo {

        /**
         * Each JSON key maps one-to-one to a field; the x axis components come first, then y, then
         * z.
         */
        @SerializedName("x_axis_0")
        public float x_axis_0;

        @SerializedName("x_axis_1")
        public float x_axis_1;

        @SerializedName("x_axis_2")
        public float x_axis_2;

        @SerializedName("y_axis_0")
        public float y_axis_0;

        @SerializedName("y_axis_1")
        public float y_axis_1;

        @SerializedName("y_axis_2")
        public float y_axis_2;

        @SerializedName("z_axis_0")
        public float z_axis_0;

        @SerializedName("z_axis_1")
        public float z_axis_1;

        @SerializedName("z_axis_2")
        public float z_axis_2;

        /**
         * Gson instantiates the model through this private no-arg constructor, leaving fields
         * absent from the JSON at 0.
         */
        private BridgeOrientationInfo() {
        }

        /**
         * Arguments go in x axis 0 to 2, then y axis 0 to 2, then z axis 0 to 2, matching field
         * order.
         */
        GameRTCOrientationInfo toEngineModel() {
            return new GameRTCOrientationInfo(x_axis_0, x_axis_1, x_axis_2, y_axis_0, y_axis_1, y_axis_2,
                    z_axis_0, z_axis_1, z_axis_2);
        }
    }

    public static class BridgePosInfo {

        @SerializedName("X")
        public int x;

        @SerializedName("Y")
        public int y;

        @SerializedName("Z")
        public int z;

        private BridgePosInfo() {
        }

        /**
         * Builds a new engine position from the three parsed ints.
         */
        GameRTCPositionInfo toEngineModel() {
            return new GameRTCPositionInfo(x, y, z);
        }
    }

    public static class BridgeReceiveRange {

        /**
         * Lower bound of the receive range, paired with max into a GameRTCReceiveRange without any
         * ordering check.
         */
        @SerializedName("Min")
        public int min;

        @SerializedName("Max")
        public int max;

        private BridgeReceiveRange() {
        }

        GameRTCReceiveRange toEngineModel() {
            return new GameRTCReceiveRange(min, max);
        }
    }

    /**
     * Settings parsed from InitGameRTCEngine's config JSON.
     */
    public static class BridgeEngineConfig {

        @SerializedName("AppID")
        public String appId;

        @SerializedName("AreaCode")
        public int areaCode;

        @SerializedName("IsLeaveRoomReleaseEngine")
        public boolean isLeaveRoomReleaseEngine;

        private BridgeEngineConfig() {
        }

        /**
         * Builds a fresh engine config and sets its appId from the JSON AppID key.
         */
        GameRTCEngineConfig toEngineModel() {
            GameRTCEngineConfig engineConfig = new GameRTCEngineConfig();
            engineConfig.appId = appId;
            return engineConfig;
        }
    }

    public static class BridgeRoomConfig {

        @SerializedName("EnableRangeAudio")
        public boolean enableRangeAudio;

        @SerializedName("EnableSpatialAudio")
        public boolean enableSpatialAudio;

        /**
         * Copied unchanged into the engine room config once the room type resolves.
         */
        @SerializedName("AudioVolumeIndicationInterval")
        public int audioVolumeIndicationInterval;

        /**
         * Raw int compared against the RoomType values in toEngineModel; a missing key leaves 0.
         */
        @SerializedName("RoomType")
        public int roomType;

        private BridgeRoomConfig() {
        }

        /**
         * Returns null for an unsupported roomType, so joinRoom fails with -1 before calling the
         * engine.
         */
        GameRTCRoomConfig toEngineModel() {
            GameRTCRoomConfig roomConfig = new GameRTCRoomConfig();
            if (roomType == GameRTCRoomConfig.RoomType.RTC_ROOM_TEAM.value()) {
                roomConfig.roomType = GameRTCRoomConfig.RoomType.RTC_ROOM_TEAM;
            } else if (roomType == GameRTCRoomConfig.RoomType.RTC_ROOM_WORLD.value()) {
                roomConfig.roomType = GameRTCRoomConfig.RoomType.RTC_ROOM_WORLD;
            } else {
                SdkLog.e(TAG_SDK, "Can not convert roomType: " + roomType + " in room config.");
                return null;
            }
            // The remaining fields are copied only after the room type has been resolved.
            roomConfig.audioVolumeIndicationInterval = audioVolumeIndicationInterval;
            roomConfig.enableRangeAudio = enableRangeAudio;
            roomConfig.enableSpatialAudio = enableSpatialAudio;
            return roomConfig;
        }
    }

    /**
     * ASR settings parsed from StartASR's JSON; all are handed to the RTCASRConfig constructor by
     * position.
     */
    public static class BridgeASRConfig {

        @SerializedName("AppID")
        public String appId;

        @SerializedName("AccessToken")
        public String accessToken;

        @SerializedName("SecretKey")
        public String secretKey;

        /**
         * Int form of RTCASRConfig.ASRAuthorizationType; only the token and signature values are
         * accepted.
         */
        @SerializedName("AuthorizationType")
        public int authorizationType;

        @SerializedName("UserID")
        public String userId;

        @SerializedName("Cluster")
        public String cluster;

        @SerializedName("Url")
        public String url;

        @SerializedName("AudioVolumeIndicationInterval")
        public int audioVolumeIndicationInterval;

        private BridgeASRConfig() {
        }

        /**
         * Returning null for an unknown authorization type lets startASR return -1 without
         * starting ASR.
         */
        RTCASRConfig toEngineModel() {
            RTCASRConfig.ASRAuthorizationType authType;
            if (authorizationType == RTCASRConfig.ASRAuthorizationType.ASR_AUTHORIZATION_TYPE_TOKEN.value()) {
                authType = RTCASRConfig.ASRAuthorizationType.ASR_AUTHORIZATION_TYPE_TOKEN;
            } else if (authorizationType == RTCASRConfig.ASRAuthorizationType.ASR_AUTHORIZATION_TYPE_SIGNATURE.value()) {
                authType = RTCASRConfig.ASRAuthorizationType.ASR_AUTHORIZATION_TYPE_SIGNATURE;
            } else {
                SdkLog.e(TAG_SDK, "Can not convert authorizationType: " + authorizationType + " in asr config.");
                return null;
            }
            // The constructor order differs from field order: userId, accessToken, secretKey,
            // authType, cluster, appId, url, then the interval.
            return new RTCASRConfig(userId, accessToken, secretKey, authType, cluster, appId, url,
                    audioVolumeIndicationInterval);
        }
    }

    public static class BridgeRecordingConfig {

        /**
         * Keys in this model are lower-case, unlike the capitalised keys of the other models.
         */
        @SerializedName("dirPath")
        public String dirPath;

        @SerializedName("fileType")
        public int fileType;

        private BridgeRecordingConfig() {
        }

        /**
         * The enum is resolved first and null is returned on a miss; only then are dirPath and the
         * type copied into a new recording config.
         */
        GameRTCRecordingConfig toEngineModel() {
            GameRTCRecordingConfig.RecordingFileType type;
            if (fileType == GameRTCRecordingConfig.RecordingFileType.RECORDING_FILE_TYPE_AAC.value()) {
                type = GameRTCRecordingConfig.RecordingFileType.RECORDING_FILE_TYPE_AAC;
            } else if (fileType == GameRTCRecordingConfig.RecordingFileType.RECORDING_FILE_TYPE_WAV.value()) {
                type = GameRTCRecordingConfig.RecordingFileType.RECORDING_FILE_TYPE_WAV;
            } else {
                SdkLog.e(TAG_SDK, "Can not convert RecordingFileType: " + fileType + " in Recording config.");
                return null;
            }
            GameRTCRecordingConfig config = new GameRTCRecordingConfig();
            config.dirPath = dirPath;
            config.fileType = type;
            return config;
        }
    }
    //</editor-fold>

}
