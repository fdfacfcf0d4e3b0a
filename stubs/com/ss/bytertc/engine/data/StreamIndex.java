// Stand-in for the RTC native engine's stream index (main or screen stream).
package com.ss.bytertc.engine.data;

public enum StreamIndex {
    STREAM_INDEX_MAIN, STREAM_INDEX_SCREEN
}
