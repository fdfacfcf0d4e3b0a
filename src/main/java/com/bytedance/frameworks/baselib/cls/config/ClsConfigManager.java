/*
 * Keeps the SDK's server-side settings. A lazily created singleton runs an init task on the IO
 * worker that caches the app context, seeds the settings hosts from the host app's domain map and
 * applies the last config stored in shared preferences; in the main process it then schedules a
 * first fetch plus a polling task. Fetches run on the network worker and try each host in order. A
 * successful body is passed to notifyObserver and stored back in shared preferences, where other
 * processes pick it up through a content observer that calls notifyObserver again. Failed fetches
 * back off exponentially, but never past the next scheduled poll.
 */
package com.bytedance.frameworks.baselib.cls.config;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.cls.AbsOptionalClsDepend;
import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.IClsDepend;
import com.bytedance.frameworks.baselib.cls.data.ClsDataProcessor;
import com.bytedance.frameworks.baselib.cls.data.DiskStorageHelper;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpResponse;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpServiceManager;
import com.bytedance.frameworks.baselib.cls.retrive.ClsRetrieveLogProcessor;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTask;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTaskManager;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTaskType;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.frameworks.baselib.cls.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager for cls config.
 */
public class ClsConfigManager {

  /**
   * Hot-patch hook: when PatchProxy returns a result for a method here, that result replaces the
   * method body; every method starts with this check.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String        TAG                          =
      ClsConfigManager.class.getSimpleName();
  /**
   * The raw settings response is stored under this key, and the content URI watched by other
   * processes is built from it.
   */
  public static final String         CLS_SP_KEY                   = "cls_config";
  /**
   * Delay given to the one-off first fetch task posted by tryRefreshConfig.
   */
  private static final int           SETTINGS_INIT_DELAY_TIME     = 2; // 初始化延迟

  /**
   * Volatile so that the double-checked locking in inst() publishes a fully constructed instance.
   */
  private static volatile ClsConfigManager         sClsConfigManager;
  private final CopyOnWriteArrayList<IServerConfigObserver>
                                     mServerConfigObservers       = new CopyOnWriteArrayList<>();
  /**
   * True from the moment refreshConfigInternal posts a network request until that request's task
   * returns, so poll and retry triggers that overlap don't start parallel fetches.
   */
  private final AtomicBoolean        mHasInflightSettingsRequest  = new AtomicBoolean(false);
  /**
   * Null until ClsConfigManagerInitTask runs on the IO worker, then the application context.
   */
  private volatile Context           mContext;

  // settings config data
  private final AtomicBoolean        mEnableCLsSdk                = new AtomicBoolean(true);
  /**
   * Cleared only by setClsSdkEnabled(false); while false, refreshConfigInternal makes no request
   * even though the loop task keeps firing.
   */
  private final AtomicBoolean        mEnableSettings              = new AtomicBoolean(true);
  /**
   * Poll interval in seconds, as the ×1000 in the deadline math shows; replaced by the server's
   * update_interval.
   */
  private long                       mSettingsUpdateInterval      = 3600;
  /**
   * Base of the exponential backoff in seconds; only a positive server value replaces it.
   */
  private long                       mSettingsUpdateFailInterval  = 300;
  /**
   * Hosts tried in order. Copy-on-write, so a fetch iterating it sees a fixed snapshot while
   * tryResetSettingsUpdateTask rewrites it.
   */
  private final CopyOnWriteArrayList<String>
                                     mServerConfigHosts           = new CopyOnWriteArrayList<>();
  /**
   * Version of the last accepted config: null until one is applied, "" if the response has no
   * version.
   */
  private String                     mConfigVersion;
  /**
   * Wall-clock milliseconds of the next scheduled poll; retries are only scheduled before it.
   */
  private long                       mNextConfigUpdateTime        = 0L;
  /**
   * Exponent for the next retry delay; reset to 0 on success and when a retry would pass the next
   * poll.
   */
  private long                       mNextRetreatRetryTimes       = 0L;

  // settings loop task
  private volatile ClsAsyncTask      mSettingsLoopTask;

  /**
   * The init task is only posted here, so right after inst() returns, mContext and the host list
   * may not be filled yet.
   */
  private ClsConfigManager() {
    DiskStorageHelper.setInitTimeStamp();
    ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(new ClsConfigManagerInitTask());
  }

  public static ClsConfigManager inst() {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "80d805d0722af72777b84649391311e4");
    if (result != null) {
      return (ClsConfigManager) result.result;
    }
    if (sClsConfigManager == null) {
      synchronized (ClsConfigManager.class) {
        if (sClsConfigManager == null) {
          sClsConfigManager = new ClsConfigManager();
        }
      }
    }
    return sClsConfigManager;
  }

  private void tryLoadLocalConfig() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e245e7bf66edd97468d02489183a9ae5") != null) {
      return;
    }
    // Applies the config stored by the last successful fetch, so cached settings take effect
    // before any network request.
    notifyObserver(SharedPreferencesUtils.loadLocalConfig(mContext, CLS_SP_KEY));
  }

  private void tryRefreshConfig() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5f5913f71cc546eb22029cdfc8549105") != null) {
      return;
    }
    // One-off first fetch. It sets the poll deadline before refreshing so that failure retries
    // know their cap.
    ClsAsyncTask configTask = new ClsAsyncTask(SETTINGS_INIT_DELAY_TIME, 0) {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d2b7f64b5d647bb0d3ec55076f761d2a") != null) {
          return;
        }
        mNextConfigUpdateTime = System.currentTimeMillis() + (mSettingsUpdateInterval * 1000);
        refreshConfigInternal();
      }
    };
    ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(configTask);
    long interval = mSettingsUpdateInterval;
    // The loop task is built with the current interval for both arguments. Its reference is kept
    // so tryResetSettingsUpdateTask can remove and replace it when the interval changes.
    mSettingsLoopTask = new ClsAsyncTask(interval, interval) {
      public static ChangeQuickRedirect changeQuickRedirect;
      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "521d98557c440ff83113fff2f13b2147") != null) {
          return;
        }
        tryRefreshConfigPolling();
      }
    };
    ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(mSettingsLoopTask);
  }

  private void tryRefreshConfigPolling() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fb2333cb85142f168ae71e3e084d3b4e") != null) {
      return;
    }
    // The deadline is set before the request so the backoff in refreshConfigOnNetworkThread is
    // measured against the poll that follows this one.
    mNextConfigUpdateTime = System.currentTimeMillis() + (mSettingsUpdateInterval * 1000);
    refreshConfigInternal();
  }

  private void refreshConfigInternal() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "040b2817fb21350cc733683935e94be0") != null) {
      return;
    }
    // Backoff retries also come through here, so they too are dropped while a request is in flight
    // or settings are disabled.
    if (mHasInflightSettingsRequest.get() || !mEnableSettings.get()) {
      Logger.d(TAG, "inflight settings or disable settings");
      return;
    }
    mHasInflightSettingsRequest.set(true);
    ClsAsyncTaskManager.inst(ClsAsyncTaskType.NETWORK).postTask(new ClsAsyncTask() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7c866df63d1ad861486f682ccc8a44c2") != null) {
          return;
        }
        refreshConfigOnNetworkThread();
        // Cleared only after the fetch returns. Any retry it scheduled is delayed, so normally the
        // flag is already false when that retry calls refreshConfigInternal.
        mHasInflightSettingsRequest.set(false);
      }
    });
  }

  private void refreshConfigOnNetworkThread() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "16c66159237d1478d79512cbd318aab2") != null) {
      return;
    }
    // The first host that returns a non-empty body wins; later hosts are tried only when earlier
    // ones fail.
    for (String serverHost : mServerConfigHosts) {
      if (TextUtils.isEmpty(serverHost)) {
        continue;
      }
      HttpResponse response = null;
      try {
        // Any exception leaves response null, so the loop falls through to the next host.
        response = HttpServiceManager.getHttpService().doGet(buildSettingsRequestUrl(serverHost), null);
      } catch (Throwable t) {
        // ignore
      }
      if (response != null && !TextUtils.isEmpty(response.getResponseBody())) {
          // Success resets the backoff exponent.
          mNextRetreatRetryTimes = 0L;
          final HttpResponse finalResponse = response;
          // Parsing and storage run on the IO worker, off the network thread. The body is stored
          // even if notifyObserver rejects it.
          ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(new ClsAsyncTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
              if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "06b43d84ea6d7df7775ab66c5401ef28") != null) {
                return;
              }
              notifyObserver(finalResponse.getResponseBody());
              SharedPreferencesUtils.saveData(mContext, CLS_SP_KEY, finalResponse.getResponseBody(), true);
            }
          });
          // Returning here skips the remaining hosts and the backoff below.
          return;
      }
    }
    // 请求失败，指数退缩重试
    long delay = (long)(mSettingsUpdateFailInterval * Math.pow(2D, mNextRetreatRetryTimes++)) * 1000;
    // Example with a 3600 s poll that fails at once: retries at +300 s, +900 s and +2100 s are
    // scheduled. The next delay of 2400 s would end at +4500 s, past the poll, so the else branch
    // runs instead.
    if (System.currentTimeMillis() + delay < mNextConfigUpdateTime) {
      Logger.d(TAG, "request failed, try again after " + delay);
      ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(
          new ClsAsyncTask(delay, 0, TimeUnit.MILLISECONDS) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
              if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "31c497886df95050587ae00898cf2525") != null) {
                return;
              }
              refreshConfigInternal();
            }
          }
      );
    } else {
      // 到了下一次的请求时间，重置指数退缩重试次数
      Logger.d(TAG, "reach max retreat retry time");
      // The counter restarts here, so the next scheduled poll begins again from the base delay.
      mNextRetreatRetryTimes = 0L;
    }
  }

  /**
   * Returns "" when the host is empty or no IClsDepend is set. Only device_model is URL-encoded;
   * the other values are appended exactly as returned.
   */
  private String buildSettingsRequestUrl(String serverHost) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{serverHost}, this, changeQuickRedirect, false, "329736af740c87b0f591ac8e18062980");
    if (result != null) {
      return (String) result.result;
    }
    if (TextUtils.isEmpty(serverHost)) {
      return "";
    }
    IClsDepend clsDepend = Cls.getClsDepend();
    if (clsDepend == null) {
      return "";
    }
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("https://").append(serverHost).append("/cls/settings/v1");
    stringBuilder.append("?").append("aid=").append(clsDepend.getAid());
    stringBuilder.append("&").append("device_platform=").append("android");
    stringBuilder.append("&").append("version_code=").append(clsDepend.getAppVersion());
    stringBuilder.append("&").append("update_version_code=").append(clsDepend.getUpdateVersionCode());
    stringBuilder.append("&").append("cls_sdk_version=").append("1.0.6-fat");
    stringBuilder.append("&").append("channel=").append(clsDepend.getAppChannel());
    stringBuilder.append("&").append("device_id=").append(clsDepend.getDeviceId());
    stringBuilder.append("&").append("os_version=").append(Build.VERSION.RELEASE);
    stringBuilder.append("&").append("device_model=").append(URLEncoder.encode(Build.BRAND + " " + Build.MODEL));

    // sdk_id is added only for AbsOptionalClsDepend implementations, and sdk_version only when it
    // is non-empty.
    if (clsDepend instanceof AbsOptionalClsDepend) {
      AbsOptionalClsDepend optionalClsDepend = (AbsOptionalClsDepend) clsDepend;
      stringBuilder.append("&").append("sdk_id=").append(optionalClsDepend.getSdkId());

      String sdkVersion = optionalClsDepend.getSdkVersion();
      if (!TextUtils.isEmpty(sdkVersion)) {
        stringBuilder.append("&").append("sdk_version=").append(sdkVersion);
      }
    }

    return stringBuilder.toString();
  }

  /**
   * Package-private so MultiProcessConfigSharedObserver can call it. The body must parse, with msg
   * "ok", a data object and a config_data object inside it; otherwise it returns without changing
   * any state.
   */
  void notifyObserver(String body) {
    if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, "453f290a3c8d9bea6195c2e35187a26d") != null) {
      return;
    }
    Logger.d(TAG, "notify observer " + body);
    JSONObject configData;
    try {
      JSONObject resultJson = new JSONObject(body);
      String msg = resultJson.optString("msg");
      if (TextUtils.isEmpty(msg) || !"ok".equals(msg)) {
        return;
      }
      JSONObject dataJson = resultJson.optJSONObject("data");
      if (dataJson == null) {
        return;
      }
      configData = dataJson.optJSONObject("config_data");
      if (configData == null) {
        return;
      }
      mConfigVersion = dataJson.optString("version", "");
      // A missing or non-1 enable value turns the SDK off.
      int enable = configData.optInt("enable", -1);
      mEnableCLsSdk.set(enable == 1);
    } catch (JSONException e) {
      return;
    }

    // Hosts and intervals are applied before the enable check, so a config that disables the SDK
    // still updates them.
    tryResetSettingsUpdateTask(configData);

    // 如果cls sdk关闭，清除所有日志
    if (!mEnableCLsSdk.get()) {
      // In the main process this deletes the SDK's flush and retry directories; observers are not
      // told about a disabling config.
      clearSdkFiles();
      return;
    }

    // 通知客户端配置更新
    for (IServerConfigObserver observer : mServerConfigObservers) {
      // Iterates a snapshot, so an observer registered during this loop is first called on the
      // next config.
      observer.onServerConfigChanged(configData);
    }
  }

  /**
   * Runs only in the main process; without a common object every setting stays as it was.
   */
  private void tryResetSettingsUpdateTask(JSONObject configData) {
    if (PatchProxy.proxy(new Object[]{configData}, this, changeQuickRedirect, false, "9e18d3021117c7dca01865d13e7a45b1") != null) {
      return;
    }
    if (!ProcessUtils.isMainProcess(mContext)) {
      return;
    }

    JSONObject commonConfigJson = configData.optJSONObject("common");
    if (commonConfigJson == null) {
      return;
    }

    long failInterval = commonConfigJson.optLong("update_fail_interval", -1L);
    if (failInterval > 0) {
      mSettingsUpdateFailInterval = failInterval;
    }

    // Server-listed hosts come first, in their order, followed by default hosts not already in the
    // list.
    JSONArray hostsJson = commonConfigJson.optJSONArray("settings_hosts");
    List<String> hosts = new ArrayList<>();
    if (hostsJson != null) {
      for (int i = 0; i < hostsJson.length(); i++) {
        String host = hostsJson.optString(i);
        if (TextUtils.isEmpty(host)) {
          continue;
        }
        hosts.add(host);
      }
    }
    String[] defaultHosts = Cls.getClsDepend().getClsServiceDomainMap().get("settings_domain");
    // Throws if the domain map has no settings_domain entry.
    for (String defaultHost : Objects.requireNonNull(defaultHosts)) {
      if (!hosts.contains(defaultHost)) {
        hosts.add(defaultHost);
      }
    }

    mServerConfigHosts.addAll(0, hosts);
    // Prepending the new list and then cutting everything after it leaves exactly the new list.
    // For example, old [a,b] with new [c,a] becomes [c,a,a,b], and after the cut, [c,a].
    mServerConfigHosts.subList(hosts.size(), mServerConfigHosts.size()).clear();

    // An interval of 0 is accepted; only a changed value counts. On the cached config load, before
    // tryRefreshConfig runs, there is no loop task yet, so only the value is stored, and
    // tryRefreshConfig then uses it.
    long updateInterval = commonConfigJson.optLong("update_interval", -1L);
    // update settings update interval if needed
    if (updateInterval >= 0 && updateInterval != mSettingsUpdateInterval) {
      mSettingsUpdateInterval = updateInterval;
      if (mSettingsLoopTask == null) {
        return;
      }
      // 移除之前的定时器
      ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).removeTask(mSettingsLoopTask);
      // 使用新的更新间隔重启一个新的定时器
      long interval = mSettingsUpdateInterval;
      // The replacement loop task calls tryRefreshConfigPolling just like the first one.
      mSettingsLoopTask = new ClsAsyncTask(interval, interval) {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void run() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "923a14a19bc18207aa0850e484586b03") != null) {
            return;
          }
          tryRefreshConfigPolling();
        }
      };
      ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(mSettingsLoopTask);
    }
  }

  /**
   * Null and already registered observers are ignored; there is no way to unregister.
   */
  public void registerConfigObserver(IServerConfigObserver observer) {
    if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, "4047f7318fb3991e1e37bf39c2eb8ed2") != null) {
      return;
    }
    if (observer != null && !mServerConfigObservers.contains(observer)) {
      Logger.d(TAG, "register observer " + observer.getClass().getSimpleName());
      mServerConfigObservers.add(observer);
    }
  }

  public String getConfigVersion() {
    return mConfigVersion;
  }

  /**
   * Returns the live list rather than a copy, so callers see later host updates.
   */
  public List<String> getServerConfigHosts() {
    return mServerConfigHosts;
  }

  public boolean enableCLsSdk() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0e865d7541764153cb431afc8a74c63c");
    if (result != null) {
      return (Boolean) result.result;
    }
    return mEnableCLsSdk.get();
  }

  /**
   * Flips both the enable flag and the settings flag. Disabling also queues file cleanup on the IO
   * worker; enabling only reopens refreshConfigInternal to the next poll.
   */
  public void setClsSdkEnabled(boolean enableCls) {
    if (PatchProxy.proxy(new Object[]{enableCls ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "e6c683bc9b2336a85a0191b47dca5000") != null) {
      return;
    }
    mEnableCLsSdk.set(enableCls);
    mEnableSettings.set(enableCls);
    if (enableCls) {
      return;
    }
    // 如果关闭cls sdk，清除所有文件
    ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(new ClsAsyncTask() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ec78b7938cab8aa713c7528338a62254") != null) {
          return;
        }
        clearSdkFiles();
      }
    });
  }

  /**
   * Does nothing outside the main process, so only the main process deletes files.
   */
  private void clearSdkFiles() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "264d959dbed632f9fc87fd6177f9dbcb") != null) {
      return;
    }
    if (!ProcessUtils.isMainProcess(mContext)) {
      return;
    }
    Logger.d(TAG, "cls sdk disable, clear all files");
    ClsDataProcessor.inst().clearFlushAndRetryDir();
    ClsRetrieveLogProcessor.inst().clearFlushAndRetryDir();
  }

  /**
   * Initialization posted by the constructor. The order matters: default hosts must be present
   * before the cached config rewrites them, and the cached config is applied before any fetch.
   */
  public class ClsConfigManagerInitTask extends ClsAsyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    ClsConfigManagerInitTask() {
    }

    @Override
    public void run() {

      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e7bf23d7388fbb74b45e725031640310") != null) {
        return;
      }
      // cache application context
      mContext = Cls.getClsDepend().getContext().getApplicationContext();

      // init data processor
      ClsDataProcessor.inst();

      // Throws if the domain map has no settings_domain entry.
      mServerConfigHosts.addAll(Arrays.asList(Objects.requireNonNull(Cls.getClsDepend().getClsServiceDomainMap().get("settings_domain"))));

      // 尝试读取sp获取服务器配置
      tryLoadLocalConfig();

      // 多进程方案
      if (!ProcessUtils.isMainProcess(mContext)) {
        // A non-main process never fetches; it reapplies the config each time the main process
        // stores a new one under CLS_SP_KEY.
        MultiProcessConfigSharedObserver
            multiProcessConfigSharedObserver =
            new MultiProcessConfigSharedObserver(null, mContext);
        Uri uri = SharedPreferencesUtils.getContentUri(mContext, CLS_SP_KEY,
                                                       "string");
        if (uri != null) {
          mContext.getContentResolver()
              .registerContentObserver(uri, true,
                                       multiProcessConfigSharedObserver);
        }
        return;
      }

      // Only the main process starts fetching and polling.
      tryRefreshConfig();
    }
  }

}
