// Stand-in for the vendor (Huawei) karaoke earback device: this device has no vendor audio kit,
// so the earback is not supported and every setting is refused with -1 until it is.
package com.bytedance.bae.router.device;

import com.bytedance.bae.webrtc.WebRtcAudioEarBack;

public class HWEarBackDeviceSupport {
    private final WebRtcAudioEarBack owner;
    private boolean initialized;

    public HWEarBackDeviceSupport(WebRtcAudioEarBack owner) {
        this.owner = owner;
    }

    public void HWEarBack_init() {
        initialized = true;
    }

    public void HWDestroy() {
        initialized = false;
    }

    public boolean HWGetKaraokeSupport() {
        return false;
    }

    public int HWEnableKaraoke(boolean enable) {
        return initialized && HWGetKaraokeSupport() ? 0 : -1;
    }

    public int HWSetEffectMode(int mode) {
        return HWEnableKaraoke(true);
    }

    public int HWSetEqualizerMode(int mode) {
        return HWEnableKaraoke(true);
    }

    public int setVolume(int volume) {
        return HWEnableKaraoke(true);
    }
}
