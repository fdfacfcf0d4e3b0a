// Stand-in for the SDK's servers: one small HTTP server on 127.0.0.1 (port: system property
// standin.port, default 18080). Each module's stand-in adds its paths; answers come from the data
// files in stubs/standin/data, which a run can change.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StandInServer {
    private static HttpServer server;

    public static int port() {
        return Integer.getInteger("standin.port", 18080);
    }

    /** The folder of the data files; system property standin.data moves it. */
    public static Path dataDir() {
        return Paths.get(System.getProperty("standin.data", "stubs/standin/data"));
    }

    public static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(dataDir().resolve(name)), StandardCharsets.UTF_8);
    }

    /** Starts the server once per process, with every module's paths. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        // Each module's stand-in registers its paths here, one line a module.
        SettingsStandIn.register();
        ClsLogServer.register();
        GeasServer.register();
        ShareStandIn.register();
        VoiceTranslateServer.register();
        DeeplinkStandIn.register();
        HttpEcho.register();
        DownloadFileServer.register();
        FriendChainServer.register();
        server.start();
    }

    /** Stops the server, for a test of the servers being down (for the rest of that test JVM). */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized void handle(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    public static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void replyJson(HttpExchange exchange, int status, String json) throws IOException {
        reply(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
