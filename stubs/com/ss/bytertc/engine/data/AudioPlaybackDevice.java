// Stand-in for the RTC native engine's audio playback device (legacy engine events).
package com.ss.bytertc.engine.data;

public enum AudioPlaybackDevice {
    AUDIO_PLAYBACK_DEVICE_HEADSET(1), AUDIO_PLAYBACK_DEVICE_EARPIECE(2), AUDIO_PLAYBACK_DEVICE_SPEAKERPHONE(3),
    AUDIO_PLAYBACK_DEVICE_HEADSET_BLUETOOTH(4), AUDIO_PLAYBACK_DEVICE_HEADSET_USB(5);

    private final int value;

    AudioPlaybackDevice(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
