// Stand-in for a game server that the game's HTTP helper (app.net.http.HttpRequests) calls: /game/echo
// answers "<method> <query> <body>" with status 200.
package standin;

import java.nio.charset.StandardCharsets;

class HttpEcho {
    static void register() {
        StandInServer.handle("/game/echo", exchange -> {
            String answer = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + new String(StandInServer.body(exchange), StandardCharsets.UTF_8);
            StandInServer.reply(exchange, 200, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        });
    }
}
