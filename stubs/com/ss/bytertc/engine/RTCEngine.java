// Stand-in for the legacy RTC native engine that RtcService drives. It keeps rooms and members in
// memory, shared by every engine of the process as a room server would, and answers each call with
// the events a voice engine sends back, computed from the calls it got, on the main looper. Joining
// without the record-audio permission gives warning -5002, as the native engine does. It learns the
// network through NetworkConnectChangeReceiver: losing it disconnects (state 1), its return rejoins.
package com.ss.bytertc.engine;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ss.bytertc.base.utils.NetworkConnectChangeReceiver;
import com.ss.bytertc.engine.data.MuteState;
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RTCEngine {
    /** room -> user -> the engine the user joined through. */
    private static final Map<String, Map<String, RTCEngine>> ROOMS = new HashMap<>();

    private final Context context;
    private final IRTCEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Integer> remoteVolumes = new HashMap<>();
    private final Set<String> mutedRemote = new HashSet<>();
    private final NetworkConnectChangeReceiver watcher;
    private String roomId, userId, token;
    private long joinedAt;
    private boolean localAudio = true, muted, allRemoteMuted, rangeAudio, offline;
    private int recordingVolume = 100, playbackVolume = 100, clientRole, sendMode, receiveMode, minRange, maxRange;
    private int x, y, z, perfProfile;
    private String teamId;

    private RTCEngine(Context context, IRTCEngineEventHandler handler) {
        this.context = context;
        this.handler = handler;
        watcher = new NetworkConnectChangeReceiver((type, name) -> network(type != 0));
        context.getApplicationContext().registerReceiver(watcher, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Returns null, as the native engine does, without an app id. */
    public static RTCEngine create(Context context, String appId, IRTCEngineEventHandler handler) {
        return context == null || TextUtils.isEmpty(appId) || handler == null ? null : new RTCEngine(context, handler);
    }

    /**
     * The token is kept but never checked, unlike the real service, which verifies it when the
     * user joins.
     */
    public int joinRoom(String token, String roomId, UserInfo userInfo) {
        if (this.roomId != null) {
            return -2;
        }
        if (TextUtils.isEmpty(roomId) || userInfo == null || TextUtils.isEmpty(userInfo.getUid())) {
            return -1;
        }
        long start = SystemClock.elapsedRealtime();
        this.roomId = roomId;
        this.userId = userInfo.getUid();
        this.token = token;
        joinedAt = start;
        String uid = userId;
        post(this, () -> handler.onConnectionStateChanged(3, 0));
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            post(this, () -> handler.onWarning(-5002));
        }
        post(this, () -> handler.onJoinRoomResult(roomId, uid, (int) (SystemClock.elapsedRealtime() - start), 0, 0));
        Map<String, RTCEngine> members = ROOMS.computeIfAbsent(roomId, k -> new LinkedHashMap<>());
        for (Map.Entry<String, RTCEngine> member : members.entrySet()) {
            RTCEngine other = member.getValue();
            post(this, () -> handler.onUserJoined(new UserInfo(member.getKey(), ""), 0));
            post(other, () -> other.handler.onUserJoined(new UserInfo(uid, ""), 0));
            if (other.sends()) {
                post(this, () -> handler.onStreamAdd(new RTCStream(roomId, other.userId, true)));
            }
            if (sends()) {
                post(other, () -> other.handler.onStreamAdd(new RTCStream(roomId, uid, true)));
            }
        }
        members.put(uid, this);
        indicate();
        return 0;
    }

    public int leaveRoom() {
        if (roomId == null) {
            return -1;
        }
        Map<String, RTCEngine> members = ROOMS.get(roomId);
        members.remove(userId);
        String uid = userId;
        for (RTCEngine other : members.values()) {
            post(other, () -> other.handler.onUserLeave(uid, 0));
        }
        if (members.isEmpty()) {
            ROOMS.remove(roomId);
        }
        IRTCEngineEventHandler.RTCRoomStats stats = new IRTCEngineEventHandler.RTCRoomStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        stats.userCount = members.size() + 1;
        post(this, () -> handler.onLeaveRoom(stats));
        RTCEngine[] others = members.values().toArray(new RTCEngine[0]);
        roomId = null;
        for (RTCEngine other : others) {
            other.indicate();
        }
        return 0;
    }

    public int renewToken(String token) {
        if (roomId == null || TextUtils.isEmpty(token)) {
            return -1;
        }
        this.token = token;
        return 0;
    }

    /** Muting the microphone tells the room: the stream goes or comes back, with the mute state. */
    public int muteLocalAudioStream(boolean mute) {
        return setSending(() -> muted = mute, mute ? MuteState.MUTE_STATE_ON : MuteState.MUTE_STATE_OFF);
    }

    public int enableLocalAudio(boolean enable) {
        String uid = userId;
        int result = setSending(() -> localAudio = enable, null);
        for (RTCEngine other : others()) {
            post(other, () -> other.handler.onUserEnableLocalAudio(uid, enable));
        }
        return result;
    }

    private int setSending(Runnable change, MuteState state) {
        boolean before = sends();
        change.run();
        if (roomId == null) {
            return 0;
        }
        String uid = userId;
        boolean now = sends();
        for (RTCEngine other : others()) {
            if (state != null) {
                post(other, () -> other.handler.onUserMuteAudio(uid, state));
            }
            if (before != now) {
                RTCStream stream = new RTCStream(roomId, uid, true);
                post(other, () -> {
                    if (now) {
                        other.handler.onStreamAdd(stream);
                    } else {
                        other.handler.onStreamRemove(stream, IRTCEngineEventHandler.StreamRemoveReason.STREAM_REMOVE_REASON_UNPUBLISH);
                    }
                });
            }
        }
        indicate();
        return 0;
    }

    public int muteRemoteAudioStream(String uid, boolean mute) {
        if (TextUtils.isEmpty(uid)) {
            return -1;
        }
        if (mute) {
            mutedRemote.add(uid);
        } else {
            mutedRemote.remove(uid);
        }
        indicate();
        return 0;
    }

    /** The room hears that this user muted, or unmuted, everyone else. */
    public int muteAllRemoteAudio(boolean mute) {
        allRemoteMuted = mute;
        String uid = userId;
        MuteState state = mute ? MuteState.MUTE_STATE_ON : MuteState.MUTE_STATE_OFF;
        post(this, () -> handler.onMuteAllRemoteAudio(uid, state));
        for (RTCEngine other : others()) {
            post(other, () -> other.handler.onMuteAllRemoteAudio(uid, state));
        }
        indicate();
        return 0;
    }

    public int setRemoteAudioPlaybackVolume(String uid, int volume) {
        if (volume < 0 || volume > 400) {
            return -1;
        }
        remoteVolumes.put(uid, volume);
        indicate();
        return 0;
    }

    public int setRecordingVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -1;
        }
        recordingVolume = volume;
        for (RTCEngine engine : all()) {
            engine.indicate();
        }
        return 0;
    }

    public int setPlaybackVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -1;
        }
        playbackVolume = volume;
        indicate();
        return 0;
    }

    public int setClientRole(int role) {
        if (role < 0 || role > 2) {
            return -1;
        }
        clientRole = role;
        return 0;
    }

    /**
     * Only stored and never read here, whereas the native engine tunes its audio processing by
     * this profile.
     */
    public void setAudioPerfProfile(int profile) {
        perfProfile = profile;
    }

    public int enableRangeAudio(boolean enable) {
        rangeAudio = enable;
        indicateAll();
        return 0;
    }

    public int setTeamId(String teamId) {
        this.teamId = teamId;
        indicateAll();
        return 0;
    }

    /** 0 undefined, 1 team, 2 world. */
    public int setAudioSendMode(int mode) {
        sendMode = mode;
        indicateAll();
        return 0;
    }

    public int setAudioRecvMode(int mode) {
        receiveMode = mode;
        indicate();
        return 0;
    }

    public int updateAudioRecvRange(int min, int max) {
        if (min < 0 || min > max) {
            return -1;
        }
        minRange = min;
        maxRange = max;
        indicate();
        return 0;
    }

    public int updateSelfPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
        indicateAll();
        return 0;
    }

    public void destroy() {
        leaveRoom();
        context.getApplicationContext().unregisterReceiver(watcher);
    }

    /** The network went (state 1, disconnected) or came back (connected, and the room rejoined). */
    private void network(boolean available) {
        if (available != offline) {
            return;
        }
        offline = !available;
        if (roomId == null) {
            return;
        }
        String room = roomId, uid = userId;
        long start = SystemClock.elapsedRealtime();
        post(this, () -> handler.onConnectionStateChanged(available ? 3 : 1, 0));
        if (available) {
            post(this, () -> handler.onJoinRoomResult(room, uid, (int) (SystemClock.elapsedRealtime() - start), 1, 0));
        }
    }

    private boolean sends() {
        return localAudio && !muted && clientRole != 2;
    }

    private List<RTCEngine> others() {
        List<RTCEngine> others = all();
        others.remove(this);
        return others;
    }

    private List<RTCEngine> all() {
        Map<String, RTCEngine> members = roomId == null ? null : ROOMS.get(roomId);
        return members == null ? new ArrayList<>() : new ArrayList<>(members.values());
    }

    private void indicateAll() {
        for (RTCEngine engine : all()) {
            engine.indicate();
        }
    }

    /**
     * What this user hears: each other member's capture volume scaled by its playback volumes; with
     * range audio, teammates are heard anywhere when both sides use team mode, and world speakers
     * fade out between the receive range's min and max distance.
     */
    private void indicate() {
        if (roomId == null) {
            return;
        }
        List<RTCEngine> others = others();
        IRTCEngineEventHandler.AudioVolumeInfo[] speakers = new IRTCEngineEventHandler.AudioVolumeInfo[others.size() + 1];
        speakers[0] = new IRTCEngineEventHandler.AudioVolumeInfo(userId, sends() ? Math.min(255, recordingVolume) : 0);
        int total = 0;
        for (int i = 0; i < others.size(); i++) {
            RTCEngine other = others.get(i);
            int volume = !other.sends() || allRemoteMuted || mutedRemote.contains(other.userId) ? 0
                    : other.recordingVolume * playbackVolume / 100 * remoteVolumes.getOrDefault(other.userId, 100) / 100;
            if (rangeAudio) {
                boolean team = teamId != null && teamId.equals(other.teamId) && receiveMode == 1 && other.sendMode == 1;
                double d = Math.sqrt(Math.pow(x - other.x, 2) + Math.pow(y - other.y, 2) + Math.pow(z - other.z, 2));
                volume = team ? volume : receiveMode != 2 || other.sendMode != 2 || d >= maxRange ? 0
                        : d <= minRange ? volume : (int) (volume * (maxRange - d) / (maxRange - minRange));
            }
            volume = Math.min(255, volume);
            total += volume;
            speakers[i + 1] = new IRTCEngineEventHandler.AudioVolumeInfo(other.userId, volume);
        }
        int totalVolume = Math.min(255, total);
        post(this, () -> handler.onAudioVolumeIndication(speakers, totalVolume));
    }

    private static void post(RTCEngine engine, Runnable event) {
        engine.main.post(event);
    }
}
