package gsdk.impl.rtc.DEFAULT;

import android.content.Context;

import com.bytedance.ttgame.module.rtc.api.AudioCallback;
import com.ss.bytertc.engine.RTCEngine;

/**
 * One voice session of RtcService: the legacy engine, its event handler and the reporter that
 * brings the events to the caller's AudioCallback. The engine is null without an app id.
 */
public class RtcVoice implements RtcEngineCallback {
    private final AudioCallbackDispatcher reporter;
    private final RTCEngine engine;

    public RtcVoice(Context context, String appId, AudioCallback callback) {
        reporter = new AudioCallbackDispatcher(callback);
        engine = RTCEngine.create(context, appId, new RtcVoiceEventHandler(this, reporter));
    }

    public RTCEngine getEngine() {
        return engine;
    }

    public void reportError(int code, String message) {
        reporter.reportError(code, message);
    }

    @Override
    public void onTokenExpired() {
        reporter.reportError(-1000, "INVALID_TOKEN");
    }

    @Override
    public void onLeaveRoom() {
        reporter.reportLeaveChannel();
    }

    @Override
    public void onUserMuteAudio(String uid, boolean muted) {
        reporter.reportRemoteUserMute(true, uid, muted);
    }
}
