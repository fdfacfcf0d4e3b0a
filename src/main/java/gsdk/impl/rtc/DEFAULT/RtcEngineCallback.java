/*
 * Every method has an empty default body, so an implementer overrides only the events it reacts to
 * and ignores the rest. RtcVoice, for example, overrides three of them: token expiry, leaving the
 * room and remote audio mute. None of the methods returns a value, so a listener cannot influence
 * the engine through this interface.
 */
package gsdk.impl.rtc.DEFAULT;

import com.ss.bytertc.engine.RTCStream;
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler.RemoteStreamStats;
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler.StreamRemoveReason;

/**
 * The legacy engine's events as RtcVoiceEventHandler passes them on; a listener overrides those it
 * needs.
 */
public interface RtcEngineCallback {
    default void onJoinRoomSuccess(String roomId, String uid) {}

    default void onRejoinRoomSuccess(String roomId, String uid) {}

    default void onTokenExpired() {}

    default void onPermissionError(int code, String description) {}

    default void onEngineError() {}

    default void onWarning(int warn) {}

    default void onLeaveRoom() {}

    default void onUserJoined(String uid, int elapsed) {}

    default void onUserLeave(String uid, int reason) {}

    default void onStreamAdd(RTCStream stream) {}

    /**
     * reason is the engine's own enum, passed as its type rather than as an int code.
     */
    default void onStreamRemove(RTCStream stream, StreamRemoveReason reason) {}

    default void onUserMuteAudio(String uid, boolean muted) {}

    default void onMuteAllRemoteAudio(String uid, boolean muted) {}

    default void onUserEnableLocalAudio(String uid, boolean enabled) {}

    /**
     * Both values are plain ints, so a listener must read them against the engine's constants.
     */
    default void onConnectionStateChanged(int state, int reason) {}

    default void onFirstRemoteAudioFrame(String uid) {}

    default void onSubscribe(String uid, boolean isSuccess) {}

    default void onUnSubscribe(String uid, boolean isSuccess) {}

    /**
     * Carries the engine's stats object unchanged in type.
     */
    default void onRemoteStreamStats(RemoteStreamStats stats) {}
}
