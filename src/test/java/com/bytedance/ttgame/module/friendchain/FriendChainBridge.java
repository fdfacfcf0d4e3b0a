/*
 * Tees standard output into a shared buffer and makes calls on the FriendChain bridge tunnel. Each
 * call is matched to its asynchronous OnBridgeCallback result by a generated callbackId. capture
 * must run before call, and release puts the original stream back. All state is static, and the
 * buffer is never cleared, so results from earlier calls stay searchable. The unique callback ids
 * are what keep one call from matching another call's result.
 */
package com.bytedance.ttgame.module.friendchain;

import android.os.Looper;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Calls on the friend chain's bridge tunnel as Unity makes them, and what the SDK printed. */
final class FriendChainBridge {
    /**
     * Written by any thread that prints and read by call, so every access synchronizes on the
     * buffer itself.
     */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static PrintStream stdout;
    /**
     * Never reset, so callback ids stay unique for the life of the JVM.
     */
    private static int calls;

    static void capture() {
        stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                synchronized (printed) {
                    printed.write(b);
                }
                // Also forwards each byte to the real output, so printed lines still show in the
                // test log.
                stdout.write(b);
            }
        }, true));
    }

    static void release() {
        System.setOut(stdout);
    }

    static String printed() {
        synchronized (printed) {
            return printed.toString();
        }
    }

    /** The async result that Unity receives for the call, within 10 seconds. */
    static JSONObject call(String callName, String params) throws Exception {
        // The third call made in the JVM, for example, gets callbackId "fc3".
        String callbackId = "fc" + (++calls);
        JSONObject json = new JSONObject(params).put("callbackId", callbackId);
        JSONObject answer = new JSONObject(GBridgeManager.call("FriendChain", callName, json.toString()));
        assertEquals(answer.toString(), 0, answer.getInt("code"));
        String mark = "UnitySendMessage GBridge OnBridgeCallback ";
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Idles the main looper each pass, since the callback may be printed from main-thread
            // work.
            shadowOf(Looper.getMainLooper()).idle();
            for (String line : printed().split("\n")) {
                // The callbackId substring ties the line to this call and skips results of other
                // calls.
                if (line.startsWith(mark) && line.contains("\"callbackId\":\"" + callbackId + "\"")) {
                    return new JSONObject(line.substring(mark.length())).getJSONObject("data");
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no result for " + callName + " " + params + "\n" + printed());
    }
}
