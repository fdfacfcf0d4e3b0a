// Stand-in for the client-log (cls) servers, on the one stand-in server: settings
// (/cls/settings/v1, answered from data/cls_settings.json), retrieve-task polls (/cls/retrieve, from
// data/cls_retrieve.json) and the three collect paths (answered with the status and body of
// data/cls_collect.json). Each posted Request (a gzip'd proto) is decoded and its records printed.
// A retrieve task the data files give without times is issued now, for the last hour.
package standin;

import com.bytedance.frameworks.baselib.cls.proto.EncryptData;
import com.bytedance.frameworks.baselib.cls.proto.Request;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import okio.ByteString;

public class ClsLogServer {
    public static void register() {
        StandInServer.handle("/cls/settings/v1", exchange -> StandInServer.replyJson(exchange, 200, StandInServer.readData("cls_settings.json")));
        StandInServer.handle("/cls/retrieve", exchange -> StandInServer.replyJson(exchange, 200, answer("cls_retrieve.json").toString()));
        for (String path : new String[]{"/cls/log/collect", "/cls/log/realtime_collect", "/cls/log/retrieve_collect"}) {
            StandInServer.handle(path, ClsLogServer::collect);
        }
    }

    private static void collect(HttpExchange exchange) throws IOException {
        Request request = Request.ADAPTER.decode(gunzip(StandInServer.body(exchange)));
        System.out.println("CLS " + exchange.getRequestURI().getPath() + " retry=" + request.header.is_retry
                + (request.header.retrieve_task_id != null ? " retrieve_task_id=" + request.header.retrieve_task_id : "")
                + " records=" + request.data.size());
        for (ByteString record : request.data) {
            EncryptData data = EncryptData.ADAPTER.decode(gunzip(record.toByteArray()));
            System.out.println("CLS record " + data.log_type + " " + data.content.utf8());
        }
        JSONObject answer = answer("cls_collect.json");
        JSONObject body = answer.optJSONObject("body");
        StandInServer.replyJson(exchange, answer.optInt("status", 200), body == null ? "" : body.toString());
    }

    /**
     * Reads an answer from its data file, filling the times of a retrieve task (data.retrieve_task,
     * in the collect answer under body) that the file leaves out.
     */
    private static JSONObject answer(String file) throws IOException {
        try {
            JSONObject answer = new JSONObject(StandInServer.readData(file));
            JSONObject data = answer.has("body") ? answer.getJSONObject("body").optJSONObject("data") : answer.optJSONObject("data");
            JSONObject task = data == null ? null : data.optJSONObject("retrieve_task");
            if (task != null && !task.has("create_time")) {
                long now = System.currentTimeMillis();
                task.put("create_time", now);
                task.put("start_time", now / 1000 - 3600);
                task.put("end_time", now / 1000 + 1);
            }
            return answer;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static byte[] gunzip(byte[] bytes) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            return in.readAllBytes();
        }
    }
}
