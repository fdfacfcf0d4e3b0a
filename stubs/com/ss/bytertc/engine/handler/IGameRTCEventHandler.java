// Stand-in for the RTC native engine's game event handler: the events GameRTCEngine sends and the
// types they carry.
package com.ss.bytertc.engine.handler;

import com.ss.bytertc.engine.utils.LogUtil;

import org.json.JSONObject;

public interface IGameRTCEventHandler {
    enum JoinRoomErrorCode {
        JOIN_ROOM_SUCCESS(0), JOIN_ROOM_INVALID_TOKEN(-1000), JOIN_ROOM_ERROR(-1001);
        private final int value;
        JoinRoomErrorCode(int value) { this.value = value; }
        public int value() { return value; }
    }

    enum UserLeaveReasonType {
        USER_LEAVE_REASON_QUIT(0), USER_LEAVE_REASON_DROPPED(1);
        private final int value;
        UserLeaveReasonType(int value) { this.value = value; }
        public int value() { return value; }
    }

    enum ConnectionState {
        CONNECTION_STATE_DISCONNECTED(1), CONNECTION_STATE_CONNECTING(2), CONNECTION_STATE_CONNECTED(3),
        CONNECTION_STATE_RECONNECTED(5), CONNECTION_STATE_LOST(6);
        private final int value;
        ConnectionState(int value) { this.value = value; }
        public int value() { return value; }
    }

    enum NetworkQuality {
        NETWORK_QUALITY_UNKNOWN(0), NETWORK_QUALITY_EXCELLENT(1), NETWORK_QUALITY_DOWN(6);
        private final int value;
        NetworkQuality(int value) { this.value = value; }
        public int value() { return value; }
    }

    enum EngineWarnCode {
        ENGINE_WARN_NO_MICROPHONE_PERMISSION(-5002);
        private final int value;
        EngineWarnCode(int value) { this.value = value; }
        public int value() { return value; }
    }

    enum RoomWarnCode {
        ROOM_WARN_NOT_IN_ROOM(-2001);
        private final int value;
        RoomWarnCode(int value) { this.value = value; }
        public int value() { return value; }
    }

    enum RoomErrorCode {
        ROOM_ERROR_INVALID_TOKEN(-1000);
        private final int value;
        RoomErrorCode(int value) { this.value = value; }
        public int value() { return value; }
    }

    enum PerfAdjustDirection { PERF_ADJUST_UP, PERF_ADJUST_DOWN }

    enum PerfAdjustResult { PERF_ADJUST_SUCCESS, PERF_ADJUST_FAILED }

    enum RecordingState {
        RECORDING_STATE_ERROR(0), RECORDING_STATE_PROCESSING(1), RECORDING_STATE_SUCCESS(2);
        private final int value;
        RecordingState(int value) { this.value = value; }
        public int value() { return value; }
    }

    enum RecordingErrorCode {
        RECORDING_ERROR_CODE_OK(0), RECORDING_ERROR_CODE_NO_PERMISSION(-1), RECORDING_ERROR_CODE_OTHER(-3);
        private final int value;
        RecordingErrorCode(int value) { this.value = value; }
        public int value() { return value; }
    }

    enum AudioPlaybackDevice {
        AUDIO_PLAYBACK_DEVICE_HEADSET(1), AUDIO_PLAYBACK_DEVICE_EARPIECE(2), AUDIO_PLAYBACK_DEVICE_SPEAKERPHONE(3),
        AUDIO_PLAYBACK_DEVICE_HEADSET_BLUETOOTH(4), AUDIO_PLAYBACK_DEVICE_HEADSET_USB(5);
        private final int value;
        AudioPlaybackDevice(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    enum AudioDeviceType {
        AUDIO_DEVICE_TYPE_RENDER(1), AUDIO_DEVICE_TYPE_CAPTURE(2);
        public final int value;
        AudioDeviceType(int value) { this.value = value; }
    }

    enum AudioDeviceWarning {
        AUDIO_DEVICE_WARNING_RECORDING_SILENCE(1);
        public final int value;
        AudioDeviceWarning(int value) { this.value = value; }
    }

    class AudioVolumeInfoArray {
        public final String[] userNames;
        public final int[] volumes;

        public AudioVolumeInfoArray(String[] userNames, int[] volumes) {
            this.userNames = userNames;
            this.volumes = volumes;
        }
    }

    class RecordingProgress {
        public final long duration;
        public final long fileSize;

        public RecordingProgress(long duration, long fileSize) {
            this.duration = duration;
            this.fileSize = fileSize;
        }
    }

    void onLogReport(String logType, JSONObject logData);

    void onJoinRoomResult(String roomID, String userID, JoinRoomErrorCode errorCode, boolean isRejoined, int elapsed);

    void onLeaveRoom(String roomID);

    void onUserJoined(String roomID, String userID);

    void onUserLeave(String roomID, String userID, UserLeaveReasonType reason);

    void onMicrophoneEnabled(String roomID, String userID, boolean enable);

    void onAudioSendEnabled(String roomID, String userID, boolean enable);

    void onSpeakerphoneEnabled(String roomID, String userID, boolean enable);

    void onAudioVolumeIndication(String roomID, AudioVolumeInfoArray array, int totalVolume);

    void onConnectionStateChanged(ConnectionState state);

    void onNetworkQuality(String roomID, String userID, NetworkQuality txQuality, NetworkQuality rxQuality);

    void onEngineWarning(EngineWarnCode warn);

    void onRoomWarning(String roomID, RoomWarnCode warn);

    void onRoomError(String roomID, RoomErrorCode err);

    void onPerfAdjustResult(PerfAdjustDirection direction, PerfAdjustResult result);

    void onRecordingStateUpdate(RecordingState state, RecordingErrorCode errorCode, String filePath);

    void onRecordingProgressUpdate(RecordingProgress progress, String filePath);

    void onAudioPlaybackDeviceChanged(AudioPlaybackDevice device);

    void onAudioDeviceWarning(String deviceId, AudioDeviceType deviceType, AudioDeviceWarning warning);

    void onLoggerMessage(LogUtil.LogLevel level, String message, Throwable throwable);
}
