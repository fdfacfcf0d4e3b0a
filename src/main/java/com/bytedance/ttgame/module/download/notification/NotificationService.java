/*
 * Handles a notification click delivered as a start intent, then stops itself. onCreate sets the
 * downloader's app context and resolves the registered download service, unwrapping the monitoring
 * wrapper to reach the concrete DownloadService. onStartCommand passes each intent to
 * handleNotificationClick. Depending on the action and status extras, that method either restarts
 * a multi-task download or launches the app and forwards the click to NotificationSupport.
 */
package com.bytedance.ttgame.module.download.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.download.DownloadService;
import com.bytedance.ttgame.module.download.Proxy__DownloadService;
import com.bytedance.ttgame.module.download.api.IDownloadMultiTask;
import com.bytedance.ttgame.module.download.api.IDownloadService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import gsdk.impl.download.DEFAULT.NotificationSupport;

public class NotificationService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DownloadService downloadService;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1f6cb8267ef50fff148aa959ab920bc4") != null) {
            return;
        }
        super.onCreate();
        DownloadComponentManager.setAppContext(this);
        // The registry holds the Proxy__DownloadService wrapper; the DownloadService is behind it.
        // A null result is tolerated later.
        IDownloadService service = ModuleManager.INSTANCE.getService(IDownloadService.class);
        // getDownloadMultiTask is called on the concrete class below, which is why the wrapper is
        // unwrapped; a registered service that is not the wrapper is cast directly.
        downloadService = (DownloadService) (service instanceof Proxy__DownloadService ? ((Proxy__DownloadService) service).getProxy() : service);
    }

    @Override
    public int onStartCommand(Intent intent,int flags,int startId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent,new Integer(flags),new Integer(startId)}, this, changeQuickRedirect, false, "fd22f4feb728d4d14fb40cba803fe22d");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        super.onStartCommand(intent,flags,startId);
        handleNotificationClick(intent);
        // Each start handles exactly one intent and then stops; START_NOT_STICKY asks the system
        // not to recreate the service after it is killed.
        this.stopSelf();
        return START_NOT_STICKY;
    }

    private void handleNotificationClick(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "2f82bd89c106bb2b85bb07af570c0359") != null) {
            return;
        }
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        if(TextUtils.isEmpty(action)) {
            return;
        }
        // Missing extras read as 0, so a status-less click matches no status check, though a
        // content click still launches the app.
        int taskId = intent.getIntExtra("extra_notification_click_task_id",0);
        int status = intent.getIntExtra("extra_notification_click_status",0);
        if("com.bytedance.ttgame.module.download.CLICK_BTN".equals(action)) {
            // Only status 4 restarts the task; a missing service or an id with no task does
            // nothing.
            if(status == 4) {
                IDownloadMultiTask task = downloadService != null ? downloadService.getDownloadMultiTask(taskId) : null;
                if(task != null) {
                    task.start();
                }
            }
        } else if("com.bytedance.ttgame.module.download.CLICK_CONTENT".equals(action)) {
            // Any Throwable from finding or starting the app's launch activity is swallowed, so
            // the status check below still runs.
            try {
                startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
            } catch (Throwable ignore) {
            }
            // Only statuses 2 and 3 are forwarded, with this service as the context.
            if(status == 2 || status == 3) {
                NotificationSupport.getInstance().onNotificationContentClick(this,taskId);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
