package com.bytedance.bae.hwearback;

/**
 * A device's hardware earback (hearing one's own voice in the headset), as HuaweiEarback offers it.
 */
public interface IHardWareEarback {
    int init();

    int release();

    boolean isSupport();

    int open();

    int close();

    int setEffect(int effect);

    int setEqualizer(int equalizer);

    int setVolume(int vol);
}
