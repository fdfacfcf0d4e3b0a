/*
 * Wraps an async result as a JSON object holding the request id plus the status and body, or an
 * error text, and passes the JSON string to SDKUtil.SendToUnity under "OnHttpResult" or
 * "OnHttpError".
 */
package app.net.http;

import com.elderex.h1game.SDKUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** Hands async HTTP results to the game's scripts, under the request id the game chose. */
public class ResultDispatcher {
    public static void onResult(long requestId, String statusCode, String body) {
        send("OnHttpResult", requestId, "status", statusCode, "body", body);
    }

    public static void onError(long requestId, String error) {
        send("OnHttpError", requestId, "error", error, null, null);
    }

    private static void send(String function, long requestId, String key1, String value1, String key2, String value2) {
        JSONObject message = new JSONObject();
        try {
            message.put("requestId", requestId);
            message.put(key1, value1);
            // onError passes no second key, so its message has just requestId and error; org.json
            // also drops any key whose value is put as null, such as a null body.
            if (key2 != null) {
                message.put(key2, value2);
            }
        } catch (JSONException ignored) {
            // keys are fixed strings
        }
        SDKUtil.SendToUnity(function, message.toString());
    }
}
