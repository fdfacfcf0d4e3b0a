// Stand-in for the RTC native engine's description of a user's stream (legacy engine events).
package com.ss.bytertc.engine;

public class RTCStream {
    public String roomId;
    public String userId;
    public boolean hasAudio;

    public RTCStream(String roomId, String userId, boolean hasAudio) {
        this.roomId = roomId;
        this.userId = userId;
        this.hasAudio = hasAudio;
    }

    @Override
    public String toString() {
        return "RTCStream{roomId=" + roomId + ", userId=" + userId + ", hasAudio=" + hasAudio + "}";
    }
}
