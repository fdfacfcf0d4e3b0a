// Stand-in for the SDK's friend-chain (relation) server, on the one stand-in server, answering from
// data/friendchain.json: "platforms" gives, per platform code, whether the user opened the friend
// chain ("permission"), the friends who play the game ("friends": open_id, names, role_info) and the
// user's own open id there ("self"). relation/auth/permission and relation/auth/friends answer for
// the platform; relation/auth/open_id/convert answers the given third-party open ids that play the
// game ("list") and the user's own entry ("individual_list"). role_info is sent only when
// want_role_info is true. An unknown platform answers code 10001, a request without access token
// code 10002.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendChainServer {
    public static void register() {
        StandInServer.handle("/relation/auth/permission", exchange -> answer(exchange, "permission"));
        StandInServer.handle("/relation/auth/friends", exchange -> answer(exchange, "friends"));
        StandInServer.handle("/relation/auth/open_id/convert", exchange -> answer(exchange, "convert"));
    }

    private static void answer(HttpExchange exchange, String path) throws IOException {
        Map<String, List<String>> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(StandInServer.body(exchange), StandardCharsets.UTF_8)));
        System.out.println("FRIENDCHAIN " + path + " " + params);
        JSONObject reply = new JSONObject();
        try {
            JSONObject platform = new JSONObject(StandInServer.readData("friendchain.json"))
                    .getJSONObject("platforms").optJSONObject(first(params, "platform_code"));
            if (first(params, "access_token").isEmpty()) {
                reply.put("code", 10002).put("message", "access token missing");
            } else if (platform == null) {
                reply.put("code", 10001).put("message", "platform not supported: " + first(params, "platform_code"));
            } else {
                reply.put("code", 0).put("message", "success").put("data", data(path, platform, params));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        StandInServer.replyJson(exchange, 200, reply.toString());
    }

    private static JSONObject data(String path, JSONObject platform, Map<String, List<String>> params) throws JSONException {
        JSONObject data = new JSONObject();
        if (path.equals("permission")) {
            return data.put("has_permission", platform.optBoolean("permission"));
        }
        boolean roleInfo = "true".equals(first(params, "want_role_info"));
        JSONArray friends = platform.optJSONArray("friends");
        List<String> asked = params.get("open_ids");
        JSONArray list = new JSONArray();
        JSONArray individual = new JSONArray();
        for (int i = 0; friends != null && i < friends.length(); i++) {
            JSONObject friend = new JSONObject(friends.getJSONObject(i).toString());
            if (!roleInfo) {
                friend.remove("role_info");
            }
            String openId = friend.optString("open_id");
            if (openId.equals(platform.optString("self"))) {
                individual.put(friend);
            } else if (path.equals("friends") || (asked != null && asked.contains(openId))) {
                list.put(friend);
            }
        }
        data.put("list", list).put("has_more", false);
        if (path.equals("convert")) {
            data.put("individual_list", individual);
        }
        return data;
    }

    private static String first(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    private static Map<String, List<String>> parse(String text) {
        Map<String, List<String>> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
            }
        }
        return params;
    }
}
