/*
 * Holds one process-wide GameSdkContext and builds it lazily from a GameSdkAbsAdapter. An adapter
 * must be stored first, through setGameSdkAdapter or tryInitGameSdk, because
 * tryCreateGameSdkContext throws without one. The app info provider and the monitor provider given
 * to the builder read the static adapter at call time, so they follow whichever adapter is stored.
 * tryInitGameSdk turns creation failures into a false result, while getGameSdkContext and
 * reportNetDiagnosisUserLog throw until a context exists.
 */
package org.chromium.gsdk.engine;

import android.os.Build;
import android.util.Log;

import com.ttnet.gsdk.net.impl.GameSdkAppInfoProvider;
import com.ttnet.gsdk.net.impl.GameSdkContext;
import com.ttnet.gsdk.net.impl.GameSdkContextBuilder;
import com.ttnet.gsdk.net.impl.GameSdkMonitorProvider;
import com.ttnet.gsdk.org.chromium.base.Logger;

public class GameSdkClient {
    public static final String TAG = "GameSdkClient";

    public static final String GAME_SDK_NOT_INITIALIZED = "GameSdkContext has not been initialized.";

    /**
     * Volatile so the unlocked null checks only see a context once build() has returned and the
     * assignment is published.
     */
    private static volatile GameSdkContext sGameSdkContext;
    private static GameSdkAbsAdapter sGameSdkAdapter;
    private static ICronetBootFailureChecker sCronetBootFailureChecker;
    /**
     * Marks a tryInitGameSdk call in progress; it is read and written only under the class lock,
     * so a concurrent second caller gets false instead of initializing again.
     */
    private static boolean sGameSdkIniting = false;

    public interface ICronetBootFailureChecker {
        // 是否可以容忍Cronet启动失败
        boolean isCronetBootFailureExpected();
    }

    public static void setCronetBootFailureChecker(ICronetBootFailureChecker checker) {
        sCronetBootFailureChecker = checker;
    }

    public static void setGameSdkAdapter(GameSdkAbsAdapter adapter){
        sGameSdkAdapter = adapter;
    }

    /**
     * The outer check skips locking once the context is built, and the inner check stops two
     * racing threads from both building. With ignoreBootFailureCheck false and a checker that
     * returns false, it throws before the adapter is used.
     */
    public static void tryCreateGameSdkContext(final boolean ignoreBootFailureCheck) {
        if (sGameSdkContext == null) {
            synchronized (GameSdkClient.class) {
                if (sGameSdkContext == null) {
                    if (!ignoreBootFailureCheck && sCronetBootFailureChecker != null && !sCronetBootFailureChecker.isCronetBootFailureExpected()) {
                        Log.w(TAG, "isCronetBootFailureExpected return false.");
                        throw new IllegalArgumentException("isCronetBootFailureExpected return false.");
                    }

                    if (sGameSdkAdapter == null) {
                        throw new IllegalArgumentException("GameSdkAdpater is null");
                    }

                    Log.w(TAG, "GameSdkClient tryCreateGameSdkContext");

                    GameSdkContextBuilder builder = new GameSdkContextBuilder(sGameSdkAdapter.getContext());

                    if (sGameSdkAdapter.enableVerboseLog()) {
                        builder.enableVerboseLog();
                    }

                    // The provider is the static field defined below, and it reads the adapter
                    // each time the SDK asks rather than once here.
                    builder.setAppInfoProvider(sAppInfoProvider);
                    builder.setAppMonitorProvider(new GameSdkMonitorProvider() {
                        @Override
                        public void sendAppMonitorEvent(String eventName, String eventParams) {
                            sGameSdkAdapter.sendAppMonitorEvent(eventName, eventParams);
                        }
                    });

                    // The field is set only after build() returns, so if build() throws it stays
                    // null and a later call can retry.
                    sGameSdkContext = builder.build();
                }
            }
        }
    }

    /**
     * Builds a fresh AppInfo on each call from the current adapter plus Build fields, so an
     * adapter must be set before the SDK asks for it.
     */
    private static final GameSdkAppInfoProvider sAppInfoProvider = new GameSdkAppInfoProvider() {
        @Override
        public AppInfo getAppInfo() {
            AppInfo appInfo = new AppInfo();
            // 主App appId
            appInfo.setAppId(sGameSdkAdapter.getAppId());
            // 系统版本号，比如“21”
            appInfo.setOSApi(String.valueOf(Build.VERSION.SDK_INT));
            // 手机device信息
            appInfo.setDeviceId(sGameSdkAdapter.getDeviceId());
            // 设备型号
            appInfo.setDeviceType(Build.MODEL);
            // 主App app_name
            appInfo.setAppName(sGameSdkAdapter.getAppName());
            // 主App sdk_aid
            appInfo.setSdkAppID("405099");
            // 系统版本信息
            appInfo.setOSVersion(getOSVersion());
            // 设备平台
            appInfo.setDevicePlatform("android");
            // 设备品牌
            appInfo.setDeviceBrand(Build.BRAND);
            // 设备Model
            appInfo.setDeviceModel(Build.MODEL);
            // 设备cpu架构
            appInfo.setAbi(getAbi());
            // 3个下发地址
            appInfo.setHostFirst("tnc3-alisc1.volces.com");
            appInfo.setHostSecond("tnc11-alisc1.volces.com");
            appInfo.setHostThird("tnc3-aliec2.volces.com");
            // 是否主进程
            appInfo.setIsMainProcess("1");
            // CLS上报域名
            appInfo.setClsReportHosts(new String[]{"cls.volces.com"});
            // CLS配置域名
            appInfo.setClsSettingHosts(new String[]{"cls-setting.volces.com"});
            // 密钥
            appInfo.setSecret(sGameSdkAdapter.getSecret());

            return appInfo;
        }
    };

    /**
     * Returns true only when this call built the context. It returns false when a context already
     * exists, when another init is running, or when creation threw, which is logged and not
     * rethrown.
     */
    public static boolean tryInitGameSdk(GameSdkAbsAdapter gameSdkAdapter) {
        if (sGameSdkContext != null) {
            return false;
        }

        synchronized (GameSdkClient.class) {
            if (sGameSdkContext != null || sGameSdkIniting) {
                return false;
            }

            // Setting the flag inside the lock reserves initialization for this thread, while the
            // creation itself runs outside it.
            sGameSdkIniting = true;
        }
        sGameSdkAdapter = gameSdkAdapter;

        try {
            // 跳过启动失败检查
            tryCreateGameSdkContext(true);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d(TAG, "TTNet init failed, cronet engine is null.");
            return false;
        } finally {
            // Cleared on success and on failure alike, so a failed init can be retried by a later
            // call.
            synchronized (GameSdkClient.class) {
                sGameSdkIniting = false;
            }
        }

        return true;
    }

    public static GameSdkContext getGameSdkContext() {
        // Throws NullPointerException instead of returning null, so callers need no null check on
        // the result.
        if (sGameSdkContext == null) {
            throw new NullPointerException("Cronet engine is null.");
        }

        return sGameSdkContext;
    }

    public static void reportNetDiagnosisUserLog(String log) throws Exception {
        if (sGameSdkContext == null) {
            throw new UnsupportedOperationException(GAME_SDK_NOT_INITIALIZED);
        }

        sGameSdkContext.reportNetDiagnosisUserLog(log);
    }

    /**
     * Caps the release string at 10 characters, so "12.1.0-beta-xyz" becomes "12.1.0-bet". A null
     * release passes through, and any exception yields an empty string.
     */
    private static String getOSVersion() {
        try {
            String osVersion = Build.VERSION.RELEASE;
            if (osVersion != null && osVersion.length() > 10) {
                osVersion = osVersion.substring(0, 10);
            }
            return osVersion;
        } catch (Exception exception) {
            return "";
        }
    }

    private static String getAbi() {
        String abi;
        // Below API 21 the single CPU_ABI field is used; from API 21 on, the first SUPPORTED_ABIS
        // entry, the device's preferred ABI, is taken.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
            abi = Build.CPU_ABI;
        else
            abi = Build.SUPPORTED_ABIS[0];

        return abi;
    }
}
