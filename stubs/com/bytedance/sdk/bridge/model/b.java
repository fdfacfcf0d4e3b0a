// Stand-in for the web JS-bridge library's call result (not served, its names kept): a code
// (1 success, 0 error), a message and JSON data, made by b_3.a.
package com.bytedance.sdk.bridge.model;

import org.json.JSONException;
import org.json.JSONObject;

public class b {
    public final int code;
    public final String message;
    public final JSONObject data;

    public b(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static class b_3 {
        /** A success with its data and message. */
        public static b a(JSONObject data, String message) {
            return new b(1, message == null ? "success" : message, data);
        }

        /** An error with its message and data. */
        public static b a(String message, JSONObject data) {
            return new b(0, message, data);
        }
    }

    /** The reply the web page receives. */
    @Override
    public String toString() {
        JSONObject reply = new JSONObject();
        try {
            reply.put("code", code).put("msg", message).put("data", data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply.toString();
    }
}
