// Stand-in for the legacy RTC engine's event handler: the events RTCEngine sends and the types
// they carry. Every event is empty here; a handler overrides those it needs.
package com.ss.bytertc.engine.handler;

import com.ss.bytertc.engine.RTCStream;
import com.ss.bytertc.engine.UserInfo;
import com.ss.bytertc.engine.data.AudioPlaybackDevice;
import com.ss.bytertc.engine.data.MuteState;
import com.ss.bytertc.engine.data.RemoteStreamKey;

import org.json.JSONObject;

public abstract class IRTCEngineEventHandler {
    public static class LocalStreamStats {
        public int txQuality, rxQuality;
    }

    public static class RemoteStreamStats {
        public String uid;
        public int txQuality, rxQuality;
    }

    public static class RTCRoomStats {
        public int totalDuration;
        public int userCount;
    }

    public static class AudioVolumeInfo {
        public String uid;
        public int linearVolume;

        public AudioVolumeInfo(String uid, int linearVolume) {
            this.uid = uid;
            this.linearVolume = linearVolume;
        }
    }

    public enum StreamRemoveReason {
        STREAM_REMOVE_REASON_UNPUBLISH, STREAM_REMOVE_REASON_PUBLISH_FAILED, STREAM_REMOVE_REASON_OTHER
    }

    public void onJoinRoomResult(String roomId, String uid, int elapsed, int joinType, int error) {}

    public void onError(int err) {}

    public void onWarning(int warn) {}

    public void onLocalStreamStats(LocalStreamStats stats) {}

    public void onRemoteStreamStats(RemoteStreamStats stats) {}

    public void onLeaveRoom(RTCRoomStats stats) {}

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalRemoteVolume) {}

    public void onUserJoined(UserInfo userInfo, int elapsed) {}

    public void onUserLeave(String uid, int reason) {}

    public void onStreamAdd(RTCStream stream) {}

    public void onStreamRemove(RTCStream stream, StreamRemoveReason reason) {}

    public void onUserMuteAudio(String uid, MuteState state) {}

    public void onMuteAllRemoteAudio(String uid, MuteState state) {}

    public void onUserEnableLocalAudio(String uid, boolean enabled) {}

    public void onConnectionStateChanged(int state, int reason) {}

    public void onAudioPlaybackDeviceChanged(AudioPlaybackDevice device) {}

    public void onFirstRemoteAudioFrame(RemoteStreamKey key) {}

    public void onLogReport(String logType, JSONObject log) {}

    public void onSubscribe(String uid, boolean isSuccess) {}

    public void onUnSubscribe(String uid, boolean isSuccess) {}
}
