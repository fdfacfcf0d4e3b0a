/*
 * Bridges an RTC voice service to a caller on the far side of a named bridge tunnel. Each
 * annotated method answers one call name: it logs the request, turns any integer codes into the
 * service's enum values and forwards the call to the IRtcService looked up from ServiceManager.
 * Most methods hand back the service's integer result. joinRoom registers every result event name
 * on the tunnel first, then starts the join on the main thread with an RtcAudioCallback. That
 * callback turns each later service notification into a JSON object and sends it back over the
 * same tunnel under one of those event names.
 */
package com.bytedance.ttgame.module.rtc.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.rtc.api.AudioCallback;
import com.bytedance.ttgame.module.rtc.api.AudioPerfProfile;
import com.bytedance.ttgame.module.rtc.api.AudioResult;
import com.bytedance.ttgame.module.rtc.api.AudioVolumeInfo;
import com.bytedance.ttgame.module.rtc.api.IRtcService;
import com.bytedance.ttgame.module.rtc.api.RangeAudioMode;
import com.bytedance.ttgame.module.rtc.api.RtcConfig;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Keeps no RTC state of its own: each call fetches the service anew, and the only fields are the
 * tunnel, the provider of the current Activity and a main-thread Handler.
 */
public class RTCModule implements BaseModule {

    /**
     * Event names sent back over the tunnel; joinRoom registers each of them before the callback
     * that sends them can exist.
     */
    private static final String RTC_JOIN_ROOM_RESULT = "requestJoinRoomResult";
    private static final String RTC_ERROR_RESULT = "requestErrorResult";
    private static final String RTC_USER_JOINED_RESULT = "requestUserJoinedResult";
    private static final String RTC_USER_OFFLINE_RESULT = "requestUserOfflineResult";
    private static final String RTC_USER_MUTE_RESULT = "requestUserMuteResult";
    private static final String RTC_VOLUME_INDICATION_RESULT = "requestVolumeIndicationResult";
    private static final String RTC_CONNECTION_LOST_RESULT = "requestConnectionLostResult";
    private static final String RTC_USER_MUTE_REMOTE_RESULT = "requestUserMuteRemoteResult";
    private static final String RTC_LEAVE_ROOM_RESULT = "requestLeaveRoomResult";

    /**
     * Tunnel name this module answers on, returned by getBridgeTunnel and passed on to every
     * RtcAudioCallback it creates.
     */
    private String mTunnel;

    /**
     * Source of the current Activity, which join, microphone, send-mode and local-audio calls pass
     * to the service.
     */
    private IApplicationProvider mApplication;

    /**
     * Bound to the main Looper at construction, so posted join and leave work runs on the UI
     * thread whichever thread calls in.
     */
    private Handler mMainHandler;

    public RTCModule(String tunnel, IApplicationProvider provider) {
        mTunnel = tunnel;
        mApplication = provider;
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @GBridgeMethod(callName = "requestInitRtc")
    public void initRtc(@GBridgeParam("clientRole") int clientRole) {
        SdkLog.i("SdkInteraction", "initRtc, clientRole=" + clientRole);
        RtcConfig config = new RtcConfig();
        config.setClientRole(clientRole);
        ServiceManager.get().getService(IRtcService.class).init(config);
    }

    @GBridgeMethod(callName = "requestJoinRoom")
    public void joinRoom(@GBridgeParam("roomId") String roomId,
                         @GBridgeParam("uid") String uid,
                         @GBridgeParam("token") String token) {
        SdkLog.i("SdkInteraction", "joinRoom");
        GBridgeManager.registerEvent(mTunnel, RTC_JOIN_ROOM_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_ERROR_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_USER_JOINED_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_USER_OFFLINE_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_USER_MUTE_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_VOLUME_INDICATION_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_LEAVE_ROOM_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_CONNECTION_LOST_RESULT);
        GBridgeManager.registerEvent(mTunnel, RTC_USER_MUTE_REMOTE_RESULT);

        // Activity and service are taken on the calling thread before posting, so the join uses
        // the Activity that was current when the request arrived.
        final Activity activity = mApplication.getCurrentActivity();
        IRtcService service = ServiceManager.get().getService(IRtcService.class);
        // Runs later on the main thread, so joinRoom returns before the join has even started; the
        // outcome only arrives as a requestJoinRoomResult or requestErrorResult event.
        mMainHandler.post(() -> {
            service.joinRoom(activity, roomId, uid, token, new RtcAudioCallback(mTunnel));
        });
    }

    @GBridgeMethod(callName = "requestLeaveRoom", sync = true)
    public int leaveRoom() {
        SdkLog.i("SdkInteraction", "leaveRoom");
        mMainHandler.post(() -> {
            ServiceManager.get().getService(IRtcService.class).leaveRoom();
        });
        return 0;
    }

    @GBridgeMethod(callName = "requestMuteLocalAudioStream", sync = true)
    public int disableMicrophone(@GBridgeParam("mute") boolean mute) {
        SdkLog.i("SdkInteraction", "disableMicrophone, mute:" + mute);
        return ServiceManager.get().getService(IRtcService.class)
                .disableMicrophone(mApplication.getCurrentActivity(), mute);
    }

    @GBridgeMethod(callName = "requestMuteRemoteAudioStream", sync = true)
    public int muteUserByUid(@GBridgeParam("uid") String uid,
                             @GBridgeParam("mute") boolean mute) {
        SdkLog.i("SdkInteraction", "muteUserByUid, mute:" + mute);
        return ServiceManager.get().getService(IRtcService.class).muteUserByUid(uid, mute);
    }

    @GBridgeMethod(callName = "requestMuteAllRemoteAudioStreams", sync = true)
    public int muteAllUsers(@GBridgeParam("mute") boolean mute) {
        SdkLog.i("SdkInteraction", "muteAllUsers, mute:" + mute);
        return ServiceManager.get().getService(IRtcService.class).muteAllUsers(mute);
    }

    @GBridgeMethod(callName = "requestRTCAdjustRemoteAudioVolume", sync = true)
    public int adjustRemoteAudioVolume(@GBridgeParam("uid") String uid,
                                       @GBridgeParam("volume") int volume) {
        SdkLog.i("SdkInteraction", "adjustRemoteAudioVolume, uid:" + uid
                + ", volume:" + volume);
        ServiceManager.get().getService(IRtcService.class).adjustRemoteAudioVolume(uid, volume);
        return 0;
    }

    @GBridgeMethod(callName = "requestSetClientRole", sync = true)
    public int setClientRole(@GBridgeParam("clientRole") int clientRole) {
        SdkLog.i("SdkInteraction", "setClientRole, role:" + clientRole);
        return ServiceManager.get().getService(IRtcService.class).setClientRole(clientRole);
    }

    @GBridgeMethod(callName = "requestAdjustRecordingSignalVolume", sync = true)
    public int adjustRecordingSignalVolume(@GBridgeParam("volume") int volume) {
        SdkLog.i("SdkInteraction", "adjustRecordingSignalVolume, volume:" + volume);
        return ServiceManager.get().getService(IRtcService.class).adjustRecordingSignalVolume(volume);
    }

    @GBridgeMethod(callName = "requestConfigTeamId", sync = true)
    public int configTeamId(@GBridgeParam("teamId") String teamId) {
        SdkLog.i("SdkInteraction", "configTeamId, teamId:" + teamId);
        return ServiceManager.get().getService(IRtcService.class).configTeamId(teamId);
    }

    /**
     * Bridges the call name requestAdjustPlaybackSignalVolume and hands back the service's result
     * unchanged.
     */
    @GBridgeMethod(callName = "requestAdjustPlaybackSignalVolume", sync = true)
    public int adjustPlaybackSigalVolume(@GBridgeParam("volume") int volume) {
        SdkLog.i("SdkInteraction", "adjustPlaybackSignalVolume, volume:" + volume);
        return ServiceManager.get().getService(IRtcService.class).adjustPlaybackSignalVolume(volume);
    }

    @GBridgeMethod(callName = "requestEnableRangeAudio", sync = true)
    public int enableRangeAudio(@GBridgeParam("enable") boolean enable) {
        SdkLog.i("SdkInteraction", "enableRangeAudio, enable:" + enable);
        return ServiceManager.get().getService(IRtcService.class).enableRangeAudio(enable);
    }

    @GBridgeMethod(callName = "requestSetAudioPerfProfile", sync = true)
    public int setAudioPerfProfile(@GBridgeParam("profile") int profile) {
        SdkLog.i("SdkInteraction", "setAudioPerfProfile, profile:" + profile);

        IRtcService service = ServiceManager.get().getService(IRtcService.class);
        AudioPerfProfile perfProfile;
        switch (profile) {
            case 1:
                perfProfile = AudioPerfProfile.AUDIO_PERF_PROFILE_LOW;
                break;
            case 2:
                perfProfile = AudioPerfProfile.AUDIO_PERF_PROFILE_MID;
                break;
            case 3:
                perfProfile = AudioPerfProfile.AUDIO_PERF_PROFILE_HIGH;
                break;
            default:
                perfProfile = AudioPerfProfile.AUDIO_PERF_PROFILE_AUTO;
                break;
        }
        service.setAudioPerfProfile(perfProfile);
        return 0;
    }

    @GBridgeMethod(callName = "requestSetAudioSendMode", sync = true)
    public int setAudioSendMode(@GBridgeParam("mode") int mode) {
        RangeAudioMode audioMode;
        switch (mode) {
            case 1:
                audioMode = RangeAudioMode.RANGE_AUDIO_MODE_TEAM;
                break;
            case 2:
                audioMode = RangeAudioMode.RANGE_AUDIO_MODE_WORLD;
                break;
            default:
                audioMode = RangeAudioMode.RANGE_AUDIO_MODE_UNDEFINED;
                break;
        }
        // Logs the mapped enum rather than the raw integer, so a log line reading UNDEFINED shows
        // the caller sent something other than 1 or 2.
        SdkLog.i("SdkInteraction", "setAudioSendMode, mode:" + audioMode);
        return ServiceManager.get().getService(IRtcService.class).setAudioSendMode(
                mApplication.getCurrentActivity(), audioMode);
    }

    @GBridgeMethod(callName = "requestSetAudioRecvMode", sync = true)
    public int setAudioReceiveMode(@GBridgeParam("mode") int mode) {
        IRtcService service = ServiceManager.get().getService(IRtcService.class);
        RangeAudioMode audioMode;
        switch (mode) {
            case 1:
                audioMode = RangeAudioMode.RANGE_AUDIO_MODE_TEAM;
                break;
            case 2:
                audioMode = RangeAudioMode.RANGE_AUDIO_MODE_WORLD;
                break;
            default:
                audioMode = RangeAudioMode.RANGE_AUDIO_MODE_UNDEFINED;
                break;
        }
        SdkLog.i("SdkInteraction", "setAudioReceiveMode, mode:" + audioMode);
        return service.setAudioReceiveMode(audioMode);
    }

    @GBridgeMethod(callName = "requestUpdateAudioRecvRange", sync = true)
    public int updateAudioReceiveRange(@GBridgeParam("minRange") int minRange,
                                       @GBridgeParam("maxRange") int maxRange) {
        SdkLog.i("SdkInteraction", "updateAudioReceiveRange, range:[" + minRange
                + ", " + maxRange + "]");
        return ServiceManager.get().getService(IRtcService.class)
                .updateAudioReceiveRange(minRange, maxRange);
    }

    @GBridgeMethod(callName = "requestUpdateSelfPosition", sync = true)
    public int updateSelfPosition(@GBridgeParam("x") int x,
                                  @GBridgeParam("y") int y,
                                  @GBridgeParam("z") int z) {
        SdkLog.i("SdkInteraction", "updateSelfPosition, position:[" + x
                + ", " + y + ", " + z + "]");
        return ServiceManager.get().getService(IRtcService.class).updateSelfPosition(x, y, z);
    }

    @GBridgeMethod(callName = "requestUpdateToken", sync = true)
    public int updateToken(@GBridgeParam("token") String token) {
        SdkLog.i("SdkInteraction", "renewToken");
        return ServiceManager.get().getService(IRtcService.class).renewToken(token);
    }

    @GBridgeMethod(callName = "requestEnableLocalAudio", sync = true)
    public int requestEnableLocalAudio(@GBridgeParam("enabled") boolean enabled) {
        SdkLog.i("SdkInteraction", "requestEnableLocalAudio, enabled:[" + enabled + "]");
        return ServiceManager.get().getService(IRtcService.class).enableLocalAudio(mApplication.getCurrentActivity(), enabled);
    }

    @GBridgeMethod(callName = "requestSetDefaultLocalAudioEnable", sync = true)
    public int requestSetDefaultLocalAudioEnable(@GBridgeParam("enabled") boolean enabled) {
        SdkLog.i("SdkInteraction", "requestSetDefaultLocalAudioEnable, enabled:[" + enabled + "]");
        return ServiceManager.get().getService(IRtcService.class).setDefaultLocalAudioEnable(enabled);
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * Adapts service callbacks into tunnel events; every payload carries a code and message, with
     * code 0 for normal notifications and the service's error code in onError.
     */
    public static class RtcAudioCallback extends AudioCallback {

        /**
         * Tunnel events are sent to, fixed when joinRoom creates the callback.
         */
        private String mTunnel;

        // Error codes reported as a join-room result rather than a general error
        private static ArrayList<Integer> joinRoomErrors;

        public RtcAudioCallback(String tunnel) {
            mTunnel = tunnel;
        }

        static {
            // Filled once when the class loads and only read afterwards, by onError.
            joinRoomErrors = new ArrayList<>();
            joinRoomErrors.add(-360001);
            joinRoomErrors.add(-360100);
        }

        @Override
        public void onSuccess(AudioResult result) {
            JSONObject resultJson = new JSONObject();
            BaseModule.add(resultJson, "code", 0);
            BaseModule.add(resultJson, "message", "join room success");
            if (result != null) {
                BaseModule.add(resultJson, "roomId", result.getRoomId());
                BaseModule.add(resultJson, "userId", result.getUid());
                BaseModule.add(resultJson, "elapsed", result.getElapsed());
            }
            GBridgeManager.sendEvent(mTunnel, RTC_JOIN_ROOM_RESULT, resultJson);
        }

        @Override
        public void onError(GSDKError error) {
            JSONObject resultJson = new JSONObject();
            BaseModule.add(resultJson, "code", error.getCode());
            BaseModule.add(resultJson, "message", error.getMessage());
            BaseModule.add(resultJson, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(resultJson, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(resultJson, "additionalInfo", error.getAdditionalInfo());
            // The int code is boxed for the lookup, so a code of -360001 or -360100 becomes a
            // requestJoinRoomResult event, while, say, -1 goes out as requestErrorResult.
            if (joinRoomErrors.contains(error.getCode())) {
                GBridgeManager.sendEvent(mTunnel, RTC_JOIN_ROOM_RESULT, resultJson);
            } else {
                GBridgeManager.sendEvent(mTunnel, RTC_ERROR_RESULT, resultJson);
            }
        }

        @Override
        public void onUserJoined(String uid, int elapsed) {
            JSONObject resultJson = new JSONObject();
            BaseModule.add(resultJson, "code", 0);
            BaseModule.add(resultJson, "message", "user joined");
            BaseModule.add(resultJson, "userId", uid);
            BaseModule.add(resultJson, "elapsed", elapsed);
            GBridgeManager.sendEvent(mTunnel, RTC_USER_JOINED_RESULT, resultJson);
        }

        @Override
        public void onLeaveChannel() {
            SdkLog.i("SdkInteraction", "onLeaveChannel");
            JSONObject resultJson = new JSONObject();
            BaseModule.add(resultJson, "code", 0);
            BaseModule.add(resultJson, "message", "leave room success");
            GBridgeManager.sendEvent(mTunnel, RTC_LEAVE_ROOM_RESULT, resultJson);
        }

        @Override
        public void onUserOffline(String uid, int reason) {
            JSONObject resultJson = new JSONObject();
            BaseModule.add(resultJson, "code", 0);
            BaseModule.add(resultJson, "message", "user offline");
            BaseModule.add(resultJson, "userId", uid);
            BaseModule.add(resultJson, "reason", reason);
            GBridgeManager.sendEvent(mTunnel, RTC_USER_OFFLINE_RESULT, resultJson);
        }

        @Override
        public void onUserMuteAudio(String uid, boolean mute) {
            JSONObject resultJson = new JSONObject();
            BaseModule.add(resultJson, "code", 0);
            BaseModule.add(resultJson, "message", "user mute audio success");
            BaseModule.add(resultJson, "userId", uid);
            // The flag is sent as 1 or 0 instead of a boolean, the same form used in
            // onMuteAllRemoteAudio.
            BaseModule.add(resultJson, "isMuted", (mute ? 1 : 0));
            GBridgeManager.sendEvent(mTunnel, RTC_USER_MUTE_RESULT, resultJson);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] infos, int totalVolume) {
            JSONObject resultJson = new JSONObject();
            BaseModule.add(resultJson, "code", 0);
            BaseModule.add(resultJson, "message", "audio volume indication");
            // The whole speaker array is serialised into one JSON value under "speakers", next to
            // the total volume.
            BaseModule.add(resultJson, "speakers", JsonMapper.toJson(infos));
            BaseModule.add(resultJson, "totalVolume", totalVolume);
            GBridgeManager.sendEvent(mTunnel, RTC_VOLUME_INDICATION_RESULT, resultJson);
        }

        /**
         * Network quality reports are dropped, and there is no event name for them.
         */
        @Override
        public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
        }

        @Override
        public void onConnectionLost() {
            JSONObject resultJson = new JSONObject();
            BaseModule.add(resultJson, "code", 0);
            BaseModule.add(resultJson, "message", "connection lost");
            GBridgeManager.sendEvent(mTunnel, RTC_CONNECTION_LOST_RESULT, resultJson);
        }

        @Override
        public void onMuteAllRemoteAudio(String uid, boolean mute) {
            JSONObject resultJson = new JSONObject();
            BaseModule.add(resultJson, "code", 0);
            BaseModule.add(resultJson, "message", "mute all remote audio");
            BaseModule.add(resultJson, "userId", uid);
            BaseModule.add(resultJson, "isMuted", (mute ? 1 : 0));
            GBridgeManager.sendEvent(mTunnel, RTC_USER_MUTE_REMOTE_RESULT, resultJson);
        }
    }
}
