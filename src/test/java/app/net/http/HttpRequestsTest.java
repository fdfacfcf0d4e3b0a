/*
 * Drives HttpRequests against the /game/echo endpoint that StandInServer starts once for the
 * class. It checks the bodies of the blocking get and post calls, the result messages of the async
 * calls, and the failure answers for a refused connection. Async calls do not hand their results
 * back to the caller; the test finds them by polling Robolectric's captured log for SendToUnity
 * lines under the "Unity" tag.
 */
package app.net.http;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestsTest {
    /**
     * ECHO is computed when the class initialises, which happens before server() runs
     * StandInServer.start().
     */
    private static final String ECHO = "http://127.0.0.1:" + StandInServer.port() + "/game/echo";

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void blockingGetAndPostReturnTheBody() {
        Map<String, Object> query = Collections.singletonMap("a", "1 2");
        // The echo body is the method, the raw query and the body, each followed by a space. The
        // query is form-encoded, so "1 2" arrives as 1+2. An absent body leaves only the trailing
        // space, and an absent query prints as null.
        assertEquals("GET a=1+2 ", HttpRequests.get(ECHO, query, null));
        assertEquals("POST null hi", HttpRequests.post(ECHO, "hi".getBytes(), null, null));
    }

    @Test
    public void asyncResultsReachTheGameUnderTheRequestId() throws Exception {
        // Both async calls answer 0 at once. Their results arrive later, tagged with the request
        // ids 7 and 8.
        assertEquals(0, HttpRequests.getAsync(7, ECHO, null, null));
        assertEquals(0, HttpRequests.postAsync(8, ECHO, "x".getBytes(), null, null));
        assertTrue(awaitUnity("OnHttpResult,{\"requestId\":7,\"status\":\"200\",\"body\":\"GET null \"}"));
        assertTrue(awaitUnity("OnHttpResult,{\"requestId\":8,\"status\":\"200\",\"body\":\"POST null x\"}"));
    }

    @Test
    public void refusedConnectionGivesTheFailureText() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once leaves a port that is most likely unused,
        // so the connection is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String refused = "http://127.0.0.1:" + port + "/game/echo";
        // The blocking call turns the failure into this fixed text, while the async call reports
        // the exception class under OnHttpError.
        assertEquals("Exception occurred", HttpRequests.get(refused, null, null));
        HttpRequests.getAsync(9, refused, null, null);
        assertTrue(awaitUnity("OnHttpError,{\"requestId\":9,\"error\":\"java.net.ConnectException"));
    }

    private static boolean awaitUnity(String message) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds in all. It matches by prefix, so any
        // fields after the expected text need not be known.
        for (int i = 0; i < 500; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
                if (item.msg.startsWith("SendToUnity:" + message)) {
                    return true;
                }
            }
            Thread.sleep(10);
        }
        return false;
    }
}
