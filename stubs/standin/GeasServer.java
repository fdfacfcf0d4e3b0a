// Stand-in for the GEAS servers: the strategy config (HTTP, from data/geas_config.json, which a run
// can change) and the UDP target the probes send to, which echoes each packet back. In the config,
// ${udp.echo} is that target's port (the stand-in server's port + 1) and ${udp.silent} a port where
// nothing answers (+ 2).
package standin;

import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URI;

public class GeasServer {
    static void register() throws IOException {
        StandInServer.handle("/geas/v1/config", exchange -> {
            String query = URI.create(exchange.getRequestURI().toString()).getQuery();
            String name = "";
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("name=")) {
                    name = pair.substring(5);
                }
            }
            try {
                JSONObject all = new JSONObject(StandInServer.readData("geas_config.json")
                        .replace("\"${udp.echo}\"", String.valueOf(StandInServer.port() + 1))
                        .replace("\"${udp.silent}\"", String.valueOf(StandInServer.port() + 2)));
                JSONObject config = all.optJSONObject(name);
                JSONObject answer = config == null
                        ? new JSONObject().put("code", -1).put("message", "no config " + name)
                        : new JSONObject().put("code", 0).put("message", "success").put("data", config);
                StandInServer.replyJson(exchange, 200, answer.toString());
            } catch (Exception e) {
                StandInServer.replyJson(exchange, 500, "{}");
            }
        });
        echo(StandInServer.port() + 1);
    }

    private static void echo(int port) throws SocketException {
        DatagramSocket socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[65536];
            while (true) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    socket.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
                } catch (IOException e) {
                    return;
                }
            }
        }, "geas-echo-" + port);
        thread.setDaemon(true);
        thread.start();
    }
}
