/*
 * Turns the RTC engine's event callbacks into calls on an RtcEngineCallback and an
 * AudioCallbackDispatcher, and logs most events through VoiceLogger. Both targets are fixed at
 * construction. The listener is null-checked before every use, but the reporter is called without
 * a check, so it must be non-null. Each override first offers the call to PatchProxy and returns
 * early if that yields a result, then mostly runs the base handler. Engine types are converted to
 * simpler values before forwarding: MuteState becomes a boolean, AudioVolumeInfo becomes
 * VolumeEntry, and error codes become names through describeError.
 */
package gsdk.impl.rtc.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.rtc.RtcService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.bytertc.engine.RTCStream;
import com.ss.bytertc.engine.UserInfo;
import com.ss.bytertc.engine.data.AudioPlaybackDevice;
import com.ss.bytertc.engine.data.MuteState;
import com.ss.bytertc.engine.data.RemoteStreamKey;
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler;

import org.json.JSONObject;

// Forwards RTC engine events to the voice callback and the reporter.
public class RtcVoiceEventHandler extends IRTCEngineEventHandler {
    /**
     * Public static hook read by every PatchProxy.proxy call here; a non-null result skips the
     * method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * May be null; every use below is guarded, so events are then only logged and reported.
     */
    private RtcEngineCallback listener;
    /**
     * Dereferenced without a null check in many handlers, so construction with a null reporter
     * fails on the first such event.
     */
    private AudioCallbackDispatcher reporter;
    RtcVoiceEventHandler(RtcEngineCallback listener,
        AudioCallbackDispatcher reporter) {
        this.listener = listener;
        this.reporter = reporter;
    }

    @Override
    public void onJoinRoomResult(String roomId, String uid, int elapsed, int joinType, int error) {
        if (PatchProxy.proxy(new Object[]{roomId, uid, new Integer(elapsed), new Integer(joinType), new Integer(error)}, this, patchRedirect, false, "eea6c99fa23a3d6b5861ce972e34685f")
                != null) {
            return;
        }

        super.onJoinRoomResult(roomId, uid, elapsed, joinType, error);
        // A failed join is only logged; neither the reporter nor the listener hears about it.
        if (error != 0) {
            VoiceLogger.debug("{gsdk_voice}", "RtcVoice: on join room failed, uid :" + uid + ", error : " + error);
            return;
        }
        VoiceLogger.debug("{gsdk_voice}", "RtcVoice: on join room success, uid :" + uid);
        // The reporter gets every successful join result, with the time the join took, before the
        // listener is told anything.
        reporter.reportSuccess(uid, roomId, elapsed);
        // The two conditions exclude each other, so a non-null listener gets exactly one call:
        // joinType 0 gives onJoinRoomSuccess, and any other value, e.g. 1, gives
        // onRejoinRoomSuccess.
        if (listener != null && joinType == 0) {
            listener.onJoinRoomSuccess(roomId, uid);
        }
        if (listener != null && joinType != 0) {
            listener.onRejoinRoomSuccess(roomId, uid);
        }
    }

    @Override
    public void onError(int err) {
        if (PatchProxy.proxy(new Object[]{new Integer(err)}, this, patchRedirect, false, "79147725b6f2e606a230a4b136543de3")
                != null) {
            return;
        }
        VoiceLogger.debug("{gsdk_voice}", "RtcVoice: ocur error, errorCode : " + err);

        // Token expiry goes only to the listener and is not reported, although describeError would
        // name it INVALID_TOKEN.
        if (err == -1000) {
            VoiceLogger.debug("{gsdk_voice}", "RtcVoice: token is expire, it is need to request token again.");
            if (listener != null) {
                listener.onTokenExpired();
            }
        } else if ((err == -1002) || (err == -1003)) {
            String desc = describeError(err);
            if (listener != null) {
                listener.onPermissionError(err, desc);
            }
            reporter.reportError(err, desc);
        } else {
            VoiceLogger.debug("{gsdk_voice}", "RtcVoice: error ELSE, errorCode : " + err);
            // For -5002 the reported code is one of RtcService's permission codes, chosen by the
            // static mPermissionDenyWithoutPrompt flag at the moment of the event; the description
            // still comes from -5002, giving NO_RECORD_AUDIO_PERMISSION.
            if (err == -5002) {
                if (RtcService.mPermissionDenyWithoutPrompt) {
                    reporter.reportError(RtcService.PERMISSION_DENY_WITHOUT_PROMPT_ERROR, describeError(err));
                } else {
                    reporter.reportError(RtcService.PERMISSION_DENY_ERROR, describeError(err));
                }
            } else {
                reporter.reportError(err, describeError(err));
            }
            // Every code outside the first two branches, -5002 included, also ends with
            // onEngineError.
            if (listener != null) {
                listener.onEngineError();
            }

        }
    }

    @Override
    public void onLocalStreamStats(LocalStreamStats stats) {
        if (PatchProxy.proxy(new Object[]{stats}, this, patchRedirect, false, "32c9b03c947d8d72a0e93003b947daf7")
                != null) {
            return;
        }
        super.onLocalStreamStats(stats);
        // Only the transmit and receive quality of the local stream are passed on; the stats
        // object itself is not forwarded.
        reporter.reportNetworkQuality("", stats.txQuality, stats.rxQuality);
    }

    @Override
    public void onWarning(int warn) {
        if (PatchProxy.proxy(new Object[]{new Integer(warn)}, this, patchRedirect, false, "2e967447a4d7c4f167c90474b453e3b3")
                != null) {
            return;
        }
        super.onWarning(warn);
        VoiceLogger.debug("{gsdk_voice}", "RtcVoice: onWarning, warn : " + warn);
        // The listener gets every warning code, before the reporter is considered.
        if (listener != null) {
            listener.onWarning(warn);
        }
        // A -5002 warning is reported just like the -5002 error, with the same flag choice, but it
        // does not trigger onEngineError.
        if (warn == -5002) {
            if (RtcService.mPermissionDenyWithoutPrompt) {
                reporter.reportError(RtcService.PERMISSION_DENY_WITHOUT_PROMPT_ERROR, describeError(warn));
            } else {
                reporter.reportError(RtcService.PERMISSION_DENY_ERROR, describeError(warn));
            }
        }
    }

    @Override
    public void onLeaveRoom(RTCRoomStats stats) {
        if (PatchProxy.proxy(new Object[]{stats}, this, patchRedirect, false, "e5e779dfef6948c2d011510543782f08")
                != null) {
            return;
        }
        super.onLeaveRoom(stats);
        VoiceLogger.debug("{gsdk_voice}", "RtcVoice: on leave room.");
        if (listener != null) {
            listener.onLeaveRoom();
        }
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalRemoteVolume) {
        if (PatchProxy.proxy(new Object[]{speakers, new Integer(totalRemoteVolume)}, this, patchRedirect, false, "9455d1b82aef96c3dee497f1f86487f4")
                != null) {
            return;
        }
        super.onAudioVolumeIndication(speakers, totalRemoteVolume);
        // A null array ends the call, so nothing reaches the reporter for that indication.
        if (speakers == null) {
            return;
        }
        // The result keeps the input's length and positions, and null speakers stay null; for
        // example [a, null, b] becomes [entry(a), null, entry(b)], so the reporter sees null
        // elements.
        VolumeEntry[] volumeEntries = new VolumeEntry[speakers.length];
        for (int i = 0; i < speakers.length; i++) {
            if (speakers[i] != null) {
                volumeEntries[i] = new VolumeEntry(speakers[i].uid, speakers[i].linearVolume);
            }
        }

        reporter.reportAudioVolume(volumeEntries, totalRemoteVolume);
    }

    @Override
    public void onUserJoined(UserInfo userInfo, int elapsed) {
        if (PatchProxy.proxy(new Object[]{userInfo, new Integer(elapsed)}, this, patchRedirect, false, "d6ceafdd42588110529f497917c18dcd")
                != null) {
            return;
        }
        super.onUserJoined(userInfo, elapsed);
        // userInfo is dereferenced without a check, so a null value throws before anything is
        // reported.
        VoiceLogger.debugFormat("{gsdk_voice}", "RtcVoice: onUserJoined, uid:%s.", userInfo.getUid());
        reporter.reportUserJoined(userInfo.getUid(), elapsed);
        if (listener != null) {
            listener.onUserJoined(userInfo.getUid(), elapsed);
        }
    }

    @Override
    public void onUserLeave(String uid, int reason) {
        if (PatchProxy.proxy(new Object[]{uid, new Integer(reason)}, this, patchRedirect, false, "185415409d2289527f71fd63987d7fc9")
                != null) {
            return;
        }
        super.onUserLeave(uid, reason);
        VoiceLogger.debugFormat("{gsdk_voice}", "RtcVoice: onUserOffline, uid:%s, reason : %d .", uid, reason);
        // Here the listener is told before the reporter, the opposite of onUserJoined.
        if (listener != null) {
            listener.onUserLeave(uid, reason);
        }
        reporter.reportUserOffline(uid, reason);
    }

    @Override
    public void onStreamAdd(RTCStream stream) {
        if (PatchProxy.proxy(new Object[]{stream}, this, patchRedirect, false, "62aa12cd305f41b2b9a2605890c18143")
                != null) {
            return;
        }
        super.onStreamAdd(stream);
        VoiceLogger.debugFormat("{gsdk_voice}", "RtcVoice: onStreamAdd, stream%s.", stream);
        if (listener != null) {
            listener.onStreamAdd(stream);
        }
        // A new stream is reported as the user being unmuted, keyed by stream.userId;
        // onStreamRemove mirrors this as muted.
        reporter.reportUserUnmuted(stream.userId);
    }

    @Override
    public void onStreamRemove(RTCStream stream, StreamRemoveReason reason) {
        if (PatchProxy.proxy(new Object[]{stream, reason}, this, patchRedirect, false, "a2e0b6e6caa207175398b44a4aa25700")
                != null) {
            return;
        }
        super.onStreamRemove(stream, reason);
        VoiceLogger.debugFormat("{gsdk_voice}", "RtcVoice: onStreamRemove, stream:%s, removeReason:%s.", stream,
                reason);
        if (listener != null) {
            listener.onStreamRemove(stream, reason);
        }
        reporter.reportUserMuted(stream.userId);
    }

    @Override
    public void onUserMuteAudio(String uid, MuteState state) {
        if (PatchProxy.proxy(new Object[]{uid, state}, this, patchRedirect, false, "19f461c0a5918bb5cdc0a477643853e3")
                != null) {
            return;
        }
        super.onUserMuteAudio(uid, state);
        // Only MUTE_STATE_ON maps to true; any other state, null included, gives false.
        boolean muted = state == MuteState.MUTE_STATE_ON;
        VoiceLogger.debugFormat("{gsdk_voice}", "RtcVoice: onUserMuteAudio, uid:%s, muted:%s.", uid, muted);
        if (listener != null) {
            // A per-user mute change reaches only the listener, while the mute-all case below is
            // also reported.
            listener.onUserMuteAudio(uid, muted);
        }
    }

    @Override
    public void onMuteAllRemoteAudio(String uid, MuteState state) {
        if (PatchProxy.proxy(new Object[]{uid, state}, this, patchRedirect, false, "bff9fb0982a6d3134ebb74d6efc6e785")
                != null) {
            return;
        }
        super.onMuteAllRemoteAudio(uid, state);
        boolean muted = state == MuteState.MUTE_STATE_ON;
        VoiceLogger.debugFormat("{gsdk_voice}", "RtcVoice: onMuteAllRemoteAudio, uid:%s, muted:%s.", uid, muted);
        if (listener != null) {
            listener.onMuteAllRemoteAudio(uid, muted);
        }
        reporter.reportMuteAllRemoteAudio(uid, muted);
    }

    @Override
    public void onUserEnableLocalAudio(String uid, boolean enabled) {
        if (PatchProxy.proxy(new Object[]{uid, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                "0aa3145f360e4a53c4e0bc058a4ca61f") != null) {
            return;
        }
        super.onUserEnableLocalAudio(uid, enabled);
        VoiceLogger.debugFormat("{gsdk_voice}", "RtcVoice: onUserEnableLocalAudio, uid :%s, enabled:%s.", uid, enabled);
        if (listener != null) {
            listener.onUserEnableLocalAudio(uid, enabled);
        }
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), new Integer(reason)}, this, patchRedirect, false,
                "87255e4451528477f6736f7b82fb5ef3") != null) {
            return;
        }
        super.onConnectionStateChanged(state, reason);
        VoiceLogger.debug("{gsdk_voice}", "RtcVoice: onConnectionStateChanged, state: " + state + " reason: " + reason);
        if (listener != null) {
            listener.onConnectionStateChanged(state, reason);
        }
        // The reporter is called for every state change, whatever the state value.
        reporter.reportConnectionLost(state, reason);
    }

    @Override
    public void onAudioPlaybackDeviceChanged(AudioPlaybackDevice device) {
        if (PatchProxy.proxy(new Object[]{device}, this, patchRedirect, false, "d449f590bfa08b90e3c1079033f7c971")
                != null) {
            return;
        }
        super.onAudioPlaybackDeviceChanged(device);
        // Logged only, at verbose level; %d needs value() to return an integral type, or
        // String.format throws.
        VoiceLogger.verboseFormat("{gsdk_voice}", "RtcVoice: onAudioRouteChanged, routing:%d.", device.value());
    }

    @Override
    public void onFirstRemoteAudioFrame(RemoteStreamKey key) {
        if (PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, "d005e6e0e3edbc2d4e382b92eb10cfd6")
                != null) {
            return;
        }
        super.onFirstRemoteAudioFrame(key);
        // key.getUserId() is evaluated only when a listener exists.
        if (listener != null)
            listener.onFirstRemoteAudioFrame(key.getUserId());
    }

    @Override
    public void onLogReport(String logType, JSONObject log) {
        if (PatchProxy.proxy(new Object[]{logType, log}, this, patchRedirect, false, "319ecd12301bb35a57655283ef2439d6")
                != null) {
            return;
        }
        super.onLogReport(logType, log);
        if (log == null)
            return;
        // Null logs are dropped; others go straight to the SDK monitor under the engine's own log
        // type, without passing through VoiceLogger.
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog(logType, log);
    }

    @Override
    public void onSubscribe(String uid, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{uid, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                "6836721e35217449842b9101b671a780") != null) {
            return;
        }
        super.onSubscribe(uid, isSuccess);
        if (listener != null) {
            listener.onSubscribe(uid, isSuccess);
        }
    }

    @Override
    public void onUnSubscribe(String uid, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{uid, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                "6b05dabd4a56752bfd531a6b600b6106") != null) {
            return;
        }
        super.onUnSubscribe(uid, isSuccess);
        VoiceLogger.debugFormat("{gsdk_voice}", "[onUnSubscribe] uid: %s, isReconnect: %s", uid, isSuccess);
        if (listener != null) {
            listener.onUnSubscribe(uid, isSuccess);
        }
    }

    @Override
    public void onRemoteStreamStats(RemoteStreamStats stats) {
        if (PatchProxy.proxy(new Object[]{stats}, this, patchRedirect, false, "559c39ca447ebe783a2b9a52c81d2158")
                != null) {
            return;
        }
        // Null stats are dropped; non-null stats reach the listener unchanged.
        if (stats == null) {
            return;
        }

        if (listener != null) {
            listener.onRemoteStreamStats(stats);
        }
    }

    /**
     * Maps six known codes to fixed names and leaves anything else as "UNKOWN"; for example -1004
     * gives DUPLICATE_LOGIN and -7 gives "UNKOWN".
     */
    private String describeError(int errorCode) {
        String desc = "UNKOWN";
        switch (errorCode) {
            case -1001:
                desc = "JOIN_ROOM_ERROR";
                break;
            case -1000:
                desc = "INVALID_TOKEN";
                break;
            case -1002:
                desc = "NO_PUBLISH_PERMISSION";
                break;
            case -1003:
                desc = "NO_SUBSCRIBE_PERMISSION";
                break;
            case -1004:
                desc = "DUPLICATE_LOGIN";
                break;
            case -5002:
                desc = "NO_RECORD_AUDIO_PERMISSION";
                break;
            default:
        }
        return desc;
    }
}
