package com.bytedance.ttgame.module.rtc.api;

/**
 * One speaker's volume in a volume indication.
 */
public class AudioVolumeInfo {
    public String uid;
    public int volume;

    public AudioVolumeInfo(String uid, int volume) {
        this.uid = uid;
        this.volume = volume;
    }
}
