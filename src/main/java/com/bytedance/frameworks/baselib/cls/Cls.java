/*
 * Static entry point for reporting logs. init stores one IClsDepend after checking that its domain
 * map holds both the settings and the report domain, then sets the logger level and obtains the
 * ClsConfigManager instance. Each report method converts its input to bytes if needed and funnels
 * into reportLogInternal. That method wraps the data, log key, data type and optional ApiFilter in
 * a ClsDataWrapper and posts a task that hands it to ClsDataProcessor on the IO queue. Reports
 * made before init are logged as errors and dropped, while the BOE proxy flag can be toggled at
 * any time.
 */
package com.bytedance.frameworks.baselib.cls;

import com.bytedance.frameworks.baselib.cls.config.ClsConfigManager;
import com.bytedance.frameworks.baselib.cls.data.ClsDataProcessor;
import com.bytedance.frameworks.baselib.cls.data.ClsDataType;
import com.bytedance.frameworks.baselib.cls.data.ClsDataWrapper;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpServiceManager;
import com.bytedance.frameworks.baselib.cls.httpservice.IHttpService;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTask;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTaskManager;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTaskType;
import com.bytedance.frameworks.baselib.cls.utils.DataProcessUtils;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Cls user entry.
 */

public class Cls {
  public static ChangeQuickRedirect changeQuickRedirect;

private static final String TAG = Cls.class.getSimpleName();
public static final String DOMAIN_SETTINGS_KEY = "settings_domain";
public static final String DOMAIN_REPORT_KEY = "report_domain";

/**
 * Set once by init and read by every report path and by ClsLog.init, where null means not
 * initialized; volatile so a value stored on one thread is visible to reporters on others.
 */
private static volatile IClsDepend mClsDepend;
private static final AtomicBoolean sEnableBoeProxy = new AtomicBoolean(false);
/**
 * Guarded by sInitLock so that, of two threads passing the mClsDepend null check at the same time,
 * only one goes on to store its cfg.
 */
private static boolean sInitialized = false;
private static final Object sInitLock = new Object();

public static void init(IClsDepend cfg) {
    if (PatchProxy.proxy(new Object[]{cfg}, null, changeQuickRedirect, true, "fc1409dbc3bc6e50269dc83579271a03") != null) {
      return;
    }
    // A second init after a successful one is ignored, even when it passes a different cfg.
    if (mClsDepend != null) {
        return;
    }
    // A null cfg throws NullPointerException here, and a map missing either key throws
    // IllegalArgumentException before anything is stored.
    if (cfg.getClsServiceDomainMap() == null
        || cfg.getClsServiceDomainMap().get(DOMAIN_SETTINGS_KEY) == null
        || cfg.getClsServiceDomainMap().get(DOMAIN_REPORT_KEY) == null) {
        mClsDepend = null;
        throw new IllegalArgumentException("you must set server config hosts");
    }
    synchronized (sInitLock) {
        if (sInitialized) return;
        sInitialized = true;
    }
    mClsDepend = cfg;
    if (mClsDepend.enableDebug()) {
        Logger.setLogLevel(3);
    } else {
        Logger.setLogLevel(6);
    }
    // Called only to obtain the singleton; the returned instance is not used here.
    ClsConfigManager.inst();
}

public static IClsDepend getClsDepend() {
    return mClsDepend;
}

/**
 * 上报一般日志
 *
 * @param data   log data
 * @param logKey log type
 */
public static void reportCommonLog(byte[] data, String logKey) {
    if (PatchProxy.proxy(new Object[]{data, logKey}, null, changeQuickRedirect, true, "03ce149bf306b3cbc9cb0606d219ca51") != null) {
      return;
    }
    reportLogInternal(data, logKey, ClsDataType.COMMON);
}

/**
 * 上报一般日志
 *
 * @param data   log data
 * @param logKey log type
 */
public static void reportCommonLog(JSONObject data, String logKey) {
    if (PatchProxy.proxy(new Object[]{data, logKey}, null, changeQuickRedirect, true, "efdf2c77b12584e1bdcc8759a2b4276b") != null) {
      return;
    }
    // JSON payloads are converted to bytes on the caller's thread, before anything is queued.
    reportLogInternal(DataProcessUtils.transJsonToBytes(data), logKey, ClsDataType.COMMON);
}

/**
 * 上报实时性日志
 *
 * @param data   log data
 * @param logKey log type
 */
public static void reportRealtimeLog(byte[] data, String logKey) {
    if (PatchProxy.proxy(new Object[]{data, logKey}, null, changeQuickRedirect, true, "1016647980c7abe0215552992705d4b8") != null) {
      return;
    }
    reportLogInternal(data, logKey, ClsDataType.REALTIME);
}

/**
 * 上报实时性日志
 *
 * @param data   log data
 * @param logKey log type
 */
public static void reportRealtimeLog(JSONObject data, String logKey) {
    if (PatchProxy.proxy(new Object[]{data, logKey}, null, changeQuickRedirect, true, "dade82f9db90d752fc24b32a59c953d1") != null) {
      return;
    }
    reportLogInternal(DataProcessUtils.transJsonToBytes(data), logKey, ClsDataType.REALTIME);
}

/**
 * 上报TTNet Api接口质量
 */
public static void reportTTNetApiLog(ApiFilter filter, byte[] data, String logKey) {
    if (PatchProxy.proxy(new Object[]{filter, data, logKey}, null, changeQuickRedirect, true, "8bc0a5e4d874677ca0358fcf4eef19a8") != null) {
      return;
    }
    // Any other key is rejected with a debug log, and nothing is queued.
    if (!ApiFilter.API_LOG_TYPE.equals(logKey)) {
        Logger.d(TAG, "only ttnet can use this interface");
        return;
    }
    reportLogInternal(data, logKey, ClsDataType.COMMON, filter);
}

private static void reportLogInternal(byte[] data, String logKey, ClsDataType type) {
    if (PatchProxy.proxy(new Object[]{data, logKey, type}, null, changeQuickRedirect, true, "7079de5c5d5e827f77084bf9330a5c77") != null) {
      return;
    }
    reportLogInternal(data, logKey, type, null);
}

private static void reportLogInternal(byte[] data, String logKey, ClsDataType type, ApiFilter filter) {
    if (PatchProxy.proxy(new Object[]{data, logKey, type, filter}, null, changeQuickRedirect, true, "9ad61995b2bdf09d7226597fa8124bcc") != null) {
      return;
    }
    // Checked when the report is made, not when the queued task runs.
    if (mClsDepend == null) {
        Logger.e(TAG, "you must init cls first");
        return;
    }
    // Built on the caller's thread and captured as a final local by the anonymous task below.
    final ClsDataWrapper clsDataWrapper = new ClsDataWrapper(data, logKey, type, filter);
    ClsAsyncTask task = new ClsAsyncTask() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "892c679a68cf10a725b5f23427ca4c27") != null) {
          return;
        }
        ClsDataProcessor.inst().processInput(clsDataWrapper);
      }
    };
    // Returns as soon as the task is posted; ClsDataProcessor handles the wrapper later on the IO
    // queue.
    ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(task);
}

/**
 * 注册网络Service。
 */
public static void registerHttpService(IHttpService httpService) {
    if (PatchProxy.proxy(new Object[]{httpService}, null, changeQuickRedirect, true, "4889f3f8b37bd024bcd36d51e36151bf") != null) {
      return;
    }
    HttpServiceManager.registerService(httpService);
}

/**
 * 设置是否启用BOE_PROXY。
 */
public static void enableBoeProxy(boolean able) {
    if (PatchProxy.proxy(new Object[]{new Byte(able ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "568202279489c7fd642db860d909930a") != null) {
      return;
    }
    // Stored atomically, so it can be flipped before or after init.
    // ClsLog.handleCLSFrontierMessage compares it with each message's fromBoe flag.
    sEnableBoeProxy.set(able);
}

/**
 * 是否走BOE_PROXY。
 */
public static boolean isBoeProxyEnable() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "64040179aa9771c0f566e5f0c886552a");
    if (proxy != null) {
        return (Boolean) proxy.result;
    }
    return sEnableBoeProxy.get();
}

/**
 * 设置SDK是否上报BD CLS数据
 */
public static void setBdClsSdkEnabled(boolean enabled) {
    if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "49371c8da138ce57ef8bf6d6c662c7d8") != null) {
      return;
    }
    // Before init the call is silently ignored rather than deferred.
    if (mClsDepend == null) {
        return;
    }
    ClsConfigManager.inst().setClsSdkEnabled(enabled);
}
}
