/*
 * Voice chat in one room at a time. init stores the config, joinRoom opens a session, and the
 * other calls act on that session. In RtcService the int results are the engine's codes, or -1
 * when no session exists.
 */
package com.bytedance.ttgame.module.rtc.api;

import android.app.Activity;

/**
 * Voice chat in a room on the legacy RTC engine: join, mute, volumes and range audio.
 */
public interface IRtcService {
    /**
     * Must precede joinRoom.
     */
    void init(RtcConfig config);

    /**
     * Replaces any previous session; failures go to the callback.
     */
    void joinRoom(Activity activity, String roomId, String uid, String token, AudioCallback callback);

    void leaveRoom();

    int disableMicrophone(Activity activity, boolean isDefaultDisable);

    int disableMicrophone(boolean isDefaultDisable);

    int enableLocalAudio(Activity activity, boolean isEnableAudio);

    /**
     * Takes effect at the next join, not on the current room.
     */
    int setDefaultLocalAudioEnable(boolean enableAudio);

    int muteUserByUid(String uid, boolean mute);

    int muteAllUsers(boolean isAllMute);

    void adjustRemoteAudioVolume(String uid, int volume);

    int adjustRecordingSignalVolume(int volume);

    int adjustPlaybackSignalVolume(int volume);

    /**
     * Also changes the role that later joins use.
     */
    int setClientRole(int role);

    int renewToken(String token);

    void setAudioPerfProfile(AudioPerfProfile audioPerfProfile);

    int configTeamId(String teamId);

    int enableRangeAudio(boolean enable);

    int setAudioSendMode(Activity activity, RangeAudioMode mode);

    int setAudioSendMode(RangeAudioMode mode);

    int setAudioReceiveMode(RangeAudioMode mode);

    int updateAudioReceiveRange(int near, int far);

    int updateSelfPosition(int pox, int poy, int poz);
}
