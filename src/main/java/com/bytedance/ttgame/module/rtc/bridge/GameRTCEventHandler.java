/*
 * Forwards RTC engine and speech-recognition callbacks to a game bridge channel as named JSON
 * events. Each callback copies its arguments into a small result object, turning engine enums into
 * their integer codes. It then serializes the object with a Gson instance that writes booleans as
 * 1 or 0, and sends it under a fixed event name over the tunnel given to the constructor. The
 * constructor registers all the event names on that tunnel. The log report, performance adjust and
 * logger message callbacks send nothing.
 */
package com.bytedance.ttgame.module.rtc.bridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.ss.bytertc.engine.handler.IGameRTCEventHandler;
import com.ss.bytertc.engine.handler.IRTCASREngineEventHandler;
import com.ss.bytertc.engine.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves both the engine callbacks and the speech-recognition callbacks, so both kinds
 * of event travel over the same tunnel and share one serializer.
 */
public class GameRTCEventHandler implements IGameRTCEventHandler, IRTCASREngineEventHandler {

    /**
     * These strings are the event names the bridge side listens for; changing one changes the name
     * the receiving side must subscribe to, and each one must also be registered in the
     * constructor.
     */
    private static final String ON_JOIN_ROOM_RESULT = "OnJoinRoomResultEventHandler";
    private static final String ON_LEAVE_ROOM = "OnLeaveRoomEventHandler";
    private static final String ON_USER_JOINED = "OnUserJoinedEventHandler";
    private static final String ON_USER_LEAVE = "OnUserLeaveEventHandler";
    private static final String ON_MICROPHONE_ENABLED = "OnMicrophoneEnabledEventHandler";
    private static final String ON_AUDIO_SEND_ENABLED = "OnAudioSendEnabledEventHandler";
    private static final String ON_SPEAKERPHONE_ENABLED = "OnSpeakerphoneEnabledEventHandler";
    private static final String ON_AUDIO_VOLUME_INDICATION_EVENT_HANDLER = "OnAudioVolumeIndicationEventHandler";
    private static final String ON_CONNECTION_STATE_CHANGED = "OnConnectionStateChangedEventHandler";
    private static final String ON_NETWORK_QUALITY = "OnNetworkQualityEventHandler";
    private static final String ON_ROOM_WARNING = "OnRoomWarningEventHandler";
    private static final String ON_ROOM_ERROR = "OnRoomErrorEventHandler";
    private static final String ON_ENGINE_WARNING = "OnEngineWarningEventHandler";
    private static final String ON_PERFADJUST_RESULT = "OnPerfAdjustResultEventHandler";
    private static final String ON_RECORDING_STATE_UPDATE = "OnRecordingStateUpdateEventHandler";
    private static final String ON_RECORDING_PROGRESS_UPDATE = "OnRecordingProgressUpdateEventHandler";
    private static final String ON_AUDIO_PLAYBACK_DEVICE_CHANGED = "OnAudioPlaybackDeviceChangedEventHandler";
    private static final String ON_AUDIO_DEVICE_WARNING = "OnAudioDeviceWarningEventHandler";

    /**
     * Event names for the speech-recognition callbacks, sent over the same tunnel as the room
     * events.
     */
    private static final String ON_ASR_SUCCESS = "OnASRSuccessEventHandler";
    private static final String ON_ASR_MESSAGE = "OnASRMessageEventHandler";
    private static final String ON_ASR_ERROR = "OnASRErrorEventHandler";
    private static final String ON_ASR_CLOSE = "OnASRCloseEventHandler";
    private static final String ON_ASR_RECORDING_VOLUME = "OnASRRecordingVolumeEventHandler";

    /**
     * Bridge channel used both for the registrations in the constructor and for every sendEvent
     * call.
     */
    private final String mTunnel;

    /**
     * Built once in the constructor with the boolean adapter, and used by toJSONObject for every
     * payload this handler sends.
     */
    private final Gson gson;


    /**
     * Registration happens here, so every event name is registered on the tunnel as soon as the
     * handler exists, before any callback can send on it.
     */
    public GameRTCEventHandler(final String tunnel, final Gson gson) {
        mTunnel = tunnel;

        // The passed-in Gson is not used; booleans are sent to the bridge as 1/0
        this.gson = new GsonBuilder()
                .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                .create();

        // Adding a new event needs a constant, a registration line here with the same tunnel, and
        // a callback that sends it.
        GBridgeManager.registerEvent(tunnel, ON_JOIN_ROOM_RESULT);
        GBridgeManager.registerEvent(tunnel, ON_LEAVE_ROOM);
        GBridgeManager.registerEvent(tunnel, ON_USER_JOINED);
        GBridgeManager.registerEvent(tunnel, ON_USER_LEAVE);
        GBridgeManager.registerEvent(tunnel, ON_MICROPHONE_ENABLED);
        GBridgeManager.registerEvent(tunnel, ON_AUDIO_SEND_ENABLED);
        GBridgeManager.registerEvent(tunnel, ON_SPEAKERPHONE_ENABLED);
        GBridgeManager.registerEvent(tunnel, ON_AUDIO_VOLUME_INDICATION_EVENT_HANDLER);
        GBridgeManager.registerEvent(tunnel, ON_NETWORK_QUALITY);
        GBridgeManager.registerEvent(tunnel, ON_CONNECTION_STATE_CHANGED);
        GBridgeManager.registerEvent(tunnel, ON_ROOM_ERROR);
        GBridgeManager.registerEvent(tunnel, ON_ROOM_WARNING);
        GBridgeManager.registerEvent(tunnel, ON_ENGINE_WARNING);
        GBridgeManager.registerEvent(tunnel, ON_PERFADJUST_RESULT);
        GBridgeManager.registerEvent(tunnel, ON_RECORDING_STATE_UPDATE);
        GBridgeManager.registerEvent(tunnel, ON_RECORDING_PROGRESS_UPDATE);
        GBridgeManager.registerEvent(tunnel, ON_AUDIO_PLAYBACK_DEVICE_CHANGED);
        GBridgeManager.registerEvent(tunnel, ON_AUDIO_DEVICE_WARNING);
        GBridgeManager.registerEvent(tunnel, ON_ASR_SUCCESS);
        GBridgeManager.registerEvent(tunnel, ON_ASR_MESSAGE);
        GBridgeManager.registerEvent(tunnel, ON_ASR_ERROR);
        GBridgeManager.registerEvent(tunnel, ON_ASR_CLOSE);
        GBridgeManager.registerEvent(tunnel, ON_ASR_RECORDING_VOLUME);
    }

    /**
     * Log reports are not forwarded to the bridge.
     */
    @Override
    public void onLogReport(String logType, JSONObject logData) {

    }

    /**
     * Gson includes inherited fields, so the payload has the keys roomID, userID, errorCode,
     * isRejoined and elapsed. For a first join with code value 0 after 120 ms, it carries
     * errorCode 0, isRejoined 0 and elapsed 120. joinRoomErrorCode must be non-null, because its
     * value() is read.
     */
    @Override
    public void onJoinRoomResult(String roomID, String userID, JoinRoomErrorCode joinRoomErrorCode, boolean isRejoined, int elapsed) {
        final JoinRoomResult result = new JoinRoomResult();
        result.roomID = roomID;
        result.userID = userID;
        result.errorCode = joinRoomErrorCode.value();
        result.isRejoined = isRejoined;
        result.elapsed = elapsed;
        GBridgeManager.sendEvent(mTunnel, ON_JOIN_ROOM_RESULT, toJSONObject(result));
    }

    /**
     * Sends only the room ID, as {"roomID": ...}.
     */
    @Override
    public void onLeaveRoom(String roomID) {
        final RoomResult result = new RoomResult();
        result.roomID = roomID;
        GBridgeManager.sendEvent(mTunnel, ON_LEAVE_ROOM, toJSONObject(result));
    }

    @Override
    public void onUserJoined(String roomID, String userID) {
        final UserRoomResult result = new UserRoomResult();
        result.roomID = roomID;
        result.userID = userID;
        GBridgeManager.sendEvent(mTunnel, ON_USER_JOINED, toJSONObject(result));
    }

    /**
     * The leave reason enum is sent as its integer value under the key reason; userLeaveReasonType
     * must be non-null.
     */
    @Override
    public void onUserLeave(String roomID, String userID, UserLeaveReasonType userLeaveReasonType) {
        final UserLeaveResult result = new UserLeaveResult();
        result.roomID = roomID;
        result.userID = userID;
        result.reason = userLeaveReasonType.value();
        GBridgeManager.sendEvent(mTunnel, ON_USER_LEAVE, toJSONObject(result));
    }

    /**
     * This callback and the next two share UserRoomEnableResult, so the three events have the same
     * shape and differ only by event name. enable=true is sent as "enable":1.
     */
    @Override
    public void onMicrophoneEnabled(String roomID, String userID, boolean enable) {
        final UserRoomEnableResult result = new UserRoomEnableResult();
        result.roomID = roomID;
        result.userID = userID;
        result.enable = enable;
        GBridgeManager.sendEvent(mTunnel, ON_MICROPHONE_ENABLED, toJSONObject(result));
    }

    @Override
    public void onAudioSendEnabled(String roomID, String userID, boolean enable) {
        final UserRoomEnableResult result = new UserRoomEnableResult();
        result.roomID = roomID;
        result.userID = userID;
        result.enable = enable;
        GBridgeManager.sendEvent(mTunnel, ON_AUDIO_SEND_ENABLED, toJSONObject(result));
    }

    @Override
    public void onSpeakerphoneEnabled(String roomID, String userID, boolean enable) {
        final UserRoomEnableResult result = new UserRoomEnableResult();
        result.roomID = roomID;
        result.userID = userID;
        result.enable = enable;
        GBridgeManager.sendEvent(mTunnel, ON_SPEAKERPHONE_ENABLED, toJSONObject(result));
    }

    /**
     * Flattens the engine's parallel arrays into a list of user/volume pairs. With userNames
     * {"a","b"}, volumes {30,80} and totalVolume 110, speakers becomes
     * [{"UserID":"a","Volume":30},{"UserID":"b","Volume":80}] and totalVolume is 110.
     */
    @Override
    public void onAudioVolumeIndication(String roomID, AudioVolumeInfoArray array, int totalVolume) {
        final AudioVolumeIndicationResult result = new AudioVolumeIndicationResult();
        result.roomID = roomID;
        result.totalVolume = totalVolume;

        // A null array or null userNames gives count 0, so the event still goes out with an empty
        // speakers list. The loop length comes from userNames alone, so volumes must have at least
        // as many entries.
        final int count = array == null || array.userNames == null ? 0 : array.userNames.length;
        List<BridgeAudioVolumeInfo> volumes = new ArrayList<>();
        for (int index = 0; index < count; ++index) {
            final BridgeAudioVolumeInfo info = new BridgeAudioVolumeInfo();
            info.userID = array.userNames[index];
            info.volume = array.volumes[index];

            volumes.add(info);
        }
        result.speakers = volumes;
        GBridgeManager.sendEvent(mTunnel, ON_AUDIO_VOLUME_INDICATION_EVENT_HANDLER, toJSONObject(result));
    }

    /**
     * Sends only the integer value of the new connection state under the key state; there is no
     * room or user ID in this payload.
     */
    @Override
    public void onConnectionStateChanged(ConnectionState connectionState) {
        final ConnectionStateChangedResult result = new ConnectionStateChangedResult();
        result.state = connectionState.value();
        GBridgeManager.sendEvent(mTunnel, ON_CONNECTION_STATE_CHANGED, toJSONObject(result));
    }

    /**
     * Upstream and downstream quality are both reduced to their enum integer values, under
     * txQuality and rxQuality.
     */
    @Override
    public void onNetworkQuality(String roomID, String userID, NetworkQuality txQuality, NetworkQuality rxQuality) {
        final NetworkQualityResult result = new NetworkQualityResult();
        result.roomID = roomID;
        result.userID = userID;
        result.txQuality = txQuality.value();
        result.rxQuality = rxQuality.value();
        GBridgeManager.sendEvent(mTunnel, ON_NETWORK_QUALITY, toJSONObject(result));
    }

    /**
     * Engine warnings are not tied to a room, so this payload carries only the warn code.
     */
    @Override
    public void onEngineWarning(EngineWarnCode engineWarnCode) {
        final EngineWarningResult result = new EngineWarningResult();
        result.warn = engineWarnCode.value();
        GBridgeManager.sendEvent(mTunnel, ON_ENGINE_WARNING, toJSONObject(result));
    }

    @Override
    public void onRoomWarning(String roomID, RoomWarnCode roomWarnCode) {
        final RoomWarningResult result = new RoomWarningResult();
        result.roomID = roomID;
        result.warn = roomWarnCode.value();
        GBridgeManager.sendEvent(mTunnel, ON_ROOM_WARNING, toJSONObject(result));
    }

    /**
     * Room errors use the key err, while room warnings use warn; the bridge side must read the
     * matching key.
     */
    @Override
    public void onRoomError(String roomID, RoomErrorCode roomErrorCode) {
        final RoomErrorResult result = new RoomErrorResult();
        result.roomID = roomID;
        result.err = roomErrorCode.value();
        GBridgeManager.sendEvent(mTunnel, ON_ROOM_ERROR, toJSONObject(result));
    }

    /**
     * Sends nothing; the arguments are ignored.
     */
    @Override
    public void onPerfAdjustResult(PerfAdjustDirection perfAdjustDirection, PerfAdjustResult perfAdjustResult) {

    }

    /**
     * Both the recording state and the error code are sent as integer values next to the file
     * path; both enums must be non-null.
     */
    @Override
    public void onRecordingStateUpdate(RecordingState recordingState, RecordingErrorCode recordingErrorCode, String filePath) {
        final RecordingStateResult result = new RecordingStateResult();
        result.state = recordingState.value();
        result.err = recordingErrorCode.value();
        result.filePath = filePath;
        GBridgeManager.sendEvent(mTunnel, ON_RECORDING_STATE_UPDATE, toJSONObject(result));
    }

    /**
     * The progress is copied into a nested object, so the payload is shaped like
     * {"progress":{"duration":...,"fileSize":...},"filePath":...} rather than flat fields.
     */
    @Override
    public void onRecordingProgressUpdate(RecordingProgress recordingProgress, String filePath) {
        final RecordingProgressResult result = new RecordingProgressResult();
        final BridgeRecordingProgress progress = new BridgeRecordingProgress();
        progress.duration = recordingProgress.duration;
        progress.fileSize = recordingProgress.fileSize;
        result.progress = progress;
        result.filePath = filePath;
        GBridgeManager.sendEvent(mTunnel, ON_RECORDING_PROGRESS_UPDATE, toJSONObject(result));
    }

    /**
     * This enum exposes its code through getValue(), unlike the value() calls on the other engine
     * enums.
     */
    @Override
    public void onAudioPlaybackDeviceChanged(AudioPlaybackDevice audioPlaybackDevice) {
        final PlaybackDeviceChangedResult result = new PlaybackDeviceChangedResult();
        result.device = audioPlaybackDevice.getValue();
        GBridgeManager.sendEvent(mTunnel, ON_AUDIO_PLAYBACK_DEVICE_CHANGED, toJSONObject(result));
    }

    /**
     * Device type and warning codes are read from their public value fields.
     */
    @Override
    public void onAudioDeviceWarning(String deviceId, AudioDeviceType deviceType, AudioDeviceWarning warning) {
        final AudioDeviceWarningResult result = new AudioDeviceWarningResult();
        result.deviceId = deviceId;
        result.deviceType = deviceType.value;
        result.warn = warning.value;
        GBridgeManager.sendEvent(mTunnel, ON_AUDIO_DEVICE_WARNING, toJSONObject(result));
    }

    /**
     * ASRSuccessResult has no fields, so this event carries an empty JSON object; only the event
     * name carries meaning.
     */
    @Override
    public void onSuccess() {
        final ASRSuccessResult result = new ASRSuccessResult();
        GBridgeManager.sendEvent(mTunnel, ON_ASR_SUCCESS, toJSONObject(result));
    }

    @Override
    public void onMessage(String msg) {
        final ASRMessageResult result = new ASRMessageResult();
        result.msg = msg;
        GBridgeManager.sendEvent(mTunnel, ON_ASR_MESSAGE, toJSONObject(result));
    }

    /**
     * Forwards the recognition error code and message unchanged, under errorCode and msg.
     */
    @Override
    public void onError(int errorCode, String msg) {
        final ASRErrorResult result = new ASRErrorResult();
        result.errorCode = errorCode;
        result.msg = msg;
        GBridgeManager.sendEvent(mTunnel, ON_ASR_ERROR, toJSONObject(result));
    }

    /**
     * Like onSuccess, this sends an empty object under its own event name.
     */
    @Override
    public void onClose() {
        final ASRCloseResult result = new ASRCloseResult();
        GBridgeManager.sendEvent(mTunnel, ON_ASR_CLOSE, toJSONObject(result));
    }

    /**
     * Logger messages are not forwarded to the bridge.
     */
    @Override
    public void onLoggerMessage(LogUtil.LogLevel logLevel, String message, Throwable throwable) {

    }

    /**
     * Sends the recording volume integer unchanged under the key volume.
     */
    @Override
    public void onRecordingVolume(int volume) {
        final ASRRecordingVolumeResult result = new ASRRecordingVolumeResult();
        result.volume = volume;
        GBridgeManager.sendEvent(mTunnel, ON_ASR_RECORDING_VOLUME, toJSONObject(result));
    }

    /**
     * Converts a result object into the JSONObject that sendEvent takes by serializing it to a
     * string with the adapted Gson and parsing that string back. If parsing throws, the stack
     * trace is printed and an empty object is returned, so the event is still sent, with {} as its
     * payload.
     */
    private JSONObject toJSONObject(Object object) {
        JSONObject json = null;
        try {
            json = new JSONObject(gson.toJson(object));
        } catch (JSONException e) {
            e.printStackTrace();
            json = new JSONObject();
        }

        return json;
    }

    /**
     * Result classes below have no serialization annotations unless marked, so each field name
     * becomes the JSON key as written; renaming a field changes the key the bridge receives. Their
     * private constructors still allow the enclosing class to create them.
     */
    public static class JoinRoomResult extends UserRoomResult {
        int errorCode;
        boolean isRejoined;
        int elapsed;

        private JoinRoomResult() {}
    }

    public static class UserRoomResult extends RoomResult {
        String userID;

        private UserRoomResult() {}
    }

    /**
     * Root of the room payload hierarchy. Subclasses inherit roomID, and Gson includes inherited
     * fields, so every subclass payload carries it.
     */
    public static class RoomResult {
        String roomID;

        private RoomResult() {}
    }

    public static class UserLeaveResult extends UserRoomResult {
        int reason;

        private UserLeaveResult() {}
    }

    public static class UserRoomEnableResult extends UserRoomResult {
        boolean enable;

        private UserRoomEnableResult() {}
    }

    public static class AudioVolumeIndicationResult extends RoomResult {
        List<BridgeAudioVolumeInfo> speakers;
        int totalVolume;

        private AudioVolumeIndicationResult() {}
    }

    /**
     * Unlike the other payloads, these keys are capitalized (UserID, Volume) through
     * SerializedName, so each speakers entry uses different casing from the outer object.
     */
    public static class BridgeAudioVolumeInfo {
        @SerializedName("UserID")
        String userID;

        @SerializedName("Volume")
        int volume;

        private BridgeAudioVolumeInfo() {}
    }

    public static class ConnectionStateChangedResult {
        int state;

        private ConnectionStateChangedResult() {}
    }

    public static class NetworkQualityResult extends UserRoomResult {
        int txQuality;
        int rxQuality;

        private NetworkQualityResult() {}
    }

    public static class EngineWarningResult {
        int warn;

        private EngineWarningResult() {}
    }

    public static class RoomWarningResult extends RoomResult {
        int warn;

        private RoomWarningResult() {}
    }

    public static class RoomErrorResult extends RoomResult {
        int err;

        private RoomErrorResult() {}
    }

    public static class RecordingStateResult {
        int state;
        int err;
        String filePath;

        private RecordingStateResult() {}
    }

    public static class RecordingProgressResult {
        BridgeRecordingProgress progress;
        String filePath;

        private RecordingProgressResult() {}
    }

    /**
     * The SerializedName values equal the field names, which pins the keys duration and fileSize
     * to their current spelling even if the fields are renamed.
     */
    public static class BridgeRecordingProgress {
        @SerializedName("duration")
        long duration;

        @SerializedName("fileSize")
        long fileSize;

        private BridgeRecordingProgress() {}
    }

    public static class PlaybackDeviceChangedResult {
        int device;

        private PlaybackDeviceChangedResult() {}
    }

    public static class AudioDeviceWarningResult {
        String deviceId;
        int deviceType;
        int warn;

        private AudioDeviceWarningResult() {}
    }

    /**
     * Field-less payload types produce {} when serialized.
     */
    public static class ASRSuccessResult {
        private ASRSuccessResult() {}
    }

    public static class ASRMessageResult {
        String msg;

        private ASRMessageResult() {}
    }

    public static class ASRErrorResult {
        int errorCode;
        String msg;

        private ASRErrorResult() {}
    }

    public static class ASRCloseResult {
        private ASRCloseResult() {}
    }

    public static class ASRRecordingVolumeResult {
        int volume;

        private ASRRecordingVolumeResult() {}
    }

    // Writes booleans as 1 (true) or 0 (false)
    public static class BooleanTypeAdapter implements JsonSerializer<Boolean> {
        /**
         * Only the enclosing class can create this adapter; the constructor makes one instance for
         * Boolean and one for boolean.
         */
        private BooleanTypeAdapter() {}

        @Override
        public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
            // Boolean fields reach this method autoboxed, and autoboxing true yields the cached
            // Boolean.TRUE, so the identity check maps true to 1 and false to 0. For example,
            // "enable":true is written as "enable":1.
            return new JsonPrimitive(src == Boolean.TRUE ? 1 : 0);
        }
    }
}
