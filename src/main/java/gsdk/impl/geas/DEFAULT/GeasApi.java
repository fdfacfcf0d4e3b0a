package gsdk.impl.geas.DEFAULT;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

/** The GEAS config server: a scene's strategy, by config name and the game's server address. */
public interface GeasApi {
    @GET("geas/v1/config")
    Call<ConfigResponse> getConfig(@Query("name") String name, @Query("address") String address);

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
