/*
 * Drives the friend-chain bridge calls hasOpenFriendChainPermission, showFriendChain and
 * showFriendChainInfo through FriendChainBridge.call, and checks the JSON each one answers, both
 * the server's data and the mapped error codes. Before any test runs, the StandInServer data
 * directory is copied to a temporary folder, standin.data is pointed at that copy, the server is
 * started and the bridge's printed output is captured. After all tests, the capture is released
 * and the property is cleared. Each test starts from the unmodified friendchain.json and a
 * signed-in guest, so a test that rewrites the file or signs out affects only itself. Printed
 * output is read by offset: a test records printed().length() first and then searches only what
 * was printed after it.
 */
package com.bytedance.ttgame.module.friendchain;

import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IAccountService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.StandInServer;

import static com.bytedance.ttgame.module.friendchain.FriendChainBridge.call;
import static com.bytedance.ttgame.module.friendchain.FriendChainBridge.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The friend chain's jobs through its bridge module on the tunnel the SDK's start built, against
 * the friend-chain server stand-in and the pico sign-in stand-in, for a guest signed in through the
 * account stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendChainTest {
    /**
     * Temporary copy of the data directory, and the place where tests write their edited
     * friendchain.json.
     */
    private static Path data;
    /**
     * Text of friendchain.json as read before the copy is made. It is written back before every
     * test, which undoes edits such as the one in serverErrorCodesAreMapped.
     */
    private static String original;

    @BeforeClass
    public static void startServer() throws Exception {
        original = StandInServer.readData("friendchain.json");
        data = Files.createTempDirectory("friendchain-data");
        // Files.list holds an open directory stream, so try-with-resources closes it. The cast to
        // Iterable lets the stream feed a for-each loop. A failing copy aborts the setup of the
        // whole class.
        try (var files = Files.list(StandInServer.dataDir())) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        // standin.data names the copy before StandInServer.start is called, so the tests' rewrites
        // go to the copy and the files under dataDir() are left alone.
        System.setProperty("standin.data", data.toString());
        StandInServer.start();
        // Capture runs from here to release, so printed() holds the output of every test in the
        // class. Tests therefore compare offsets instead of clearing it.
        FriendChainBridge.capture();
    }

    @AfterClass
    public static void restore() {
        FriendChainBridge.release();
        System.clearProperty("standin.data");
    }

    @Before
    public void signIn() throws Exception {
        // The file is restored before signing in, so any edit left by an earlier test is gone
        // whatever order JUnit runs the tests in.
        Files.write(data.resolve("friendchain.json"), original.getBytes(StandardCharsets.UTF_8));
        signIn(true);
    }

    /** Signs a guest in, or signs out, through the account service the start registered. */
    static void signIn(boolean in) {
        IAccountService account = RocketCn.getInstance().getComponent(IAccountService.class);
        if (in) {
            account.loginVistor(null, null);
        } else {
            account.logout(null, null);
        }
        // The check needs loginVistor and logout to have changed isLogin by the time they return.
        // A sign-in that completed later would fail here.
        assertEquals(in, account.isLogin());
    }

    @Test
    public void permissionIsTheServersAnswerForThePlatform() throws Exception {
        // type selects the platform. The server's data grants platform 1 and refuses platform 2,
        // and both answers carry code 0, so a refusal is an answer and not an error.
        JSONObject open = call("hasOpenFriendChainPermission", "{\"type\":1}");
        assertEquals(0, open.getInt("code"));
        assertEquals("success", open.getString("message"));
        assertTrue(open.getBoolean("havePermission"));
        JSONObject closed = call("hasOpenFriendChainPermission", "{\"type\":2}");
        assertEquals(0, closed.getInt("code"));
        assertFalse(closed.getBoolean("havePermission"));
    }

    @Test
    public void reporterSendsPermissionEventsToTheMonitor() throws Exception {
        // Offset into the captured output, so line() searches only what the two calls below
        // printed.
        int since = printed().length();
        call("hasOpenFriendChainPermission", "{\"type\":1}");
        // Platform 9 fails on the server and produces the error event. line() returns the first
        // match, so the _all event read below is the one from the type 1 call, which had
        // permission.
        call("hasOpenFriendChainPermission", "{\"type\":9}");
        String all = line("monitor event check_open_friend_chain_permission_all ", since);
        // The printed line is a prefix followed by JSON. Everything from the first brace is
        // parsed, and its data object is read.
        JSONObject event = new JSONObject(all.substring(all.indexOf('{'))).getJSONObject("data");
        assertEquals(0, event.getJSONObject("category").getInt("status"));
        assertTrue(event.getJSONObject("metric").getLong("duration") >= 0);
        assertTrue(event.getJSONObject("extra").getJSONObject("extra").getBoolean("has_permission"));
        String error = line("monitor event check_open_friend_chain_permission_error ", since);
        JSONObject failed = new JSONObject(error.substring(error.indexOf('{'))).getJSONObject("data");
        // The error event carries the server's own code, 10001, and the requested platform in
        // extra.extra.platform_id.
        assertEquals(10001, failed.getJSONObject("category").getInt("error_code"));
        assertEquals(9, failed.getJSONObject("extra").getJSONObject("extra").getInt("platform_id"));
    }

    /**
     * Returns the first line printed after since that starts with start. Every caller's prefix
     * ends in a space, which keeps _all from matching a longer event name. When nothing matches,
     * it fails with the whole output, so the message shows what was printed instead.
     */
    private static String line(String start, int since) {
        for (String line : printed().substring(since).split("\n")) {
            if (line.startsWith(start)) {
                return line;
            }
        }
        throw new AssertionError("not printed: " + start + "\n" + printed());
    }

    @Test
    public void friendListComesFromTheServerWithRoleInfoWhenAsked() throws Exception {
        // With needRoleInfo true, each friend carries a role_info object. The server data holds
        // two friends for platform 1, and the first is Lin.
        JSONObject withRoles = call("showFriendChain", "{\"type\":1,\"needRoleInfo\":true}");
        assertEquals(0, withRoles.getInt("code"));
        JSONArray list = withRoles.getJSONObject("jsonObj").getJSONArray("list");
        assertEquals(2, list.length());
        assertEquals("Lin", list.getJSONObject(0).getString("nickname"));
        assertEquals("Lin the Bold", list.getJSONObject(0).getJSONObject("role_info").getString("role_name"));
        // showFriendChainInfo with needRoleInfo false returns the same friends, identified by
        // open_id and without role_info.
        JSONObject paged = call("showFriendChainInfo", "{\"type\":1,\"needRoleInfo\":false,\"nextPage\":false}");
        JSONObject first = paged.getJSONObject("jsonObj").getJSONArray("list").getJSONObject(0);
        assertEquals("dy_1001", first.getString("open_id"));
        assertFalse(first.has("role_info"));
    }

    @Test
    public void thirdPartyFriendsArePagedAndNamedFromThePlatform() throws Exception {
        // For platform 21, the nickname and avatar_url come from the platform side, while
        // role_info comes from the game.
        JSONObject page1 = call("showFriendChainInfo", "{\"type\":21,\"needRoleInfo\":true,\"nextPage\":false}").getJSONObject("jsonObj");
        // pico_a and pico_b are on the platform's first page; only pico_a plays the game
        JSONArray list = page1.getJSONArray("list");
        assertEquals(1, list.length());
        assertEquals("Ann", list.getJSONObject(0).getString("nickname"));
        assertEquals("http://127.0.0.1/avatar/pico_a.png", list.getJSONObject(0).getString("avatar_url"));
        assertEquals("Ann", list.getJSONObject(0).getJSONObject("role_info").getString("role_name"));
        // has_more is true after the first page. The call with nextPage true then continues from
        // it and reports false, so no third page is expected.
        assertTrue(page1.getBoolean("has_more"));
        assertEquals("Pico Me", page1.getJSONArray("individual_list").getJSONObject(0).getString("nickname"));
        JSONObject page2 = call("showFriendChainInfo", "{\"type\":21,\"needRoleInfo\":true,\"nextPage\":true}").getJSONObject("jsonObj");
        assertEquals("Cid", page2.getJSONArray("list").getJSONObject(0).getString("nickname"));
        assertFalse(page2.getBoolean("has_more"));
    }

    @Test
    public void notSignedInIsRefusedBeforeAnyRequest() throws Exception {
        // Signs out first. @Before signs back in for the next test.
        signIn(false);
        int since = printed().length();
        // All three methods answer the same code without a sign-in. The output printed after since
        // is then checked for the absence of any FRIENDCHAIN text, which the test takes to mean no
        // request was made.
        assertEquals(-299800, call("hasOpenFriendChainPermission", "{\"type\":1}").getInt("code"));
        assertEquals(-299800, call("showFriendChain", "{\"type\":1,\"needRoleInfo\":true}").getInt("code"));
        assertEquals(-299800, call("showFriendChainInfo", "{\"type\":21,\"nextPage\":false}").getInt("code"));
        assertFalse(printed().substring(since).contains("FRIENDCHAIN"));
    }

    @Test
    public void serverErrorCodesAreMapped() throws Exception {
        // A server failure maps to -291001, with the server's own code in extraErrorCode, and
        // havePermission is still present as false.
        JSONObject permission = call("hasOpenFriendChainPermission", "{\"type\":9}");
        assertEquals(-291001, permission.getInt("code"));
        assertEquals(10001, permission.getInt("extraErrorCode"));
        assertFalse(permission.getBoolean("havePermission"));
        assertEquals(-291001, call("showFriendChain", "{\"type\":9,\"needRoleInfo\":false}").getInt("code"));
        // Renaming the "21": key to "121": leaves the data with no entry for platform 21, so the
        // server answers with the unsupported-platform message. @Before restores the file for the
        // next test.
        Files.write(data.resolve("friendchain.json"), original.replace("\"21\":", "\"121\":").getBytes(StandardCharsets.UTF_8));
        JSONObject converted = call("showFriendChainInfo", "{\"type\":21,\"nextPage\":false}");
        assertEquals(-291001, converted.getInt("code"));
        assertEquals("platform not supported: 21", converted.getString("extraErrorMessage"));
    }
}
