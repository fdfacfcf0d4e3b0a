// Stand-in for the RTC native engine's mute state (legacy engine events).
package com.ss.bytertc.engine.data;

public enum MuteState {
    MUTE_STATE_OFF, MUTE_STATE_ON
}
