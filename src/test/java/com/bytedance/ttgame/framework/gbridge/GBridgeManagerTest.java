/*
 * Tests GBridgeManager.call. The call routes by tunnel and call name to a method annotated with
 * GBridgeMethod, binds JSON parameters to its arguments by their GBridgeParam names, and answers a
 * JSON string whose code is 0 or -1. Synchronous methods return their value as data. Asynchronous
 * ones answer at once with the callbackId and deliver their result later through a
 * UnitySendMessage line, as events are delivered too. The test reads those lines from System.out,
 * which setUp redirects before it registers TestModule.
 */
package com.bytedance.ttgame.framework.gbridge;

import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bridge's dispatch and binding rules, on a small module put on the tunnel "test". */
@RunWith(RobolectricTestRunner.class)
public class GBridgeManagerTest {
    /**
     * Holds the printed output, where the UnitySendMessage lines are searched.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;

    /**
     * Registered on tunnel "test" with a sync method taking one parameter of each type, an async
     * method taking the GBridgeContext, and a method that throws.
     */
    public static class TestModule implements BaseModule {
        String seen;

        @Override
        public String getBridgeTunnel() {
            return "test";
        }

        /**
         * With sync = true, the return value comes back directly in the call's answer as data.
         */
        @GBridgeMethod(callName = "echo", sync = true)
        public String echo(@GBridgeParam("s") String s, @GBridgeParam("i") int i, @GBridgeParam("l") long l,
                @GBridgeParam("b") boolean b, @GBridgeParam("o") JSONObject o) {
            return s + "|" + i + "|" + l + "|" + b + "|" + o;
        }

        @GBridgeMethod(callName = "later")
        public void later(@GBridgeParam GBridgeContext context, @GBridgeParam("n") int n) {
            seen = "later " + n;
            JSONObject result = new JSONObject();
            BaseModule.add(result, "twice", n * 2);
            context.callBackResult(result);
        }

        @GBridgeMethod(callName = "fail", sync = true)
        public int fail() {
            // The exception's message is expected to appear in the error answer's message.
            throw new IllegalStateException("broken");
        }
    }

    @Before
    public void setUp() {
        stdout = System.out;
        System.setOut(new PrintStream(out, true));
        // Registered in each setUp, after System.out is redirected, so its output is captured.
        GBridgeManager.registerModule(new TestModule());
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    private static JSONObject call(String tunnel, String callName, String params) throws Exception {
        return new JSONObject(GBridgeManager.call(tunnel, callName, params));
    }

    @Test
    public void syncCallBindsEachTypeByName() throws Exception {
        // 9000000000 is beyond int range, so the l parameter checks that long values keep their
        // full size.
        JSONObject answer = call("test", "echo", "{\"s\":\"x\",\"i\":3,\"l\":9000000000,\"b\":true,\"o\":{\"k\":1}}");
        assertEquals(0, answer.getInt("code"));
        assertEquals("x|3|9000000000|true|{\"k\":1}", answer.getString("data"));
        // Numbers and booleans given as text, and a JSON object given as text, bind too.
        answer = call("test", "echo", "{\"s\":5,\"i\":\"4\",\"l\":\"7\",\"b\":\"false\",\"o\":\"{\\\"k\\\":2}\"}");
        assertEquals("5|4|7|false|{\"k\":2}", answer.getString("data"));
    }

    @Test
    public void missingParametersGetNullZeroOrFalse() throws Exception {
        assertEquals("null|0|0|false|null", call("test", "echo", "{}").getString("data"));
        // A null params string binds the same defaults as an empty object.
        assertEquals("null|0|0|false|null", call("test", "echo", null).getString("data"));
    }

    @Test
    public void asyncCallAnswersAtOnceAndSendsItsResultToUnity() throws Exception {
        // The callbackId travels inside the params and is echoed in the immediate answer. n = 21
        // comes back in the later callback as twice = 42.
        JSONObject answer = call("test", "later", "{\"n\":21,\"callbackId\":\"c1\"}");
        assertEquals(0, answer.getInt("code"));
        assertEquals("c1", answer.getString("callbackId"));
        assertTrue(out.toString(), out.toString().contains("UnitySendMessage GBridge OnBridgeCallback "
                + "{\"tunnel\":\"test\",\"callName\":\"later\",\"callbackId\":\"c1\",\"data\":{\"twice\":42}}"));
    }

    @Test
    public void callsThatCannotRunGetAnErrorAnswer() throws Exception {
        // Each of these answers -1: an unknown tunnel, an unknown call name, text that is not a
        // number, a fraction, 3000000000 (which exceeds int), params that are not JSON, and a
        // method that throws.
        assertEquals(-1, call("nope", "echo", "{}").getInt("code"));
        assertEquals(-1, call("test", "nope", "{}").getInt("code"));
        assertEquals(-1, call("test", "echo", "{\"i\":\"three\"}").getInt("code"));
        assertEquals(-1, call("test", "echo", "{\"i\":1.5}").getInt("code"));
        assertEquals(-1, call("test", "echo", "{\"i\":3000000000}").getInt("code"));
        assertEquals(-1, call("test", "echo", "not json").getInt("code"));
        JSONObject failed = call("test", "fail", "{}");
        assertEquals(-1, failed.getInt("code"));
        assertTrue(failed.getString("message"), failed.getString("message").contains("broken"));
    }

    @Test
    public void onlyRegisteredEventsReachUnity() {
        JSONObject data = new JSONObject();
        BaseModule.add(data, "p", 1);
        // Sent before registerEvent, so nothing is printed for it; only events registered for the
        // tunnel reach UnitySendMessage.
        GBridgeManager.sendEvent("test", "unregistered", data);
        GBridgeManager.registerEvent("test", "progress");
        GBridgeManager.sendEvent("test", "progress", data);
        String printed = out.toString();
        assertTrue(printed, printed.contains("UnitySendMessage GBridge OnBridgeEvent {\"tunnel\":\"test\",\"event\":\"progress\",\"data\":{\"p\":1}}"));
        assertTrue(printed, !printed.contains("unregistered"));
    }
}
