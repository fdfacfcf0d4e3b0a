/*
 * Checks the friend chain's failure path with no server answering. Output is captured once for the
 * whole class with FriendChainBridge and released after it. After FriendChainTest.signIn(true),
 * both the permission check and the friend info request are expected to return -293001. The
 * permission result reports havePermission false. The friend info message must equal the network
 * error string taken from the app context of IMainInternalService.
 */
package com.bytedance.ttgame.module.friendchain;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.friendchain.impl.R;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bytedance.ttgame.module.friendchain.FriendChainBridge.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The friend chain with its server down: this class starts no stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FriendChainServerDownTest {
    /**
     * Runs once per class rather than per test, so capture and release wrap every test in it.
     */
    @BeforeClass
    public static void capture() {
        FriendChainBridge.capture();
    }

    @AfterClass
    public static void release() {
        FriendChainBridge.release();
    }

    @Test
    public void serverDownGivesTheNetworkError() throws Exception {
        FriendChainTest.signIn(true);
        JSONObject permission = call("hasOpenFriendChainPermission", "{\"type\":1}");
        assertEquals(-293001, permission.getInt("code"));
        assertFalse(permission.getBoolean("havePermission"));
        JSONObject friends = call("showFriendChainInfo", "{\"type\":21,\"needRoleInfo\":false,\"nextPage\":false}");
        assertEquals(-293001, friends.getInt("code"));
        // The expected message is read from the app context's resources, so it matches whichever
        // locale the test runs in.
        String networkError = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()
                .getString(R.string.gsdk_account_network_error);
        assertEquals(networkError, friends.getString("message"));
    }
}
