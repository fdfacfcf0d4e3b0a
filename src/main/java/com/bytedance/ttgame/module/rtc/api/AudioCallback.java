/*
 * Event sink for one joined room; each method is an empty default, so a subclass overrides only
 * what it needs. RtcService hands it to the voice session at each join.
 */
package com.bytedance.ttgame.module.rtc.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * What a room joined through IRtcService.joinRoom reports; a caller overrides the events it needs.
 */
public class AudioCallback {
    public void onSuccess(AudioResult result) {}

    public void onError(GSDKError error) {}

    public void onUserJoined(String uid, int elapsed) {}

    public void onLeaveChannel() {}

    public void onUserOffline(String uid, int reason) {}

    public void onUserMuteAudio(String uid, boolean mute) {}

    /**
     * Carries per-speaker volumes plus the overall volume.
     */
    public void onAudioVolumeIndication(AudioVolumeInfo[] infos, int totalVolume) {}

    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {}

    public void onConnectionLost() {}

    public void onMuteAllRemoteAudio(String uid, boolean mute) {}
}
