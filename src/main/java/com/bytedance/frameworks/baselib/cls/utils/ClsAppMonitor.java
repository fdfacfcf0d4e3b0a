/*
 * Turns the app's foreground and background transitions into callbacks for registered observers.
 * init passes the context to registerForeBackgroundCallback, which makes this object the listener
 * of a LifeCycleMonitor and registers that monitor as the Application's activity lifecycle
 * callbacks. LifeCycleMonitor then calls onEnterToForeground or onEnterToBackground. Each
 * transition first records state in DiskStorageHelper and then calls every IAppMonitorObserver
 * added through registerAppMonitorObserver. The one shared instance comes from inst().
 */
package com.bytedance.frameworks.baselib.cls.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.bytedance.frameworks.baselib.cls.data.ClsDataProcessor;
import com.bytedance.frameworks.baselib.cls.data.DiskStorageHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>
 * 监听App和界面的换进换出，当整个app进入后台，或之后重新到前台时，调用观察者回调
 */
public class ClsAppMonitor implements LifeCycleMonitor.AppStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = ClsAppMonitor.class.getSimpleName();
    /**
     * CopyOnWriteArrayList lets observers be added while a dispatch loop is iterating. Each loop
     * walks a snapshot, so an observer added during a dispatch is first called on the next
     * transition.
     */
    private final CopyOnWriteArrayList<IAppMonitorObserver> mClsAppMonitorObservers = new CopyOnWriteArrayList<>();
    // 判定App进入前后台
    private final LifeCycleMonitor mLifeCycleMonitor = new LifeCycleMonitor();
    /**
     * volatile so that the double-checked creation in inst() publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ClsAppMonitor sClsAppMonitor;

    /**
     * Receiver for connectivity broadcasts; registerNetworkStateChanged attaches it.
     */
    private final BroadcastReceiver mNetworkStateReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false,
                    "0a16a984d1ffaa07706bc871485602fc") != null) {
                return;
            }
            // Registering for CONNECTIVITY_ACTION at once delivers the last sticky broadcast. This
            // check drops that replay, so only later changes get past it.
            if (isInitialStickyBroadcast()) {
                return;
            }
            String action = intent.getAction();
        }
    };

    /**
     * Private, so instances come only from inst().
     */
    private ClsAppMonitor() {
    }

    public static ClsAppMonitor inst() {
        // A non-null PatchProxy result ends the method early, and its value is returned in place
        // of the normal result. The other methods here follow the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "2a7991ae3e7bd0d5ace2334eac240117");
        if (result != null) {
            return (ClsAppMonitor) result.result;
        }
        // Double-checked locking: the outer check avoids locking once the instance exists. The
        // inner check stops two threads that both saw null from each creating an instance.
        if (sClsAppMonitor == null) {
            synchronized (ClsDataProcessor.class) {
                if (sClsAppMonitor == null) {
                    sClsAppMonitor = new ClsAppMonitor();
                }
            }
        }
        return sClsAppMonitor;
    }

    @Override
    public void onEnterToForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "77da96c43afc07509a6af9024b0bde43")
                != null) {
            return;
        }
        Logger.d(TAG, "onResume " + Thread.currentThread().getName());
        // The timestamp and the cleared background flag are stored before observers run, so an
        // observer that reads DiskStorageHelper in onResume can see the new values.
        DiskStorageHelper.setResumeTimeStamp(System.currentTimeMillis());
        DiskStorageHelper.setsIsBackGround(false);
        for (IAppMonitorObserver observer : mClsAppMonitorObservers) {
            observer.onResume();
        }
    }

    @Override
    public void onEnterToBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a2290644c0e54a6dcaaed5f20ca6cee6")
                != null) {
            return;
        }
        Logger.d(TAG, "onSuspend");
        // Only the flag changes on suspend; the last resume timestamp is kept.
        DiskStorageHelper.setsIsBackGround(true);
        for (IAppMonitorObserver observer : mClsAppMonitorObservers) {
            observer.onSuspend();
        }
    }

    /**
     * 注册监听器
     *
     * @param observer 监听器
     */
    public void registerAppMonitorObserver(IAppMonitorObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false,
                "14ee110723b4d7d7132c702614dcaae3") != null) {
            return;
        }
        // A null observer is dropped, so the dispatch loops never call through null. Duplicates
        // are not checked: adding the same observer twice makes it notified twice per transition.
        if (observer != null) {
            mClsAppMonitorObservers.add(observer);
        }
    }

    /**
     * 初始化
     *
     * @param context 应用的Context
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "ddd6a3569b4e8fd35fbd19edbf577bb9") != null) {
            return;
        }
        registerForeBackgroundCallback(context);
    }

    /**
     * <p>注册监听网络变化的广播接收器</p>
     *
     * @param context 应用的Context
     */
    private void registerNetworkStateChanged(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "3721d54d2c99510489e70fad422303aa") != null) {
            return;
        }
        // A null context skips registration without error.
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(mNetworkStateReceiver, filter);
        }
    }

    /**
     * <p>注册观察lifecycle的监听，仅当context为Application时生效</p>
     * <p>当app进入前台或后台时，回调对应的处理方法</p>
     *
     * @param context 应用的Context
     */
    private void registerForeBackgroundCallback(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "7acaba524c4a70034d51d2efb169c141") != null) {
            return;
        }
        // Activity lifecycle callbacks are registered on an Application, so any other Context
        // type, such as an Activity, is ignored and no transitions will ever be reported.
        if (context instanceof Application) {
            Application application = (Application) context;
            if (application != null) {
                // The listener is set before the callbacks are registered, so the first lifecycle
                // event already has a target.
                mLifeCycleMonitor.setAppStateChangedListener(this);
                application.registerActivityLifecycleCallbacks(mLifeCycleMonitor);
            }
        }
    }
}
