package com.bytedance.ttgame.module.rtc.api;

/**
 * Range audio: heard by the team only, or by everyone in range.
 */
public enum RangeAudioMode {
    RANGE_AUDIO_MODE_UNDEFINED, RANGE_AUDIO_MODE_TEAM, RANGE_AUDIO_MODE_WORLD
}
