package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bytedance.frameworks.baselib.cls.ClsLog;
import com.bytedance.frameworks.baselib.cls.ClsLogConfig;
import com.bytedance.ttgame.channel.commondep.MiscUtilKt;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.CacheService;
import com.bytedance.ttgame.core.CoreInternalService;
import com.bytedance.ttgame.core.GLogService;
import com.bytedance.ttgame.core.GameSdkConfigService;
import com.bytedance.ttgame.core.LifecycleService;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.net.RetrofitService;
import com.bytedance.ttgame.core.sdkmonitor.Proxy__SdkMonitorLogService;
import com.bytedance.ttgame.core.utils.CommonHardwareUtils;
import com.bytedance.ttgame.core.utils.ExtraCommonParamsUtils;
import com.bytedance.ttgame.core.utils.MsdkUtils;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.library.api_common.annotations.ServiceVariant;
import com.bytedance.ttgame.library.boot_manager.BootManager;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.device.NetStateChangeManager;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.account.AccountErrorHandleService;
import com.bytedance.ttgame.module.account.Proxy__AccountService;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.boost.Proxy__BoostService;
import com.bytedance.ttgame.module.boost.api.IBoostService;
import com.bytedance.ttgame.module.cls.SdkGameSdkAdapter;
import com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService;
import com.bytedance.ttgame.module.compliance.bridge.privacy.PrivacyModule;
import com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService;
import com.bytedance.ttgame.module.deeplink.DeeplinkService;
import com.bytedance.ttgame.module.deeplink.Proxy__DeeplinkService;
import com.bytedance.ttgame.module.deeplink.api.IDeeplinkService;
import com.bytedance.ttgame.module.download.DownloadService;
import com.bytedance.ttgame.module.download.Proxy__DownloadService;
import com.bytedance.ttgame.module.download.api.IDownloadService;
import com.bytedance.ttgame.module.download.bridge.DownloadModule;
import com.bytedance.ttgame.module.friendchain.api.IFriendChainService;
import com.bytedance.ttgame.module.friendchain.bridge.FriendChainModule;
import com.bytedance.ttgame.module.geas.GeasService;
import com.bytedance.ttgame.module.geas.Proxy__GeasService;
import com.bytedance.ttgame.module.geas.api.IGeasService;
import com.bytedance.ttgame.module.geas.bridge.GeasModule;
import com.bytedance.ttgame.module.osdk.api.IOSDKCloudGameService;
import com.bytedance.ttgame.module.osdk.api.IOSDKCommonService;
import com.bytedance.ttgame.module.osdk.api.IOSDKDataLinkService;
import com.bytedance.ttgame.module.osdk.impl.common.OsdkCommonServiceImpl;
import com.bytedance.ttgame.module.osdk.impl.common.Proxy__OsdkCommonServiceImpl;
import com.bytedance.ttgame.module.osdk.impl.datalink.Proxy__OSDKDataLinkServiceImpl;
import com.bytedance.ttgame.module.osdk.impl.unionaccount.OsdkCloudGameServiceImpl;
import com.bytedance.ttgame.module.osdk.impl.unionaccount.Proxy__OsdkCloudGameServiceImpl;
import com.bytedance.ttgame.module.pay.Proxy__TTPayService;
import com.bytedance.ttgame.module.pay.api.ITTPayService;
import com.bytedance.ttgame.module.qrcode.QRCodeService;
import com.bytedance.ttgame.module.qrcode.api.IQRCodeService;
import com.bytedance.ttgame.module.qrcode.bridge.QRCodeModule;
import com.bytedance.ttgame.module.rating.BaseRatingService;
import com.bytedance.ttgame.module.rating.Proxy__RatingService;
import com.bytedance.ttgame.module.rating.api.IRatingService;
import com.bytedance.ttgame.module.webview.Task;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocket.friendchain.Proxy__FriendChainService;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.sdk.module.account.platform.ThirdAuthorizeStandIn;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.elderex.h1game.SDKUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import gsdk.impl.core.DEFAULT.CoreLifecycleHooks;
import org.chromium.gsdk.engine.GameSdkClient;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.rtc.Proxy__RtcService;
import com.bytedance.ttgame.module.rtc.api.IRtcService;
import com.bytedance.ttgame.module.rtc.bridge.GameRTCModule;
import com.bytedance.ttgame.module.rtc.bridge.RTCModule;
import com.bytedance.ttgame.module.vtranslate.Proxy__VoiceTranslateService;
import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService;

/**
 * The SDK's entry point for the game. Components are looked up in the module registry, so this and
 * every other lookup answer the same instance.
 */
public class RocketCn {
    private static final RocketCn INSTANCE = new RocketCn();

    public static RocketCn getInstance() {
        return INSTANCE;
    }

    /** Called by the application's attachBaseContext: the registry gets the context first. */
    public void initAfterAttachBaseContext(Context context) {
        ModuleManager.INSTANCE.setAppContext(context);
    }

    /**
     * Called by the application's onCreate: reads the SDK config, registers the SDK's services and
     * starts its modules. Each module adds one block below, under a comment naming it; a bridge
     * module is put on its tunnel with GBridgeManager.registerModule(new XModule(tunnel, bridgeApp)).
     */
    public void init(Context context) {
        ModuleManager.INSTANCE.setAppContext(context);
        Application application = (Application) context.getApplicationContext();

        // core: the SDK config, the host services, the monitor (through its proxy) and the game API
        SdkConfig config;
        try {
            config = SdkConfig.load(context);
        } catch (Exception e) {
            throw new IllegalStateException("SDK config " + SdkConfig.ASSET_NAME + " not read", e);
        }
        // the channel helpers' config (assets/config.json: the app id and the game's main activity)
        MiscUtilKt.initConfigJson(application);
        CacheService cache = new CacheService(context);
        ModuleManager.INSTANCE.registerService(ICacheService.class, cache);
        ModuleManager.INSTANCE.registerService(IGLogService.class, new GLogService());
        CoreInternalService core = new CoreInternalService(context, config, cache);
        ModuleManager.INSTANCE.registerService(ICoreInternalService.class, core);
        ModuleManager.INSTANCE.registerService(IMainInternalService.class, core);
        ModuleManager.INSTANCE.registerService(IGameSdkConfigService.class, new GameSdkConfigService(cache, config));
        ModuleManager.INSTANCE.registerService(IRetrofitService.class, new RetrofitService(core));
        LifecycleService lifecycle = new LifecycleService(application);
        ModuleManager.INSTANCE.registerService(ILifecycleService.class, lifecycle);
        Proxy__SdkMonitorLogService monitor = new Proxy__SdkMonitorLogService();
        ModuleManager.INSTANCE.registerService(ISdkMonitorLogService.class, monitor);
        monitor.initMonitor(context, config.appId, config, Collections.emptyMap(), () -> commonParams(core));
        ModuleManager.INSTANCE.registerService(IRocketCnApi.class, new RocketCnApi());
        CoreLifecycleHooks.initWithContext(context);
        CommonHardwareUtils.init(context);
        ExtraCommonParamsUtils.init();
        MsdkUtils.init(context);
        cache.fetchRemoteConfig(config.getUrl("settings"), core.getScheduledExecutor(), 5);
        // the bridge modules' view of the game
        IApplicationProvider bridgeApp = lifecycle;
        // GEAS: the UDP network probe. Its service reads the GEAS host from the core service while
        // it is built, so it comes after the core services.
        Proxy__GeasService geas = new Proxy__GeasService();
        ModuleManager.INSTANCE.registerService(IGeasService.class, geas);
        ((GeasService) geas.getProxy()).onInit(context);
        BootManager.getInstance().setModuleInit(IGeasService.class.getSimpleName());
        GBridgeManager.registerModule(new GeasModule("geas", bridgeApp));
        // OSDK: the common service (it starts the union-account SDK when the "osdk" section turns the
        // channel on), the union-account login (IOSDKCloudGameService, its "unionaccount" variant), the
        // data link and the pay service.
        Proxy__OsdkCommonServiceImpl osdkCommon = new Proxy__OsdkCommonServiceImpl();
        ModuleManager.INSTANCE.registerService(IOSDKCommonService.class, osdkCommon);
        Proxy__OsdkCloudGameServiceImpl osdkUnion = new Proxy__OsdkCloudGameServiceImpl();
        ModuleManager.INSTANCE.registerService(IOSDKCloudGameService.class, osdkUnion);
        ModuleManager.INSTANCE.registerService(IOSDKCloudGameService.class, osdkUnion,
                OsdkCloudGameServiceImpl.class.getAnnotation(ServiceVariant.class).variant());
        ModuleManager.INSTANCE.registerService(IOSDKDataLinkService.class, new Proxy__OSDKDataLinkServiceImpl());
        ModuleManager.INSTANCE.registerService(ITTPayService.class, new Proxy__TTPayService());
        ((OsdkCommonServiceImpl) osdkCommon.getProxy()).onInit(context);
        // Client logs (cls): the network engine starts the log library, then ClsLog keeps the logs for retrieve tasks.
        if (GameSdkClient.tryInitGameSdk(new SdkGameSdkAdapter(context))) {
            ClsLog.init(new ClsLogConfig.Builder(context).build());
        }

        // share: the RN engine (stand-in host of the SDK's RN pages), then the share service, which
        // registers the QQ, QZone, WeChat and Weibo bridge modules on it
        ModuleManager.INSTANCE.registerService(IRNEngineService.class, new RNEngineService());
        ShareService shareService = new ShareService();
        ModuleManager.INSTANCE.registerService(IShareService.class, shareService);
        shareService.init();
        // Voice: the legacy RTC and voice translate services, the game RTC bridge module on
        // tunnel "GameRTC" and the legacy RTC one on "RTC".
        ModuleManager.INSTANCE.registerService(IRtcService.class, new Proxy__RtcService());
        ModuleManager.INSTANCE.registerService(IVoiceTranslateService.class, new Proxy__VoiceTranslateService());
        GBridgeManager.registerModule(new GameRTCModule("GameRTC", bridgeApp));
        GBridgeManager.registerModule(new RTCModule("RTC", bridgeApp));
        // deeplink: the deeplink service, set up from the SDK config's deeplink section
        Proxy__DeeplinkService deeplink = new Proxy__DeeplinkService();
        ModuleManager.INSTANCE.registerService(IDeeplinkService.class, deeplink);
        ((DeeplinkService) deeplink.getProxy()).onInit(application, config);
        // QR scan: the scanner service, and its bridge module on tunnel qrcode
        ModuleManager.INSTANCE.registerService(IQRCodeService.class, new QRCodeService());
        GBridgeManager.registerModule(new QRCodeModule("qrcode", bridgeApp));
        // privacy consent: the consent service, and its bridge module on tunnel privacy
        ModuleManager.INSTANCE.registerService(IPrivacyService.class, new PrivacyService());
        GBridgeManager.registerModule(new PrivacyModule("privacy", bridgeApp));
        // rating (market config), boost (VM shrink, class verify), device helpers (network state to the game)
        Proxy__RatingService rating = new Proxy__RatingService();
        ModuleManager.INSTANCE.registerService(IRatingService.class, rating);
        ((BaseRatingService) rating.getProxy()).initMarket();
        Proxy__BoostService boost = new Proxy__BoostService();
        ModuleManager.INSTANCE.registerService(IBoostService.class, boost);
        boost.shrinkVM(context);
        boost.disableClassVerify(context);
        NetStateChangeManager.INSTANCE.netStateRegisterReceiver(context,
                netState -> SDKUtil.SendToUnity("OnNetStateChanged", String.valueOf(netState)));
        // downloads: the download service (through its proxy, started with its monitor and remote
        // settings) and the downloader bridge module on tunnel "download"
        Proxy__DownloadService download = new Proxy__DownloadService();
        ModuleManager.INSTANCE.registerService(IDownloadService.class, download);
        ((DownloadService) download.getProxy()).initDownloadMonitor(context, config);
        GBridgeManager.registerModule(new DownloadModule("download", bridgeApp));
        // account: the sign-in stand-in behind Proxy__AccountService; the WebView service, whose boot
        // task registers the web pages' JS bridges (AccountBridgeModule)
        ModuleManager.INSTANCE.registerService(IAccountService.class, new Proxy__AccountService());
        ModuleManager.INSTANCE.registerService(IWebViewService.class, new WebViewService());
        BootManager.getInstance().run(new Task(new SubModuleContext("IWebViewService", context)));
        // Friend chain: the service through its proxy, the account error handler and the pico and meta
        // sign-in stand-ins that its third-party flow asks for, and the bridge module on tunnel "FriendChain"
        ModuleManager.INSTANCE.registerService(IFriendChainService.class, new Proxy__FriendChainService());
        ModuleManager.INSTANCE.registerService(IAccountErrorHandleService.class, new AccountErrorHandleService());
        for (String platform : new String[]{"pico", "meta"}) {
            ModuleManager.INSTANCE.registerService(IThirdAuthorizeService.class, new ThirdAuthorizeStandIn(platform), platform);
        }
        GBridgeManager.registerModule(new FriendChainModule("FriendChain", bridgeApp));
    }

    private static Map<String, String> commonParams(ICoreInternalService core) {
        Map<String, String> params = new HashMap<>();
        params.put("aid", core.getSdkConfig().appId);
        params.put("device_id", core.getDeviceId());
        params.put("channel", core.getSdkConfig().channel);
        return params;
    }

    /** The device id of the SDK's start ("" before it). */
    public String getDeviceID(Context context) {
        ICoreInternalService core = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        return core == null ? "" : core.getDeviceId();
    }

    /** The signed-in user's open id, "" when no account service answers. */
    public String getSdkOpenId(Context context) {
        IAccountService account = ModuleManager.INSTANCE.getService(IAccountService.class);
        String openId = account == null ? null : account.getSdkOpenId(context);
        return openId == null ? "" : openId;
    }

    /** The payment sandbox: "sandbox" in the SDK config. */
    public boolean isSandboxEnable(Context context) {
        SdkConfig config = SdkConfig.current();
        return config != null && config.rawConfig.optBoolean("sandbox");
    }

    /**
     * Answers whether the signed-in user is real-name verified. No verification is recorded on
     * this build, so a signed-in user is not verified; without one the answer is an error.
     */
    public void isVerifyV2(Activity activity, IRealVerifyListener listener) {
        IAccountService account = ModuleManager.INSTANCE.getService(IAccountService.class);
        if (account == null || !account.isLogin()) {
            listener.onResult(false, new GSDKError(-109800, "not signed in"));
        } else {
            listener.onResult(false, null);
        }
    }

    public <T> T getComponent(Class<T> clazz) {
        return ModuleManager.INSTANCE.getService(clazz);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        IAccountService account = getComponent(IAccountService.class);
        if (account != null) {
            account.onNewIntent(activity, intent);
        }
    }

    public void onRestart(Activity activity) {
        IAccountService account = getComponent(IAccountService.class);
        if (account != null) {
            account.onRestart(activity);
        }
    }

    public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data) {
        IAccountService account = getComponent(IAccountService.class);
        if (account != null) {
            account.onActivityResultForCurrent(activity, requestCode, resultCode, data);
        }
    }
}
