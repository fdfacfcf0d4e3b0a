/*
 * Runs one UDP probe against one target. startReceive must come first: it opens the socket that
 * send writes through and starts a daemon thread that matches echoes to sent packets by the number
 * before the first '|'. send records a send time for each number. stop closes the socket, which
 * ends the receiver, then builds the outcome from both maps and a copy of the monitor's current
 * samples. It logs that outcome and passes it to the SDK monitor service when one is registered.
 */
package gsdk.impl.geas.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * One UDP probe of one target: numbered packets go out, the target echoes them, and on stop the
 * outcome (sent, received, lost, round trips, with the scene's tag, address and extra params and
 * the monitor's samples) is logged and reported to the SDK's monitor service.
 */
public class GeasSession {
    /**
     * The log type under which each outcome reaches the monitor service.
     */
    private static final String MONITOR_LOG_TYPE = "gsdk_geas_udp";

    private final int scene;
    private final StrategyConfig config;
    private final SendTarget target;
    private final String tag;
    private final String address;
    private final long startTimeMills;
    private final Map<String, Object> extra;
    /**
     * Both maps are keyed by packet number: sentAt holds send times and roundTrips holds measured
     * milliseconds. They are concurrent because send and the receiver thread write from different
     * threads while stop reads both.
     */
    private final Map<Integer, Long> sentAt = new ConcurrentHashMap<>();
    private final Map<Integer, Long> roundTrips = new ConcurrentHashMap<>();
    /**
     * Null until startReceive succeeds; send drops every packet while it is null.
     */
    private DatagramSocket socket;

    public GeasSession(int scene, StrategyConfig config, SendTarget target, String tag, String address,
                       long startTimeMills, Map<String, Object> extra) {
        this.scene = scene;
        this.config = config;
        this.target = target;
        this.tag = tag;
        this.address = address;
        this.startTimeMills = startTimeMills;
        this.extra = extra;
    }

    /**
     * Gives, for example, session[2@host:port]; it also names the receiver thread.
     */
    public String name() {
        return "session[" + scene + "@" + target + "]";
    }

    /** Opens the socket and receives the echoes until stop closes it. */
    public void startReceive() {
        try {
            socket = new DatagramSocket();
        } catch (Exception e) {
            GeasLog.log(name() + " socket failed: " + e);
            return;
        }
        Thread receiver = new Thread(() -> {
            // 65536 bytes holds any UDP datagram, so echoes of padded big packets are not
            // truncated.
            byte[] buffer = new byte[65536];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                    // An echo starting with "7|" yields 7. The null check below ignores a number
                    // that was never sent.
                    int seq = Integer.parseInt(text.substring(0, text.indexOf('|')));
                    Long sent = sentAt.get(seq);
                    if (sent != null) {
                        // Measured on the wall clock; a repeated echo overwrites the earlier round
                        // trip.
                        roundTrips.put(seq, System.currentTimeMillis() - sent);
                    }
                } catch (Exception e) {
                    // Closing the socket in stop makes receive throw, which lands here and ends
                    // the thread.
                    return;
                }
            }
        }, name());
        // As a daemon, the receiver does not keep the process alive.
        receiver.setDaemon(true);
        receiver.start();
    }

    /** Sends packet number index: "index|content", padded to the big packet size where set. */
    public void send(String host, int port, String content, int index) {
        if (socket == null) {
            return;
        }
        byte[] data = (index + "|" + content).getBytes(StandardCharsets.UTF_8);
        // For example, "3|hi" is 4 bytes; a size of 512 pads it with zero bytes to 512. A size of
        // 0 leaves it as is.
        if (config.bigPacketSize() > data.length) {
            data = Arrays.copyOf(data, config.bigPacketSize());
        }
        try {
            // The time is stored before sending, so a packet whose send throws still counts as
            // sent and, with no echo, as lost. A repeated index overwrites its time.
            sentAt.put(index, System.currentTimeMillis());
            // The host name is resolved again on every send.
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
        } catch (Exception e) {
            GeasLog.log(name() + " send " + index + " failed: " + e);
        }
    }

    /** Closes the socket, then logs and reports what was sent and what came back. */
    public void stop() {
        // If the socket never opened, the maps are empty and the outcome still reports zeros.
        if (socket != null) {
            socket.close();
        }
        JSONObject outcome = new JSONObject();
        try {
            long total = 0;
            for (long rtt : roundTrips.values()) {
                total += rtt;
            }
            // For example, 10 sent with 8 echoes totalling 400 ms gives received 8, lost 2 and
            // avg_rtt 50. With no echoes, avg_rtt is -1. The division is integer division.
            outcome.put("scene", scene)
                    .put("target", String.valueOf(target))
                    .put("tag", tag)
                    .put("address", address)
                    .put("start_time", startTimeMills)
                    .put("sent", sentAt.size())
                    .put("received", roundTrips.size())
                    .put("lost", sentAt.size() - roundTrips.size())
                    .put("avg_rtt", roundTrips.isEmpty() ? -1 : total / roundTrips.size())
                    .put("content", config.content())
                    .put("extra", extra == null ? new JSONObject() : new JSONObject(extra))
                    .put("samples", new JSONObject(GeasMonitor.instance.samples()));
        } catch (Exception e) {
            // A failing put leaves the outcome partly filled, and it is still logged and reported.
            GeasLog.log(name() + " outcome failed: " + e);
        }
        GeasLog.log(name() + " outcome: " + outcome);
        ISdkMonitorLogService monitor = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        // Without a registered monitor service, the outcome only reaches the log.
        if (monitor != null) {
            monitor.monitorCommonLog(MONITOR_LOG_TYPE, outcome);
        }
    }
}
