// Stand-in for the SDK's voice translate server: recognises a voice by its id and answers its text
// in the asked language from data/voice_translate.json ({voice id: {language: text}}). A local
// voice must come with its data. Paths: /gsdk/voice/translate/v2 (voice id + voice data) and
// /gsdk/voice/translate (a voice id the server has).
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class VoiceTranslateServer {
    static void register() {
        StandInServer.handle("/gsdk/voice/translate", VoiceTranslateServer::translate);
    }

    private static void translate(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(StandInServer.body(exchange), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        boolean local = exchange.getRequestURI().getPath().endsWith("/v2");
        String language = local ? form.get("target_language") : form.get("language");
        JsonObject voices = JsonParser.parseString(StandInServer.readData("voice_translate.json")).getAsJsonObject();
        JsonObject texts = voices.getAsJsonObject(String.valueOf(form.get("voice_id")));
        JsonObject answer = new JsonObject();
        if (local && (form.get("voice_data") == null || form.get("voice_data").isEmpty())) {
            answer.addProperty("code", -113002);
            answer.addProperty("message", "voice data is empty");
        } else if (texts == null) {
            answer.addProperty("code", -113003);
            answer.addProperty("message", "voice not recognized");
        } else {
            String lang = language != null && texts.has(language) ? language
                    : language != null && texts.has(language.split("[-_]")[0]) ? language.split("[-_]")[0]
                    : texts.keySet().iterator().next();
            answer.addProperty("code", 0);
            answer.addProperty("message", "success");
            answer.addProperty("data", texts.get(lang).getAsString());
        }
        StandInServer.replyJson(exchange, 200, answer.toString());
    }
}
