/*
 * Configures the app-market rating dialog and decides which review path a build uses. initMarket
 * picks a market package string: one set earlier by checkMarket, or a default derived from the SDK
 * config's channel. It pairs that with the configured feedback URL, passes the pair to
 * PraiseDialogManager as JSON and enables the manager. checkMarket records the package it is asked
 * about and reports whether it is installed, which also changes what the next initMarket uses.
 * checkIfNeedTapCustomUI chooses a second review path from the login way and the secondary
 * channel, and showTapTapReview opens that path through reflection.
 */
package com.bytedance.ttgame.module.rating;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.bytedance.praisedialoglib.manager.PraiseDialogManager;
import com.bytedance.reader_apk.ChannelReader;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.rating.DEFAULT.MarketSettings;
import gsdk.impl.rating.DEFAULT.PraiseLog;
import gsdk.impl.rating.DEFAULT.RatingTracker;

import java.lang.reflect.Method;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public class RatingService extends BaseRatingService {

  /**
   * Receives onApiEnter calls from this class and onProxyApiEnter calls from Proxy__RatingService,
   * which reads this field directly.
   */
  public final ModuleApiMonitor moduleApiMonitor;

  public RatingService() {
    super();
    this.moduleApiMonitor = new ModuleApiMonitor();
  }

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Channel values that defaultChannelMarket maps to specific market packages; any other channel
   * gets the full list.
   */
  private static final String OPPO = "oppo";
  private static final String HUA_WEI = "huawei";
  private static final String XIAO_MI = "xiaomi";
  private static final String VIVO = "vivo";
  private static final String MEI_ZU = "mz";
  private static final String SAMSUNG = "samsung";
  /**
   * 应用市场packageName
   */
  private String mMarketPackage;

  @Override
  public void initMarket() {
    PatchProxyResult proxy = PatchProxy
        .proxy(new Object[]{}, this, changeQuickRedirect, false, "8a058725e05d9e33be278d12bf1d9ac9");
    if (proxy != null) {
      return;
    }
    // getGLog may return null, so each log call in initMarket and checkMarket is guarded.
    if (getGLog() != null) {
      getGLog().i(getRATING_TAG(), "start initMarket()");
    }
    // Only a null or empty package triggers the channel default, so a value left by checkMarket
    // takes precedence. For example, after checkMarket(activity, null) this branch runs.
    if (TextUtils.isEmpty(mMarketPackage)) {
      mMarketPackage = defaultChannelMarket(ModuleManager.INSTANCE
          .getService(IMainInternalService.class)
          .getSdkConfig()
          .getChannelOp());
    }

    // The feedback URL comes from the raw SDK config; org.json's optString gives an empty string
    // when the key is absent.
    MarketSettings data = new MarketSettings(mMarketPackage, ModuleManager.INSTANCE
        .getService(IMainInternalService.class)
        .getSdkConfig()
        .rawConfig
        .optString("feedback_url"),
        1);
    if (getGLog() != null) {
      getGLog().i(getRATING_TAG(), "initMarket, SettingData: " + data.getMarketPackage() + ", " + data.getFeedbackUrl());
    }
    try {
      // Gson serializes the settings to a JSON string, which is reparsed as an org.json object
      // because setMarketConfig takes a JSONObject. The manager is enabled only when that parse
      // succeeds.
      Gson gson = new Gson();
      String content = gson.toJson(data);
      JSONObject marketConfig = new JSONObject(content);
      PraiseDialogManager.getInstance().setMarketConfig(marketConfig);
      PraiseDialogManager.getInstance().setEnabled(true);
    } catch (JSONException e) {
      PraiseLog.debug("PraiseSDK配置应用市场异常 -> " + e.toString());
      if (getGLog() != null) {
        getGLog()
            .d(getRATING_TAG(), "PraiseSDK配置应用市场异常 -> " + e.toString());
      }
    }
  }

  /**
   * 本地是否安装渠道指定的应用市场
   */
  @Override
  public boolean checkMarket(Activity context, String marketPackage) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, marketPackage},
        this, changeQuickRedirect, false, "94e75bfba0e6fac76160ea1012505a13");
    if (proxy != null) {
      return (boolean) proxy.result;
    }
    // The package is stored before any check, even when it is not installed. A null clears it, so
    // the next initMarket falls back to the channel default.
    mMarketPackage = marketPackage;
    // A null package counts as passing and returns true without any lookup.
    if (marketPackage == null) {
      PraiseLog.info("marketPackage = null");
      if (getGLog() != null) {
        getGLog().i(getRATING_TAG(), "marketPackage = null, return true");
      }
      return true;
    }
    try {
      // On Android, getPackageInfo throws NameNotFoundException for a package that is not
      // installed. That lands in the catch below and yields false, as does the null check.
      PackageInfo info = context.getPackageManager().getPackageInfo(mMarketPackage, 0);
      if (info == null) {
        PraiseLog.info("本地未安装该应用市场APP");
        if (getGLog() != null) {
          getGLog().i(getRATING_TAG(), "本地未安装该应用市场APP, return false");
        }
        return false;
      }
    } catch (Exception e) {
      PraiseLog.info("本地未安装该应用市场APP," + "error = " + e.toString());
      if (getGLog() != null) {
        getGLog().i(getRATING_TAG(), "本地未安装该应用市场APP, return false, error = " + e.toString());
      }
      return false;
    }
    PraiseLog.info("本地该应用市场APP校验通过");
    if (getGLog() != null) {
      getGLog().i(getRATING_TAG(), "本地该应用市场APP校验通过, return true");
    }
    return true;
  }

  @Override
  public boolean checkIfNeedTapCustomUI() {
    PatchProxyResult proxy = PatchProxy
            .proxy(new Object[]{}, this, changeQuickRedirect, false,
                    "fd04fd086dd1c6fb156e0899f4b2fde0");
    if (proxy != null) {
      return (boolean) proxy.result;
    }
    moduleApiMonitor.onApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "checkIfNeedTapCustomUI", new String[] {}, "boolean");

    IGameSdkConfigService configService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
    boolean bSdk = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().isBsdkChannel();

    String loginWay = configService.getLoginWay();
    // The first case needs both a login way equal to "taptap" and isBsdkChannel true;
    // Objects.equals lets a null login way simply fail the match.
    if (Objects.equals("taptap", loginWay) & bSdk) {
      // 账号管理里用的是 taptap 登录 && 官包
      getGLog().i(getRATING_TAG(), "checkIfNeedTapCustomUI: 命中官包 Taptap 登陆");
      return true;
    }

    // The second case reads the secondary channel from the app context through ChannelReader,
    // regardless of login way; a null channel fails the match.
    String secondChannel = ChannelReader.getChannel(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
    if (Objects.equals("taptap", secondChannel)) {
      // 二级渠道是 tap 包
      getGLog().i(getRATING_TAG(), "checkIfNeedTapCustomUI: 命中 Tap 包");
      return true;
    }

    // Reached only when neither case matched; the log records all three inputs so the decision can
    // be traced.
    getGLog().i(getRATING_TAG(), "checkIfNeedTapCustomUI: 未命中任何场景, isBSdkChannel:" + bSdk
            + ", currentLoginWay:" + loginWay + ", secondChannel:" + secondChannel);
    return false;
  }

  @Override
  public void showTapTapReview() {
    PatchProxyResult proxy = PatchProxy
            .proxy(new Object[]{}, this, changeQuickRedirect, false,
                    "c9782da7ff94574ebf9512a8217d98d1");
    if (proxy != null) {
      return;
    }
    moduleApiMonitor.onApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showTapTapReview", new String[] {}, "void");
    try {
      // The review class is looked up by name at run time instead of imported. When it is absent,
      // ClassNotFoundException is caught below and only logged.
      Class clazz = Class.forName("com.taptap.sdk.review.TapTapReview");
      Method openReview = clazz.getMethod("openReview");
      // openReview is invoked with a null target, so it must be a static method taking no
      // arguments.
      openReview.invoke(null);
      // The rating result is tracked only after invoke returns normally; any exception skips it.
      RatingTracker.trackRatingResult("good" , "custom_page");
    } catch (Exception e) {
      getGLog().e(getRATING_TAG(), "show tap review error: " + e);
    }
  }

  /**
   * Maps a channel name to one or more market package names, with several names joined by '|'.
   * Each of the six constants gets its own entry, one of them holding two names, and any unlisted
   * channel gets the full joined list. mChannel must not be null, because a switch on a null
   * String throws NullPointerException.
   */
  private String defaultChannelMarket(String mChannel) {
    PatchProxyResult proxy = PatchProxy
        .proxy(new Object[]{mChannel}, this, changeQuickRedirect, false,
            "c634f1bccdfe13cd1702dfb55db01e27");
    if (proxy != null) {
      return (String) proxy.result;
    }
    switch (mChannel) {
      case HUA_WEI:
        return "com.huawei.appmarket";
      case OPPO:
        return "com.heytap.market|com.oppo.market";
      case VIVO:
        return "com.bbk.appstore";
      case XIAO_MI:
        return "com.xiaomi.market";
      case MEI_ZU:
        return "com.meizu.mstore";
      case SAMSUNG:
        return "com.sec.android.app.samsungapps";
      default:
        return "com.hihonor.appmarket|com.huawei.appmarket|com.heytap.market|com.oppo.market|"
            + "com.bbk.appstore|com.xiaomi.market|com.meizu.mstore|com.sec.android.app.samsungapps|com"
            + ".coolapk.market|com.lenovo.leos.appstore|com.letv.app.appstore|zte.com.market|com"
            + ".tencent.android.qqdownloader|com.qihoo.appstore|com.wandoujia.phoenix2|com.baidu.appsearch|com"
            + ".sogou.androidtool|com.yingyonghui.market|com.hiapk.marketpho";
    }
  }
}
