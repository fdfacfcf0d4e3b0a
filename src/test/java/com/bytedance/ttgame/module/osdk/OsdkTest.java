/*
 * Checks the osdk union and data-link components, the pay component and the channel helper
 * functions as they behave after the SDK's start under Robolectric. Login, logout and pay results
 * arrive through lambdas or callbacks that store into arrays or lists. Each test reads those right
 * after the call returns, so the callbacks are expected to run before the call returns. Events are
 * checked through the applog log tag and parsed back into JSON by events(). Some tests change
 * shared state by registering a null union service, swapping the app context or setting
 * douyin_active to false in the raw osdk config.
 */
package com.bytedance.ttgame.module.osdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.bytedance.ttgame.channel.commondep.GsdkDataLogger;
import com.bytedance.ttgame.channel.commondep.HttpUtilKt;
import com.bytedance.ttgame.channel.commondep.MiscUtilKt;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService;
import com.bytedance.ttgame.module.osdk.api.IOSDKDataLinkService;
import com.bytedance.ttgame.module.pay.api.CnPayInfo;
import com.bytedance.ttgame.module.pay.api.ITTPayService;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.bytedance.ttgame.module.pay.api.PayResult;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.tob.common.host.api.DataLinkStandIn;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class OsdkTest {
    /**
     * Fetched when the instance is built. JUnit builds one instance per test, so each test gets
     * the component current at that moment and a freshly created activity.
     */
    private final IOSDKCloudGameService union = RocketCn.getInstance().getComponent(IOSDKCloudGameService.class);
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    /** The params of each event of that name sent through the SDK's event log so far. */
    private static List<JSONObject> events(String name) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("applog")) {
            // The prefix is "event ", the name and a space, which is 7 characters plus the name's
            // length, so substring(name.length() + 7) leaves the params JSON. For osdk_login_code,
            // 15 + 7 = 22 characters are skipped.
            if (item.msg.startsWith("event " + name + " ")) {
                found.add(new JSONObject(item.msg.substring(name.length() + 7)));
            }
        }
        return found;
    }

    /** Signs a named test user in through the account component; its open id is "test_" + the name. */
    private void signedIn(String user) {
        // A failed sign-in fails the test from inside the callback. onSuccess needs no action,
        // because the tests check the sign-in later through the open id.
        RocketCn.getInstance().getComponent(IAccountService.class).loginWithToken(activity, 2, user, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
            }

            @Override
            public void onFailed(UserInfoResult result) {
                fail("sign-in failed: " + result.code);
            }
        });
    }

    @Test
    public void loginByGameAccountAsksTheGameForACodeAndAnswersTheUnionUser() throws Exception {
        // The component from RocketCn is the same object that ModuleManager returns for the
        // UnionAccount variant.
        assertSame(union, ModuleManager.INSTANCE.getService(IOSDKCloudGameService.class, IOSDKCloudGameService.ThirdVariant.UnionAccount));
        List<String> asked = new ArrayList<>();
        // An array is used because the lambdas cannot assign local variables. Slot 2 is never
        // written.
        Object[] answer = new Object[3];
        // The code provider records the extras it is given and answers code-1. The login then
        // reports that code in osdk_login_code.
        union.loginByGameAccount(activity, "player42", (reason, extras) -> {
            asked.add(extras);
            return "code-1";
        }, (code, msg, user) -> {
            answer[0] = code;
            answer[1] = user;
        });
        // The provider is asked exactly once, with extras equal to getRiskControlInfo(), and those
        // extras carry an app_id.
        assertEquals(Collections.singletonList(union.getRiskControlInfo()), asked);
        assertTrue(new JSONObject(asked.get(0)).has("app_id"));
        assertEquals(0, answer[0]);
        IOSDKCloudGameService.LoginUserInfo user = (IOSDKCloudGameService.LoginUserInfo) answer[1];
        assertNotNull(user.accessToken);
        assertNotNull(user.token);
        assertEquals("player42", user.nickname);
        assertEquals(-1, user.ageType);
        assertFalse(user.sdkOpenId.isEmpty());
        assertEquals("code-1", events("osdk_login_code").get(0).getString("game_code"));
        JSONObject result = events("osdk_login_result").get(0);
        // live_result is a string in the event, "0" for this success, and openId matches the user
        // handed to the callback.
        assertEquals("0", result.getString("live_result"));
        assertEquals(user.sdkOpenId, result.getString("openId"));

        // Logout forwards the union SDK's code: 0 once, then "not signed in".
        List<Integer> codes = new ArrayList<>();
        union.logoutByGameAccount(activity, (code, msg) -> codes.add(code));
        union.logoutByGameAccount(activity, (code, msg) -> codes.add(code));
        assertEquals(List.of(0, -109800), codes);
    }

    @Test
    public void aLoginWithoutACodeFailsWithAnEmptyUserAndIsReported() throws Exception {
        Object[] answer = new Object[2];
        // An empty code from the provider fails the login with -2. The callback still receives a
        // user object, whose sdkOpenId is null.
        union.loginByGameAccount(activity, "player43", (reason, extras) -> "", (code, msg, user) -> {
            answer[0] = code;
            answer[1] = user;
        });
        assertEquals(-2, answer[0]);
        assertNull(((IOSDKCloudGameService.LoginUserInfo) answer[1]).sdkOpenId);
        assertEquals("-2", events("osdk_login_result").get(0).getString("live_result"));
    }

    @Test
    public void anAbsentUnionServiceAnswersNothingAndDoesNotCrash() {
        // Registers null for IUnionService. Both callbacks fail the test if called, so the check
        // is that no answer comes and nothing throws.
        ServiceManager.registerService(IUnionService.class, null);
        union.loginByGameAccount(activity, "player44", (reason, extras) -> "code",
                (code, msg, user) -> fail("no union service, no answer"));
        union.logoutByGameAccount(activity, (code, msg) -> fail("no union service, no answer"));
        assertNull(union.getRiskControlInfo());
    }

    @Test
    public void dataLinkReportsReachTheChannelOnlyWhileItIsActive() throws Exception {
        signedIn("seven");
        IOSDKDataLinkService dataLink = RocketCn.getInstance().getComponent(IOSDKDataLinkService.class);
        // The report list is shared and kept across calls, so it is cleared before each run of
        // calls whose reports are compared.
        DataLinkStandIn.reports().clear();
        assertTrue(dataLink.onRoleRegister("r1"));
        assertTrue(dataLink.onRoleLogin("r1", 100L));
        dataLink.onAccountLogin("test_seven", 200L);
        dataLink.onPay("test_seven", "r1", "o1", 600L, "p1", "gems", "60 gems");
        // Every report carries the signed-in open id, test_seven, after the method name. Role
        // calls return true while the channel is active.
        assertEquals(List.of("onRoleRegister test_seven r1", "onRoleLogin test_seven r1 100", "onAccountLogin test_seven 200",
                "onPay test_seven r1 o1 600 p1 gems 60 gems"), DataLinkStandIn.reports());

        // Without gamelive_union/config.json to read, a payment is not reported.
        Context app = ModuleManager.INSTANCE.getAppContext();
        // getApplicationContext returns the wrapper itself, so code that moves to the application
        // context still gets the null resources. This leaves the config unreadable.
        ModuleManager.INSTANCE.setAppContext(new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Resources getResources() {
                return null;
            }
        });
        DataLinkStandIn.reports().clear();
        dataLink.onPay("test_seven", "r1", "o2", 600L, "p1", "gems", "60 gems");
        // The real context is put back before the assertion, so later calls in this test use it
        // again.
        ModuleManager.INSTANCE.setAppContext(app);
        assertTrue(DataLinkStandIn.reports().isEmpty());

        // Setting douyin_active to false in the live raw config makes both role calls return
        // false, and none of the four calls reports.
        SdkConfig.current().rawConfig.getJSONObject("osdk").put("douyin_active", false);
        assertFalse(dataLink.onRoleRegister("r1"));
        assertFalse(dataLink.onRoleLogin("r1", 100L));
        dataLink.onAccountLogin("test_seven", 200L);
        dataLink.onPay("test_seven", "r1", "o1", 600L, "p1", "gems", "60 gems");
        assertTrue(DataLinkStandIn.reports().isEmpty());
    }

    @Test
    public void payAnswersUnpaidAndInitRefusesANullConfig() {
        ITTPayService pay = RocketCn.getInstance().getComponent(ITTPayService.class);
        Context context = RuntimeEnvironment.getApplication();
        try {
            // A null config must throw IllegalArgumentException. The empty catch is the passing
            // path, and reaching fail means nothing was thrown.
            pay.init(context, null);
            fail("a null config is refused");
        } catch (IllegalArgumentException expected) {
        }
        pay.init(context, new PayConfig());
        CnPayInfo info = new CnPayInfo();
        info.orderId = "o9";
        List<PayResult> failed = new ArrayList<>();
        // failed is read right after pay returns, so the result is expected before pay returns. It
        // is CODE_UNPAID, with the order id carried back.
        pay.pay(activity, info, new ICallback<PayResult>() {
            @Override
            public void onSuccess(PayResult result) {
                fail("never paid");
            }

            @Override
            public void onFailed(PayResult result) {
                failed.add(result);
            }
        });
        assertEquals(PayResult.CODE_UNPAID, failed.get(0).code);
        assertEquals("o9", failed.get(0).orderId);
    }

    @Test
    public void channelHelpersReachTheSdkThroughReflection() throws Exception {
        signedIn("eight");
        Context context = RuntimeEnvironment.getApplication();
        // The helper's device id must equal the core internal service's, and its open id must be
        // the signed-in user's.
        assertEquals(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getDeviceId(), MiscUtilKt.getDeviceId(context));
        assertEquals("test_eight", MiscUtilKt.getSdkOpenId(context));
        assertFalse(MiscUtilKt.isSandboxEnable(context));
        // GsdkDataLogger sends the event through the SDK's event log, where params_for_special is
        // added to the params it was given.
        new GsdkDataLogger().log("channel_evt", Collections.singletonMap("k", "v"));
        JSONObject params = events("channel_evt").get(0);
        assertEquals("v", params.getString("k"));
        assertEquals("xuanwu", params.getString("params_for_special"));
    }

    @Test
    public void channelHelpersReadTheAppConfigReadAtTheStart() {
        assertEquals("1001", MiscUtilKt.getAppId());
        assertEquals("com.elderex.h1game.MainActivity", MiscUtilKt.getMainActivity());
        // The notice URL is built from the given base with the channel and the app id 1001
        // appended.
        assertTrue(HttpUtilKt.getNoticeUrl("https://payment.example/gsdk/payment/notice", "vivo", true).endsWith("/vivo/1001"));
    }
}
