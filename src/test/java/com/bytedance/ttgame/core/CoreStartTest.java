/*
 * Checks the SDK core as start-up leaves it under Robolectric: service lookup through each
 * registry, server URLs from the SDK config, executors, remote config and cache, real HTTP
 * requests from the retrofit service, and the broadcast and permission paths through MainActivity.
 * setUp starts StandInServer and adds an /echo handler that answers with JSON holding the
 * request's method, path, raw query and body. It also redirects System.out into a buffer so tests
 * can read what the SDK printed, and tearDown restores stdout. Async results are awaited by
 * polling while idling the main looper, because Robolectric runs main-thread callbacks only when
 * that looper is idled.
 */
package com.bytedance.ttgame.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttgame.core.sdkmonitor.Proxy__SdkMonitorLogService;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.elderex.h1game.MainActivity;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK core as the application's start (SdkApplication -> RocketCn.init) sets it up. */
@RunWith(RobolectricTestRunner.class)
public class CoreStartTest {
    /**
     * Collects everything printed to System.out during a test; tests search it for log lines.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;

    /** The stand-in server's echo of a request: method, path, query and body. */
    public interface EchoApi {
        @GET("echo/{id}")
        Call<Map<String, String>> get(@Path("id") String id, @AddCommonParam boolean common, @QueryMap Map<String, Object> query);

        /**
         * A form-encoded POST: the field map and the repeated ids field go into the body, so x=1
         * with ids a and b becomes x=1&ids=a&ids=b.
         */
        @FormUrlEncoded
        @POST("/echo/form")
        Call<Map<String, String>> post(@AddCommonParam boolean common, @FieldMap Map<String, Object> fields,
                @Field("ids") List<String> ids);
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // The handler is registered again in each setUp. String.valueOf turns a missing raw query
        // into the text "null".
        StandInServer.handle("/echo", exchange -> {
            Map<String, String> echo = new HashMap<>();
            echo.put("method", exchange.getRequestMethod());
            echo.put("path", exchange.getRequestURI().getPath());
            echo.put("query", String.valueOf(exchange.getRequestURI().getRawQuery()));
            echo.put("body", new String(StandInServer.body(exchange), StandardCharsets.UTF_8));
            StandInServer.replyJson(exchange, 200, new Gson().toJson(echo));
        });
        stdout = System.out;
        // Autoflush true makes each println reach the buffer at once, before a test reads it.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    /**
     * Runs up to 500 rounds of a 10 ms sleep followed by idling the main looper, so callbacks
     * posted to the main thread get to run. The final assertTrue fails the test on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void everyLookupAnswersTheRegisteredInstance() throws Exception {
        ICoreInternalService core = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        // One object must answer for both the core and the main internal interfaces, and must also
        // be returned through RocketCn and ServiceManager.
        assertSame(core, ModuleManager.INSTANCE.getService(IMainInternalService.class));
        assertSame(core, RocketCn.getInstance().getComponent(ICoreInternalService.class));
        assertSame(core, ServiceManager.get().getService(ICoreInternalService.class));
        // As MiscUtil finds it: the Kotlin object's INSTANCE and its getService(Class).
        Class<?> manager = Class.forName("com.bytedance.ttgame.library.module_manager.ModuleManager");
        // ModuleManager is reached through its static INSTANCE field, which is why null is passed
        // as the receiver to get.
        Object viaReflection = manager.getDeclaredMethod("getService", Class.class)
                .invoke(manager.getDeclaredField("INSTANCE").get(null), ICoreInternalService.class);
        assertSame(core, viaReflection);
        // The monitor service is registered as its Proxy__SdkMonitorLogService wrapper.
        assertTrue(ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class) instanceof Proxy__SdkMonitorLogService);
    }

    @Test
    public void sdkConfigPointsTheServersAtTheStandIn() {
        ICoreInternalService core = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        String server = "http://127.0.0.1:" + StandInServer.port() + "/";
        // Both the channel constant and the bsdk_server URL point at the local server root,
        // including the trailing slash.
        assertEquals(server, ChannelConstants.GSDK_SERVER_URL);
        assertEquals(server, core.getUrl("bsdk_server"));
        assertEquals("1001", core.getSdkConfig().appId);
        assertNotNull(core.getSdkConfig().rawConfig.optJSONObject("urls"));
        assertNull(core.getUrl("no_such_server"));
    }

    @Test
    public void lebianBroadcastReachesTheMonitorAndLogServices() {
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.OpenRegisterReceiver();
        Intent error = new Intent("lebian.error.action").putExtra("lb_error_id", 7).putExtra("lb_error_msg", "boom");
        RuntimeEnvironment.getApplication().sendBroadcast(error);
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // printed output is read.
        shadowOf(Looper.getMainLooper()).idle();
        String printed = out.toString();
        // One error broadcast must print both a monitor event that carries the extras as its
        // category and an applog event that carries the same extras.
        assertTrue(printed, printed.contains("monitor event lebian_errorcode"));
        assertTrue(printed, printed.contains("\"category\":{\"lb_error_id\":7,\"lb_error_msg\":\"boom\"}"));
        assertTrue(printed, printed.contains("glog I/applog: event LebianErrorCode {\"lb_error_id\":7"));
    }

    /** A component that takes permission results, and a share service, as their modules register them. */
    public static class PermissionTaker {
        /**
         * The request codes this component received, in the order they arrived.
         */
        final List<Integer> codes = new ArrayList<>();

        public void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grants) {
            codes.add(requestCode);
        }
    }

    @Test
    public void permissionResultReachesTheComponents() {
        PermissionTaker taker = new PermissionTaker();
        // Registered under its own class before the activity is built; the test expects the
        // activity to pass request code 5 on unchanged.
        ModuleManager.INSTANCE.registerService(PermissionTaker.class, taker);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onRequestPermissionsResult(5, new String[]{"android.permission.CAMERA"}, new int[]{0});
        assertEquals(Collections.singletonList(5), taker.codes);
    }

    @Test
    public void executorsRunOnTheirOwnThreads() throws Exception {
        ICoreInternalService core = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        Thread test = Thread.currentThread();
        // IO tasks must run off the calling thread, and the serial executor must run two
        // successive tasks on the same thread.
        assertNotEquals(test, core.getExecutor(IMainInternalService.EXECUTOR_IO).submit(Thread::currentThread).get(5, TimeUnit.SECONDS));
        Thread serial = core.getExecutor(IMainInternalService.EXECUTOR_SERIAL).submit(Thread::currentThread).get(5, TimeUnit.SECONDS);
        assertSame(serial, core.getExecutor(IMainInternalService.EXECUTOR_SERIAL).submit(Thread::currentThread).get(5, TimeUnit.SECONDS));
        CountDownLatch later = new CountDownLatch(1);
        long start = System.nanoTime();
        // The task must not fire before its 50 ms delay, measured with nanoTime from just before
        // the schedule call.
        core.getScheduledExecutor().schedule(later::countDown, 50, TimeUnit.MILLISECONDS);
        assertTrue(later.await(5, TimeUnit.SECONDS));
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(50));
    }

    @Test
    public void remoteConfigComesFromTheSettingsServerAndTellsEachKeysListeners() throws Exception {
        ICacheService cache = ModuleManager.INSTANCE.getService(ICacheService.class);
        // The remote config arrives asynchronously, so the test waits until the
        // gsdk_monitor_switch key is present in the cache.
        await(() -> cache.optJsonObject("gsdk_monitor_switch") != null);
        assertTrue(cache.optJsonObject("gsdk_monitor_switch").getBoolean("api_all"));

        // Listener counters: index 0 counts calls for key k, index 1 counts calls for key other.
        int[] told = new int[2];
        cache.addRemoteUpdateListener("k", () -> told[0]++);
        cache.addRemoteUpdateListener("other", () -> told[1]++);
        ((CacheService) cache).updateRemoteConfig(new JSONObject("{\"k\":{\"on\":true}}"));
        ((CacheService) cache).updateRemoteConfig(new JSONObject("{\"k\":{\"on\":true}}"));
        // Applying the same update twice notifies k's listener once in total. The listener for a
        // key absent from the update is never told.
        assertEquals(1, told[0]);
        assertEquals(0, told[1]);
        assertTrue(cache.optJsonObject("k").getBoolean("on"));
        assertNull(cache.optJsonObject("missing"));

        cache.putBytes("repo", "b", new byte[]{1, 2, 3});
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, cache.getBytes("repo", "b", null)));
    }

    @Test
    public void retrofitMakesRealRequestsWithCommonParams() throws Exception {
        IRetrofitService service = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        // The base URL is the local server root, so EchoApi's paths reach the /echo handler.
        EchoApi api = service.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(EchoApi.class);
        Map<String, String> got = api.get("42", true, Collections.singletonMap("q", "a b")).execute().body();
        assertEquals("GET", got.get("method"));
        assertEquals("/echo/42", got.get("path"));
        String deviceId = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getDeviceId();
        // The common parameters come first, starting with aid=1001, which matches the config's
        // appId; the caller's query follows, with a b encoded as a+b.
        assertTrue(got.get("query"), got.get("query").endsWith("&q=a+b"));
        assertTrue(got.get("query"), got.get("query").startsWith("aid=1001&"));
        assertTrue(got.get("query"), got.get("query").contains("device_id=" + deviceId));

        AtomicReference<SsResponse<Map<String, String>>> answer = new AtomicReference<>();
        // enqueue returns at once. The callback stores the response, and the await below idles the
        // main looper until it is set.
        api.post(false, Collections.singletonMap("x", 1), Arrays.asList("a", "b")).enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, SsResponse<Map<String, String>> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
            }
        });
        await(() -> answer.get() != null);
        assertTrue(answer.get().isSuccessful());
        // With @AddCommonParam false and only form fields, the request has no query, which the
        // handler echoes as "null".
        assertEquals("null", answer.get().body().get("query"));
        assertEquals("x=1&ids=a&ids=b", answer.get().body().get("body"));
    }

    @Test
    public void refusedConnectionIsAFailure() throws Exception {
        // Port 1 on the loopback address is expected to refuse the connection.
        EchoApi api = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit("http://127.0.0.1:1/").create(EchoApi.class);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        api.get("1", false, null).enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, SsResponse<Map<String, String>> response) {
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                failure.set(t);
            }
        });
        await(() -> failure.get() != null);
        // The refusal reaches onFailure as an IOException rather than arriving as an unsuccessful
        // response.
        assertTrue(failure.get() instanceof java.io.IOException);
    }
}
