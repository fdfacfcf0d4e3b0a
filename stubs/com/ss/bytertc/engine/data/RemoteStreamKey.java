// Stand-in for the RTC native engine's key of a remote stream (legacy engine events).
package com.ss.bytertc.engine.data;

public class RemoteStreamKey {
    private final String roomId, userId;

    public RemoteStreamKey(String roomId, String userId) {
        this.roomId = roomId;
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }
}
