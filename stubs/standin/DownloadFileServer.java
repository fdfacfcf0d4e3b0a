// Stand-in for the download CDN: serves the files in stubs/standin/data/download under /download/,
// with Range requests answered 206; a missing file answers 404.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadFileServer {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    public static void register() {
        StandInServer.handle("/download/", DownloadFileServer::serve);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Path file = StandInServer.dataDir().resolve("download").resolve(exchange.getRequestURI().getPath().substring("/download/".length()));
        if (!Files.isRegularFile(file)) {
            StandInServer.reply(exchange, 404, "text/plain", "not found".getBytes());
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = range == null ? null : RANGE.matcher(range);
        int status = 200;
        // A suffix range (bytes=-500) or a multi-range does not match, so the whole file goes out
        // with 200; a start past the end gives 206 with an empty body, where HTTP servers answer
        // 416.
        if (matcher != null && matcher.matches()) {
            int from = Integer.parseInt(matcher.group(1));
            int to = matcher.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(matcher.group(2)), bytes.length - 1);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            bytes = Arrays.copyOfRange(bytes, Math.min(from, bytes.length), Math.max(from, to + 1));
            status = 206;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
