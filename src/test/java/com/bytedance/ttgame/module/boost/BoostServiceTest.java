/*
 * Tests the boost service's start-up work through its "boost" log lines: the VM shrink, and
 * class-verify handling that depends on cached emulator flags and the gsdk_boost remote setting.
 * One test builds a fresh Proxy__BoostService. It then finds the re-enable task that the service
 * left on the core's scheduled executor and runs it by hand instead of waiting for it.
 */
package com.bytedance.ttgame.module.boost;

import android.content.Context;

import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.rocketapi.RocketCn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BoostServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startShrinksTheVmAndSkipsClassVerifyBeforeTheEmulatorFlag() {
        // The test makes no call itself, so these lines must come from the application's start
        // before the test body runs.
        assertTrue(logged("VM shrink started"));
        assertTrue(logged("skip before emulator type return"));
    }

    @Test
    public void classVerifyIsDisabledThenReEnabledAfterFifteenSeconds() throws Exception {
        ICacheService cache = RocketCn.getInstance().getComponent(ICacheService.class);
        // Marks the device as an emulator whose type differs from the value_emulator_disable
        // entry, so class verify gets disabled.
        cache.putString("gsdk_cache_repo", "is_emulator", "1");
        cache.putString("gsdk_cache_repo", "emulator_type", "mumu");
        cache.putString("gsdk_remote_config", "gsdk_boost", "{\"value_emulator_disable\":\"ldplayer\"}");
        // a fresh service in the start's order: shrinkVM reads the boost settings first
        Proxy__BoostService boost = new Proxy__BoostService();
        boost.shrinkVM(context);
        boost.disableClassVerify(context);
        assertTrue(logged("class verify disabled"));

        ScheduledThreadPoolExecutor scheduled = (ScheduledThreadPoolExecutor) RocketCn.getInstance()
                .getComponent(IMainInternalService.class).getScheduledExecutor();
        RunnableScheduledFuture<?> reEnable = null;
        // Picks the last queued task whose remaining delay is above 14 s. The check below rounds
        // that delay to 15 s.
        for (Runnable task : scheduled.getQueue()) {
            RunnableScheduledFuture<?> future = (RunnableScheduledFuture<?>) task;
            if (future.getDelay(TimeUnit.MILLISECONDS) > 14000) {
                reEnable = future;
            }
        }
        assertEquals(15, Math.round(reEnable.getDelay(TimeUnit.MILLISECONDS) / 1000.0));
        // Removing the task from the queue before running it by hand keeps it from running again
        // when its delay expires.
        scheduled.remove(reEnable);
        reEnable.run();
        assertTrue(logged("class verify enabled"));

        // The cached type now equals the value in value_emulator_disable, so disableClassVerify
        // skips. The log is cleared first so earlier lines cannot match.
        cache.putString("gsdk_cache_repo", "emulator_type", "ldplayer");
        ShadowLog.clear();
        boost.disableClassVerify(context);
        assertTrue(logged("skip on ldplayer"));
    }

    private static boolean logged(String msg) {
        // Matches by prefix on the boost tag, over everything logged since the last clear.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("boost")) {
            if (item.msg.startsWith(msg)) {
                return true;
            }
        }
        return false;
    }
}
