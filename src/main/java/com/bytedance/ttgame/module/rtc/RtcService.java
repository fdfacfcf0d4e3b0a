/*
 * Voice chat whose state is the config from init, the current voice session and the microphone
 * default for joins. init must come before joinRoom, or the join reports NOT_INIT_ERROR and keeps
 * no session. Role changes go to both the config and the live engine, so they also hold for later
 * joins. The range audio and profile calls send enum ordinals to the engine.
 */
package com.bytedance.ttgame.module.rtc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.rtc.api.AudioCallback;
import com.bytedance.ttgame.module.rtc.api.AudioPerfProfile;
import com.bytedance.ttgame.module.rtc.api.IRtcService;
import com.bytedance.ttgame.module.rtc.api.RangeAudioMode;
import com.bytedance.ttgame.module.rtc.api.RtcConfig;
import com.ss.bytertc.engine.RTCEngine;
import com.ss.bytertc.engine.UserInfo;

import gsdk.impl.rtc.DEFAULT.RtcVoice;

/**
 * Voice chat on the legacy RTC engine. Each join starts a new voice session with the caller's
 * AudioCallback; the other calls act on the session's engine and return -1 without one.
 */
public class RtcService implements IRtcService {
    /**
     * Exposed for callers that report the record permission state.
     */
    public static final int PERMISSION_DENY_ERROR = -360002;
    public static final int PERMISSION_DENY_WITHOUT_PROMPT_ERROR = -360003;
    private static final int JOIN_ROOM_ERROR = -360001;
    private static final int NOT_INIT_ERROR = -360100;

    /** Set at each join: the record permission is denied and the system will not ask again. */
    public static boolean mPermissionDenyWithoutPrompt;

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    private RtcConfig config;
    private RtcVoice voice;
    private boolean defaultLocalAudio = true;

    @Override
    public void init(RtcConfig config) {
        this.config = config;
    }

    @Override
    public void joinRoom(Activity activity, String roomId, String uid, String token, AudioCallback callback) {
        // Only one engine lives at a time: the previous session's engine is destroyed before a new
        // one is built. It is not left first.
        if (voice != null && voice.getEngine() != null) {
            voice.getEngine().destroy();
        }
        // Without an activity the app context builds the engine, and the permission check below is
        // skipped.
        Context context = activity != null ? activity : ModuleManager.INSTANCE.getAppContext();
        voice = new RtcVoice(context, ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().appId,
                callback);
        // The message tells the two failures apart. The engine is destroyed and the voice cleared,
        // so every later call finds no engine and returns -1.
        if (config == null || voice.getEngine() == null) {
            voice.reportError(NOT_INIT_ERROR, config == null ? "rtc is not initialized" : "rtc engine not created");
            if (voice.getEngine() != null) {
                voice.getEngine().destroy();
            }
            voice = null;
            return;
        }
        // Recomputed at each join, and false when the activity is null.
        mPermissionDenyWithoutPrompt = activity != null
                && activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                && !activity.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
        RTCEngine engine = voice.getEngine();
        // The role comes from the config, which setClientRole also updates, so a role set before
        // the join is applied here.
        engine.setClientRole(config.getClientRole());
        // True unless setDefaultLocalAudioEnable changed it.
        engine.enableLocalAudio(defaultLocalAudio);
        // The uid goes in with an empty extra string.
        int result = engine.joinRoom(token, roomId, UserInfo.create(uid, ""));
        // A nonzero code, for example -2, is reported as "join room failed: -2". The session is
        // kept.
        if (result != 0) {
            voice.reportError(JOIN_ROOM_ERROR, "join room failed: " + result);
        }
    }

    @Override
    public void leaveRoom() {
        // The engine is left alive; only the next joinRoom destroys it.
        if (engine() != null) {
            engine().leaveRoom();
        }
    }

    /**
     * Null when no join has succeeded.
     */
    private RTCEngine engine() {
        return voice == null ? null : voice.getEngine();
    }

    @Override
    public int disableMicrophone(Activity activity, boolean isDefaultDisable) {
        // The activity is not used.
        return disableMicrophone(isDefaultDisable);
    }

    @Override
    public int disableMicrophone(boolean isDefaultDisable) {
        return engine() == null ? -1 : engine().muteLocalAudioStream(isDefaultDisable);
    }

    @Override
    public int enableLocalAudio(Activity activity, boolean isEnableAudio) {
        return engine() == null ? -1 : engine().enableLocalAudio(isEnableAudio);
    }

    /** Whether the microphone is on when the next room is joined. */
    @Override
    public int setDefaultLocalAudioEnable(boolean enableAudio) {
        // Only stored; the live engine keeps its state until the next joinRoom applies this value.
        // Returns 0.
        defaultLocalAudio = enableAudio;
        return 0;
    }

    @Override
    public int muteUserByUid(String uid, boolean mute) {
        return engine() == null ? -1 : engine().muteRemoteAudioStream(uid, mute);
    }

    @Override
    public int muteAllUsers(boolean isAllMute) {
        return engine() == null ? -1 : engine().muteAllRemoteAudio(isAllMute);
    }

    @Override
    public void adjustRemoteAudioVolume(String uid, int volume) {
        // No result is reported here, so a call without an engine is silently dropped.
        if (engine() != null) {
            engine().setRemoteAudioPlaybackVolume(uid, volume);
        }
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        return engine() == null ? -1 : engine().setRecordingVolume(volume);
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        return engine() == null ? -1 : engine().setPlaybackVolume(volume);
    }

    @Override
    public int setClientRole(int role) {
        if (config != null) {
            // Kept even without an engine, so the next join uses this role.
            config.setClientRole(role);
        }
        return engine() == null ? -1 : engine().setClientRole(role);
    }

    @Override
    public int renewToken(String token) {
        return engine() == null ? -1 : engine().renewToken(token);
    }

    @Override
    public void setAudioPerfProfile(AudioPerfProfile audioPerfProfile) {
        if (engine() != null) {
            // The ordinal is sent, so AUTO is 0, LOW 1, MID 2 and HIGH 3. Reordering the enum
            // changes what the engine receives.
            engine().setAudioPerfProfile(audioPerfProfile.ordinal());
        }
    }

    @Override
    public int configTeamId(String teamId) {
        return engine() == null ? -1 : engine().setTeamId(teamId);
    }

    @Override
    public int enableRangeAudio(boolean enable) {
        return engine() == null ? -1 : engine().enableRangeAudio(enable);
    }

    @Override
    public int setAudioSendMode(Activity activity, RangeAudioMode mode) {
        // Delegates and ignores the activity.
        return setAudioSendMode(mode);
    }

    @Override
    public int setAudioSendMode(RangeAudioMode mode) {
        // The ordinal is sent: UNDEFINED 0, TEAM 1, WORLD 2.
        return engine() == null ? -1 : engine().setAudioSendMode(mode.ordinal());
    }

    @Override
    public int setAudioReceiveMode(RangeAudioMode mode) {
        return engine() == null ? -1 : engine().setAudioRecvMode(mode.ordinal());
    }

    @Override
    public int updateAudioReceiveRange(int near, int far) {
        return engine() == null ? -1 : engine().updateAudioRecvRange(near, far);
    }

    @Override
    public int updateSelfPosition(int pox, int poy, int poz) {
        return engine() == null ? -1 : engine().updateSelfPosition(pox, poy, poz);
    }
}
