/*
 * Tests the account component once MainActivity is set up. It covers guest and named test-user
 * sign-ins, logins that answer NOT_AVAILABLE, lifecycle forwarding into AccountService, and the JS
 * bridge calls logout and updatePassInfo. setUp calls Device.install before building the activity,
 * then looks up IAccountService through RocketCn. The JS tests replace IGameSdkConfigService with
 * a dynamic proxy that records each call as text in calls, so the bridge's writes can be compared
 * as strings.
 */
package com.bytedance.ttgame.module.account;

import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.bridge.model.b;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.elderex.h1game.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private IAccountService account;
    /**
     * Each entry is the method name, a space, and Arrays.deepToString of its arguments, for
     * example setIsLogoff [true].
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        Device.install();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        account = RocketCn.getInstance().getComponent(IAccountService.class);
    }

    /** Keeps the callback's answer. */
    private static class Answer implements IAccountCallback<UserInfoResult> {
        UserInfoResult success;
        UserInfoResult failed;

        @Override
        public void onSuccess(UserInfoResult data) {
            success = data;
        }

        @Override
        public void onFailed(UserInfoResult error) {
            failed = error;
        }
    }

    /** Registers a recording stand-in of the game SDK config, so the bridge's writes are seen. */
    private void recordSdkConfig() {
        // The proxy replaces the config service for the rest of the test. Every method on it
        // returns null.
        ModuleManager.INSTANCE.registerService(IGameSdkConfigService.class, (IGameSdkConfigService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IGameSdkConfigService.class}, (p, m, args) -> {
                    calls.add(m.getName() + " " + Arrays.deepToString(args));
                    return null;
                }));
    }

    @Test
    public void guestSignsInAndOutThroughTheAccountComponent() {
        assertSame(account, ModuleManager.INSTANCE.getService(IAccountService.class));
        assertFalse(account.isLogin());
        Answer answer = new Answer();
        // The guest login answers with code 0. The open id it reports matches both getSdkOpenId
        // and the user info context.
        account.loginVistor(activity, answer);
        assertEquals(0, answer.success.code);
        assertTrue(account.isLogin());
        String openId = account.getSdkOpenId(activity);
        assertFalse(openId.isEmpty());
        assertEquals(openId, answer.success.data.sdkOpenId);
        assertEquals(openId, account.fetchBsdkUserInfoContext().sdkOpenId);
        // the friend chain sends the token that the game config answers
        IGameSdkConfigService config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        // Login stores the token in the game config, and logout below clears it to the empty
        // string.
        assertEquals(answer.success.data.token, config.getAccessToken());

        account.logout(activity, new Answer());
        assertFalse(account.isLogin());
        assertNull(account.getLatestUserInfoSync());
        assertEquals("", config.getAccessToken());
        account.loginVistor(activity, new Answer());
        // A second guest login gives the same open id, and isFirstLogin is then false.
        assertEquals("the device keeps its guest", openId, account.getSdkOpenId(activity));
        assertFalse(account.isFirstLogin());
    }

    @Test
    public void aNamedTestUserSignsInAndServerLoginsAnswerNotAvailable() {
        Answer answer = new Answer();
        // A token login with a name gives the open id test_ followed by that name, and a first
        // sign-in reports isFirstLogin true.
        account.loginWithToken(activity, 2, "alice", answer);
        assertEquals("test_alice", account.getSdkOpenId(activity));
        assertTrue(account.isFirstLogin());

        Answer douyin = new Answer();
        account.loginDouyin(activity, douyin);
        // Server-backed logins fail through onFailed with NOT_AVAILABLE and never call onSuccess.
        // openUserCenter returns the same code, and the signed-in user is kept.
        assertEquals(AccountService.NOT_AVAILABLE, douyin.failed.code);
        assertNull(douyin.success);
        assertEquals(AccountService.NOT_AVAILABLE, account.openUserCenter(activity, new Answer()));
        assertEquals("test_alice", account.getSdkOpenId(activity));
    }

    @Test
    public void lifecycleCallsReachTheAccountService() {
        // Drives a new intent and a full pause-to-resume cycle, which includes onRestart, then a
        // result and a permission result.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open")));
        controller.pause().stop().restart().start().resume();
        activity.onActivityResult(5, -1, null);
        activity.onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{0});

        // The component is the Proxy__AccountService wrapper. getProxy returns the AccountService
        // underneath, whose received list records each forwarded call as text.
        List<String> received = ((AccountService) ((Proxy__AccountService) account).getProxy()).received;
        // containsAll allows other recorded calls and any order.
        assertTrue(received.toString(), received.containsAll(Arrays.asList("onNewIntent game://open", "onRestart",
                "onActivityResultForCurrent 5 -1", "dispatchPermissionResult 7 [android.permission.CAMERA] [0]")));
    }

    @Test
    public void jsLogoutIsHandledByTheWebViewService() throws Exception {
        recordSdkConfig();
        // The test expects code 1 and a single recorded call, setIsLogoff [true].
        b reply = com.bytedance.sdk.bridge.f.b.call("logout", new JSONObject(), activity);
        assertEquals(1, reply.code);
        assertEquals(Collections.singletonList("setIsLogoff [true]"), calls);
    }

    @Test
    public void jsUpdatePassInfoStoresTheJsonObject() throws Exception {
        recordSdkConfig();
        b reply = com.bytedance.sdk.bridge.f.b.call("updatePassInfo", new JSONObject("{\"ticket\":\"t1\",\"uid\":7}"), activity);
        assertEquals(1, reply.code);
        assertEquals(1, calls.size());
        // The JSON object arrives as a map whose printed order is not fixed, so both orders are
        // accepted.
        assertTrue(calls.get(0), calls.get(0).equals("setPassInfoFromWebview [{uid=7, ticket=t1}]")
                || calls.get(0).equals("setPassInfoFromWebview [{ticket=t1, uid=7}]"));
    }

    @Test
    public void jsCallsWithoutTheWebViewServiceAnswerTheError() throws Exception {
        // Reflection removes the web view service from ModuleManager's private services map, which
        // is keyed by interface name, so the bridge cannot find it.
        Field services = ModuleManager.class.getDeclaredField("services");
        services.setAccessible(true);
        ((Map<?, ?>) services.get(ModuleManager.INSTANCE)).remove(IWebViewService.class.getName());
        recordSdkConfig();

        b reply = com.bytedance.sdk.bridge.f.b.call("logout", new JSONObject(), activity);
        // Without that service, logout answers code 0 with this message and makes no config call,
        // and updatePassInfo must not answer 1.
        assertEquals(0, reply.code);
        assertEquals("webviewService not exists", reply.message);
        assertTrue(calls.isEmpty());
        b update = com.bytedance.sdk.bridge.f.b.call("updatePassInfo", new JSONObject("{\"a\":1}"), activity);
        assertNotEquals(1, update.code);
    }
}
