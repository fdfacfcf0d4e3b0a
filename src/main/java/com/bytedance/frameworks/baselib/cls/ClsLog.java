/*
 * Entry point for retrievable logs. init requires Cls.init to have stored an IClsDepend, then
 * posts an IO task that initializes ClsRetrieveLogProcessor with the given ClsLogConfig and only
 * afterwards marks the module ready. The write methods turn bytes, JSON or strings into a
 * RETRIEVE-type ClsDataWrapper and queue it for ClsRetrieveLogProcessor.writeLog, and calls made
 * before the ready flag is set are logged and dropped. Pushed retrieve tasks arrive through
 * handleCLSFrontierMessage, which checks readiness and the BOE proxy setting, parses JSON and
 * queues it for ClsRetrieveTaskManager.
 */
package com.bytedance.frameworks.baselib.cls;

import com.bytedance.frameworks.baselib.cls.data.ClsDataType;
import com.bytedance.frameworks.baselib.cls.data.ClsDataWrapper;
import com.bytedance.frameworks.baselib.cls.retrive.ClsRetrieveLogProcessor;
import com.bytedance.frameworks.baselib.cls.retrive.ClsRetrieveTaskManager;
import com.bytedance.frameworks.baselib.cls.retrive.RetrieveTaskMode;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTask;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTaskManager;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTaskType;
import com.bytedance.frameworks.baselib.cls.utils.DataProcessUtils;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * commit log for retrieve
 * don't use these method before init
 */
public class ClsLog {
  public static ChangeQuickRedirect changeQuickRedirect;

private static final String TAG = ClsLog.class.getSimpleName();
/**
 * Becomes true only after the queued processor init has run, so writes made between init returning
 * and that task finishing are dropped.
 */
private static final AtomicBoolean sInited = new AtomicBoolean(false);
private static final AtomicBoolean sEnableFrontierPush = new AtomicBoolean(false);

/**
 * Set synchronously under sInitLock so the setup task is posted at most once, separately from the
 * later sInited ready flag.
 */
private static boolean sInitialized = false;
private static final Object sInitLock = new Object();

/**
 * init log module
 */
public static void init(final ClsLogConfig config) {
    if (PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, "9ee975cf2fa0fd0dc191fd766e8e81ae") != null) {
      return;
    }
    // A null config or a missing Cls depend returns before sInitialized is set, so a later call
    // can still initialize.
    if (config == null) {
        return;
    }
    if (Cls.getClsDepend() == null) {
        Logger.d(TAG, "you must inject clsdepend first");
        return;
    }
    synchronized (sInitLock) {
        if (sInitialized) return;
        sInitialized = true;
    }

    ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(new ClsAsyncTask() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "37397995fa5dffa6a2c54ef617c9509e") != null) {
          return;
        }
        ClsRetrieveLogProcessor.inst().init(config);
        // Set only after processor init, so writeDataWithTagInternal queues writes only once the
        // processor has been initialized.
        sInited.compareAndSet(false, true);
      }
    });
}


/**
 * write log with tag
 * method can be invoked after init is finished
 *
 * @param log     byte
 * @param logType log type
 */
public static void writeBytesWithTag(byte[] log, String logType) {
    if (PatchProxy.proxy(new Object[]{log, logType}, null, changeQuickRedirect, true, "60ed34b09bb2dd4bef32249624e67381") != null) {
      return;
    }
    writeDataWithTagInternal(log, logType);
}

/**
 * write log with tag
 * method can be invoked after init is finished
 *
 * @param log     JSONObject
 * @param logType log type
 */
public static void writeJSONWithTag(JSONObject log, String logType) {
    if (PatchProxy.proxy(new Object[]{log, logType}, null, changeQuickRedirect, true, "e3d7370a8f33884acba418a31fe02e96") != null) {
      return;
    }
    writeDataWithTagInternal(DataProcessUtils.transJsonToBytes(log), logType);
}

/**
 * write log with tag
 * method can be invoked after init is finished
 *
 * @param log     String
 * @param logType log type
 */
public static void writeStringWithTag(String log, String logType) {
    if (PatchProxy.proxy(new Object[]{log, logType}, null, changeQuickRedirect, true, "a7b8afb2acac99379bb86a918aa95b37") != null) {
      return;
    }
    // String.getBytes uses the platform default charset, and a null log throws
    // NullPointerException.
    writeDataWithTagInternal(log.getBytes(), logType);
}


private static void writeDataWithTagInternal(byte[] data, String logType) {
    if (PatchProxy.proxy(new Object[]{data, logType}, null, changeQuickRedirect, true, "452018263a4345230b2c3601b145ad51") != null) {
      return;
    }
    // Checked on the caller's thread; a write before readiness is dropped, not deferred.
    if (!sInited.get()) {
        Logger.e(TAG, "you must init clsLog first");
        return;
    }
    final ClsDataWrapper clsDataWrapper = new ClsDataWrapper(data, logType, ClsDataType.RETRIEVE, null);
    ClsAsyncTask task = new ClsAsyncTask() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "795364aaeedc39747e6d7d17271a99ca") != null) {
          return;
        }
        ClsRetrieveLogProcessor.inst().writeLog(clsDataWrapper);
      }
    };
    ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(task);
}

public static void handleCLSFrontierMessage(byte[] data, Map<String, String> metas, boolean fromBoe) {
    if (PatchProxy.proxy(new Object[]{data, metas, new Byte(fromBoe ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "fc1e968436442ddb3ec1a6b7a18c90ca") != null) {
      return;
    }
    Logger.d(TAG, "handleCLSFrontierMessage");
    if (!sInited.get() || data == null) {
        Logger.d(TAG, "clslog is not initialized");
        return;
    }
    // A message is handled only when its fromBoe equals the current Cls BOE proxy setting; for
    // example, fromBoe true while the proxy is off is dropped.
    if (Cls.isBoeProxyEnable() != fromBoe) {
        Logger.d(TAG, "boe proxy not match");
        return;
    }
    try {
        // Decoded with the platform default charset and parsed on the caller's thread, so
        // malformed JSON is discarded before anything is queued.
        String dataStr = new String(data);
        JSONObject retrieveTaskJson = new JSONObject(dataStr);
        ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(new ClsAsyncTask() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void run() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "ea1f3e05a291f415fc3159a84234db38") != null) {
              return;
            }
            // Only the conversion into a retrieve task runs on the IO queue, tagged as coming from
            // a FRONTIER push.
            ClsRetrieveTaskManager.inst().parseRetrieveTask(retrieveTaskJson, RetrieveTaskMode.FRONTIER);
          }
        });
    } catch (JSONException e) {
        // just ignore
    }
}

public static void enableCLSFrontierPushMessage(boolean enable) {
    if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "08da45295f19d90f41466669ccbd2210") != null) {
      return;
    }
    Logger.d(TAG, "enableCLSFrontierPushMessage " + enable);
    // Only stored here; callers read it back through isCLSFrontierPushMessageEnable.
    sEnableFrontierPush.set(enable);
}

public static boolean isCLSFrontierPushMessageEnable() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "4a35fecc3c2e3dbf7c2bbbf976314802");
    if (proxy != null) {
        return (Boolean) proxy.result;
    }
    return sEnableFrontierPush.get();
}

}
