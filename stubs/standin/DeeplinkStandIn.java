// Stand-in for the deeplink library's log server: /zlink/launch_log takes a launch log (JSON),
// keeps it and prints it.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeeplinkStandIn {
    public static final List<String> LAUNCH_LOGS = new CopyOnWriteArrayList<>();

    static void register() {
        StandInServer.handle("/zlink/launch_log", exchange -> {
            String log = new String(StandInServer.body(exchange), StandardCharsets.UTF_8);
            LAUNCH_LOGS.add(log);
            System.out.println("server launch_log " + log);
            StandInServer.replyJson(exchange, 200, "{\"status\":\"success\"}");
        });
    }
}
