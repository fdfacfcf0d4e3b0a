/*
 * Gates three runtime tuning calls to the Jato library (VM shrinking, and disabling then
 * re-enabling class verification) behind a main-process check, one-time lazy initialization and
 * remote switches. Each public method records the call with the API monitor and then goes through
 * checkValid, which runs init on first use. init starts Jato and copies the gsdk_boost settings
 * object from the cache service into the fields that later calls read. disableClassVerify
 * schedules enableClassVerify to run 15 seconds later, and the classVerifyDisabled flag lets each
 * flip happen only once per cycle.
 */
package com.bytedance.ttgame.module.boost;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.jato.Jato;
import com.bytedance.common.jato.c;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.boost.api.IBoostService;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import timber.log.Timber;

public class BoostService implements IBoostService {
    private static final String TAG = "boost";

    private static final String BOOST_SWITCH_KEY = "gsdk_boost";
    private static final String SETTING_KEY_FUN_SHRINK_VM = "fun_boost_shrink";
    private static final String SETTING_KEY_FUN_CLASS_VERIFY = "fun_class_verify";
    private static final String SETTING_KEY_VALUE_SHRINK_SIZE_POST_O =
            "value_shrink_size_post_o";
    private static final String SETTING_KEY_VALUE_EMULATOR_DISABLE =
            "value_emulator_disable";
    /**
     * Milliseconds between disabling class verification and the scheduled re-enable; 15000 ms is
     * 15 s.
     */
    private static final int TIME_DELAY_OPEN_CLASS_VERIFY = 15000;

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * init sets this before doing any work, so concurrent callers skip. It is reset to false when
     * the context is null or Jato startup throws, so a later checkValid tries again.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Remote switches that default to on. They are volatile because init may write them on one
     * thread while another method reads them.
     */
    private volatile boolean shrinkVmOpen = true;
    private volatile boolean classVerifyOpen = true;
    /**
     * True while verification is off. The compareAndSet calls in disable and enable make each
     * transition happen at most once, so repeated disables schedule only one re-enable.
     */
    private final AtomicBoolean classVerifyDisabled = new AtomicBoolean(false);
    /**
     * Second size passed to Jato.shrinkVM. It stays 256 until init reads the setting, whose own
     * fallback when the key is absent is 2048.
     */
    private int shrinkSizePostO = 256;
    /**
     * Emulator types for which disableClassVerify does nothing, matched with contains, so a stored
     * type "ab" matches a config "xabx". While empty, disableClassVerify returns early, and
     * because that check runs before checkValid, a call made before init has ever run stops there.
     */
    private String disableEmulatorType ="";

    @Override
    public void shrinkVM(Context context) {
        moduleApiMonitor.onApiEnter("quality:impl:boost", "com.bytedance.ttgame.module.boost.api.IBoostService", "com.bytedance.ttgame.module.boost.BoostService", "shrinkVM", new String[]{"android.content.Context"}, "void");
        Log.d(TAG, "shrinkVM");
        // Returns without shrinking outside the main process; on the first valid call this also
        // triggers init.
        if (!checkValid(context)) {
            return;
        }
        doShrinkVm();
    }


    @Override
    public void disableClassVerify(Context context) {
        moduleApiMonitor.onApiEnter("quality:impl:boost", "com.bytedance.ttgame.module.boost.api.IBoostService", "com.bytedance.ttgame.module.boost.BoostService", "disableClassVerify", new String[]{"android.content.Context"}, "void");
        Log.d(TAG, "disableClassVerify");
        // "-1" is the default passed for a missing key, so the method waits until emulator
        // detection has stored a result.
        String isEmulator = ModuleManager.INSTANCE.getService(ICacheService.class).getString("gsdk_cache_repo", "is_emulator", "-1");
        if ("-1".equals(isEmulator)){
            Log.w(TAG, "skip before emulator type return");
            return ;
        }

        if (TextUtils.isEmpty(disableEmulatorType)) {
            Log.w(TAG, "config empty, cannot judge and return");
            return;
        }

        // Only a stored "1" leads to the type check; any other value falls through to disabling.
        // An empty type, or one contained in the config, stops here, e.g. type "x" with config
        // "x,y".
        if ("1".equals(isEmulator)) {
            String emulatorType = ModuleManager.INSTANCE.getService(ICacheService.class).getString("gsdk_cache_repo", "emulator_type", "");
            Log.d(TAG, "emulator type " + emulatorType);
            if (emulatorType == null || TextUtils.isEmpty(emulatorType)){
                Log.w(TAG, "type empty and return");
                return;
            } else if (!TextUtils.isEmpty(emulatorType) && disableEmulatorType.contains(emulatorType)) {
                Log.w(TAG, "skip on " + emulatorType);
                return;
            }
        }

        // The application context, not the caller's, is what the delayed re-enable task receives.
        Context appContext = context.getApplicationContext();

        // Runs after the emulator rules, so init may first run here.
        if (!checkValid(context)) {
            return;
        }



        if (!classVerifyOpen) {
            return;
        }

        // Only the call that moves the flag from false to true disables verification and schedules
        // the re-enable; the others return.
        if (!classVerifyDisabled.compareAndSet(false, true)) {
            return;
        }
        Jato.disableClassVerify();

        // Re-enable class verification after a fixed delay
        ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .getScheduledExecutor()
                .schedule(new Runnable() {
                    @Override
                    public void run() {
                        enableClassVerify(appContext);
                    }
                }, TIME_DELAY_OPEN_CLASS_VERIFY, TimeUnit.MILLISECONDS);
        Log.d(TAG, "class verify disabled");
        // Also asks Jato for a CPU boost, passing 10000L, and logs what it returns.
        Log.d(TAG, "cpu boost result " + Jato.tryCpuBoostWithResult(10000L));
    }

    @Override
    public void enableClassVerify(Context context) {
        moduleApiMonitor.onApiEnter("quality:impl:boost", "com.bytedance.ttgame.module.boost.api.IBoostService", "com.bytedance.ttgame.module.boost.BoostService", "enableClassVerify", new String[]{"android.content.Context"}, "void");
        Log.d(TAG, "enableClassVerify");
        if (!checkValid(context)) {
            return;
        }

        // Returns when the switch is off, matching the same check in disableClassVerify.
        if (!classVerifyOpen) {
            return;
        }

        // Acts only if a prior disable set the flag, so a call without one, or a second run, does
        // nothing.
        if (!classVerifyDisabled.compareAndSet(true, false)) {
            return;
        }
        Jato.enableClassVerify();
        Log.d(TAG, "class verify enabled");
    }

    /**
     * Reached only from shrinkVM after checkValid; passes 128 and shrinkSizePostO to Jato.shrinkVM
     * when the switch is on.
     */
    private void doShrinkVm() {
        if (shrinkVmOpen) {
            Jato.shrinkVM(128, shrinkSizePostO);
            Log.d(TAG, "VM shrink started, post o size " + shrinkSizePostO);
        } else {
            Log.d(TAG, "can not start shrink because switch closed");
        }
    }


    /**
     * Returns false only outside the main process. Otherwise it starts init if needed and returns
     * true even when init failed.
     */
    private boolean checkValid(Context context) {
        if (!ProcessUtils.isInMainProcess(context)) {
            return false;
        }

        if (!initialized.get()) {
            init(context);
        }

        return true;
    }


    public void init(Context context) {
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        // A null context releases the flag so a later call can retry.
        if (context == null) {
            Log.e(TAG, "context is null when init, abort");
            initialized.set(false);
            return;
        }
        try {
            // Forwards Jato's log output to Timber
            c logger = new c() {
                @Override
                public void a(String s) {
                    Timber.tag(TAG)
                            .d(s);
                }

                @Override
                public void a(String s, Throwable throwable) {
                    Timber.tag(TAG)
                            .e(s + (throwable == null ? "" : throwable.getMessage()));
                }
            };
            Jato.init(context.getApplicationContext(), false, logger,
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(0));
            Jato.preloadBoostInfo();
            Log.d(TAG, "initialized!");
        } catch (Throwable t) {
            Log.e(TAG, "Something wrong when init, " + t.getMessage());
            initialized.set(false);
        }
        // If any read below throws, the catch logs it and the fields keep their earlier values,
        // except those already assigned before the failing line.
        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        if (cacheService != null) {
            try {
                JSONObject boosts = cacheService.optJsonObject(BOOST_SWITCH_KEY);
                shrinkVmOpen = boosts.optBoolean(SETTING_KEY_FUN_SHRINK_VM, true);
                classVerifyOpen = boosts.optBoolean(SETTING_KEY_FUN_CLASS_VERIFY, true);
                // When the key is absent the size becomes 2048, not the field's initial 256.
                shrinkSizePostO = boosts.optInt(SETTING_KEY_VALUE_SHRINK_SIZE_POST_O, 2048);
                disableEmulatorType = boosts.optString(SETTING_KEY_VALUE_EMULATOR_DISABLE, "");
            } catch (Throwable t) {
                Log.e(TAG, "get boost settings failed" + t);
            }
        }
    }
}
