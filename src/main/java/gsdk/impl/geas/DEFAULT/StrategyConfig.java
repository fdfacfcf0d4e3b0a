/*
 * Gson fills the fields from the snake_case keys named in the annotations. A key missing from the
 * JSON leaves the Java default, 0 or null.
 */
package gsdk.impl.geas.DEFAULT;

import com.google.gson.annotations.SerializedName;

/**
 * One scene's probe strategy from the GEAS config server. Times are epoch ms, intervals ms.
 */
public class StrategyConfig {
    @SerializedName("start_time") private long startTime;
    @SerializedName("end_time") private long endTime;
    @SerializedName("strategy_interval") private long strategyInterval;
    @SerializedName("send_interval") private long sendInterval;
    @SerializedName("send_count") private int sendCount;
    /**
     * Read as an int, while the other times are long.
     */
    @SerializedName("end_delay") private int endDelay;
    /**
     * Each packet carries this text after "index|", and the outcome reports it as content.
     */
    @SerializedName("content") private String content;
    @SerializedName("system_info_interval") private int systemInfoInterval;
    @SerializedName("fps_interval") private int fpsInterval;
    /**
     * GeasSession.send pads each packet with zero bytes up to this size. 0, or any size not larger
     * than the packet, leaves the packet unpadded.
     */
    @SerializedName("big_packet_size") private int bigPacketSize;

    public long startTime() { return startTime; }
    public long endTime() { return endTime; }
    public long strategyInterval() { return strategyInterval; }
    public long sendInterval() { return sendInterval; }
    public int sendCount() { return sendCount; }
    public int endDelay() { return endDelay; }
    public String content() { return content; }
    public int systemInfoInterval() { return systemInfoInterval; }
    public int fpsInterval() { return fpsInterval; }
    public int bigPacketSize() { return bigPacketSize; }

    @Override
    public String toString() {
        // Leaves out the start and end times and the system-info and fps intervals.
        return "StrategyConfig{sendCount=" + sendCount + ", sendInterval=" + sendInterval
                + ", strategyInterval=" + strategyInterval + ", endDelay=" + endDelay
                + ", content=" + content + ", bigPacketSize=" + bigPacketSize + "}";
    }
}
