// Stand-in for the RTC native engine's room settings (taken by GameRTCEngine.joinRoom).
package com.ss.bytertc.engine.game;

public class GameRTCRoomConfig {
    public enum RoomType {
        RTC_ROOM_TEAM(0), RTC_ROOM_WORLD(1);

        private final int value;

        RoomType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public RoomType roomType;
    public int audioVolumeIndicationInterval;
    public boolean enableRangeAudio;
    public boolean enableSpatialAudio;
}
