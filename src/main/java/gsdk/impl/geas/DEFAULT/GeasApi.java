package gsdk.impl.geas.DEFAULT;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Path;

/** The GEAS config server: a scene's strategy, by config name and the game's server address. */
public interface GeasApi {
    @GET("geas/v1/config?name={name}&address={address}")
    Call<ConfigResponse> getConfig(@Path("name") String name, @Path("address") String address);

    /** The server's answer: a code, its message, and the strategy when the code is 0. */
    class ConfigResponse {
        private int code;
        private String message;
        private StrategyData data;

        public int code() { return code; }

        public String message() { return message; }

        public StrategyData data() { return data; }
    }
}
