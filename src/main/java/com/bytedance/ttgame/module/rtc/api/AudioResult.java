package com.bytedance.ttgame.module.rtc.api;

/**
 * The result of a successful join: the user, the room and the time the join took.
 */
public class AudioResult {
    private final String uid;
    private final String roomId;
    private final int elapsed;

    private AudioResult(String uid, String roomId, int elapsed) {
        this.uid = uid;
        this.roomId = roomId;
        this.elapsed = elapsed;
    }

    public static AudioResult success(String uid, String roomId, int elapsed) {
        return new AudioResult(uid, roomId, elapsed);
    }

    public String getUid() {
        return uid;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getElapsed() {
        return elapsed;
    }
}
