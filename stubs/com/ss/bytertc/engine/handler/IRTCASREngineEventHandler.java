// Stand-in for the RTC native engine's speech recognition event handler (given to startASR).
package com.ss.bytertc.engine.handler;

public interface IRTCASREngineEventHandler {
    void onSuccess();

    void onMessage(String msg);

    void onError(int errorCode, String msg);

    void onClose();

    void onRecordingVolume(int volume);
}
