/*
 * Holds the settings for recording game audio to a file: sample rate, channel layout, output
 * directory, file name and file type. Each nested enum carries a fixed integer, exposed through
 * value(), so that callers can pass plain numbers on. Sample rate and channel default to 32000 and
 * mono.
 */
package com.ss.bytertc.engine.game;

import com.meituan.robust.ChangeQuickRedirect;

public class GameRTCRecordingConfig {
    public enum GameRTCAudioSampleRate {
        GAME_RTC_AUDIO_SAMPLE_RATE_8000(8000), 
        GAME_RTC_AUDIO_SAMPLE_RATE_16000(16000), 
        GAME_RTC_AUDIO_SAMPLE_RATE_32000(32000), 
        GAME_RTC_AUDIO_SAMPLE_RATE_44100(44100), 
        GAME_RTC_AUDIO_SAMPLE_RATE_48000(48000);

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Sample rate carried by the constant, for example 44100 for
         * GAME_RTC_AUDIO_SAMPLE_RATE_44100.
         */
        private int value = 0;

        private GameRTCAudioSampleRate(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

    }

    /**
     * Format codes are 0 for AAC and 1 for WAV.
     */
    public enum RecordingFileType {
        RECORDING_FILE_TYPE_AAC(0), 
        RECORDING_FILE_TYPE_WAV(1);

        public static ChangeQuickRedirect changeQuickRedirect;

        private int value = 0;

        private RecordingFileType(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

    }

    public enum GameRTCAudioChannel {
        GAME_RTC_AUDIO_CHANNEL_MONO(1), 
        GAME_RTC_AUDIO_CHANNEL_STEREO(2);

        public static ChangeQuickRedirect changeQuickRedirect;

        private int value = 0;

        private GameRTCAudioChannel(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Matches on the carried number, so 1 gives mono and 2 gives stereo. Any other number,
         * such as 0 or 6, falls back to mono rather than returning null or throwing.
         */
        public static GameRTCAudioChannel fromInt(int value) {
            if (value == GAME_RTC_AUDIO_CHANNEL_MONO.value) {
                return GAME_RTC_AUDIO_CHANNEL_MONO;
            } else if (value == GAME_RTC_AUDIO_CHANNEL_STEREO.value) {
                return GAME_RTC_AUDIO_CHANNEL_STEREO;
            }

            return GAME_RTC_AUDIO_CHANNEL_MONO;
        }
    }

    public GameRTCAudioSampleRate sampleRate = GameRTCAudioSampleRate.GAME_RTC_AUDIO_SAMPLE_RATE_32000;

    public GameRTCAudioChannel channel = GameRTCAudioChannel.GAME_RTC_AUDIO_CHANNEL_MONO;

    public String dirPath;

    public String fileName;

    /**
     * Has no default, so it stays null until it is set.
     */
    public RecordingFileType fileType;
};
