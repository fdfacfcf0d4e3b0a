/*
 * Lets a non-main process follow the settings fetched by the main process. ClsConfigManager
 * registers this observer on the content URI of the stored config. Each change notification
 * rereads the stored value on the IO worker and passes it to ClsConfigManager.notifyObserver.
 */
package com.bytedance.frameworks.baselib.cls.config;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTask;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTaskManager;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTaskType;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MultiProcessConfigSharedObserver extends ContentObserver {

  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String TAG = MultiProcessConfigSharedObserver.class.getSimpleName();

  private final Context mContext;

  /**
   * ClsConfigManager passes a null handler, so ContentObserver delivers onChange on a binder
   * thread.
   */
  public MultiProcessConfigSharedObserver(Handler handler, Context context) {
    super(handler);

    mContext = context;
  }

  @Override
  public void onChange(boolean selfChange, final Uri uri) {
    if (PatchProxy.proxy(new Object[]{selfChange ? (byte) 1 : (byte) 0, uri}, this, changeQuickRedirect, false, "bcedb7ed0067eee7d0649950965bd4d1") != null) {
      return;
    }
    super.onChange(selfChange, uri);
    Logger.d(TAG, "onChange " + Thread.currentThread().getName());
    // The stored value is read on the IO worker, so the notifying thread isn't held up.
    ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(new ClsAsyncTask() {
      public static ChangeQuickRedirect changeQuickRedirect;
      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "520852655211903723598b170abf9c0c") != null) {
          return;
        }
        // Reads the current value at the changed URI; notifyObserver ignores anything that doesn't
        // parse as a valid config.
        String dataWthUri = SharedPreferencesUtils.getDataWthUri(mContext, uri);
        ClsConfigManager.inst().notifyObserver(dataWthUri);
      }
    });
  }
}
