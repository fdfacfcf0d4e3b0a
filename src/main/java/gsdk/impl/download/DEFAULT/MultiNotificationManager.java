/*
 * Posts one notification per multi task under its taskId, rebuilding it in full from the status
 * info on every callback except delete, which cancels it. Statuses follow the download module's
 * mapping: 1 downloading, 2 success, 3 failed, 4 paused. On Android O and later the constructor
 * creates the channel that every builder refers to. Both the content click and the resume button
 * send the task id and current status to NotificationService.
 */
package gsdk.impl.download.DEFAULT;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bytedance.ttgame.module.download.api.DownloadMultiStatusInfo;
import com.bytedance.ttgame.module.download.notification.NotificationService;
import com.elderex.h1game.R;

/**
 * The notification of one multi task, under the multi task's id. A click on it opens the app; its
 * button, shown while paused, resumes the task. Both go to NotificationService.
 */
public class MultiNotificationManager {
    public static final String ACTION_CLICK_BTN = "com.bytedance.ttgame.module.download.CLICK_BTN";
    public static final String ACTION_CLICK_CONTENT = "com.bytedance.ttgame.module.download.CLICK_CONTENT";
    public static final String EXTRA_TASK_ID = "extra_notification_click_task_id";
    public static final String EXTRA_STATUS = "extra_notification_click_status";
    private static final String CHANNEL_ID = "gsdk_download";

    private final Context context;
    private final int taskId;

    public MultiNotificationManager(Context context, int taskId) {
        this.context = context.getApplicationContext();
        this.taskId = taskId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Every manager creates the same channel id; the platform keeps a single channel per
            // id.
            NotificationSupport.manager(this.context).createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.download_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void onMultiStart(DownloadMultiStatusInfo info) {
        show(info);
    }

    public void onMultiProgress(DownloadMultiStatusInfo info) {
        show(info);
    }

    public void onMultiPause(DownloadMultiStatusInfo info) {
        show(info);
    }

    public void onMultiSuccess(DownloadMultiStatusInfo info) {
        show(info);
    }

    public void onMultiFailed(DownloadMultiStatusInfo info) {
        show(info);
    }

    public void onMultiDelete(DownloadMultiStatusInfo info) {
        NotificationSupport.manager(context).cancel(taskId);
    }

    private void show(DownloadMultiStatusInfo info) {
        int status = info.getStatus();
        // Any status other than 2, 3 or 4, including 0 and 5, shows the downloading text. The text
        // is formatted with the downloaded and total file counts.
        int text = status == 2 ? R.string.download_notification_success
                : status == 3 ? R.string.download_notification_failed
                : status == 4 ? R.string.download_notification_paused : R.string.download_notification_downloading;
        // Only while downloading does it get the animated icon and stay ongoing. setOnlyAlertOnce
        // keeps the frequent progress updates from alerting again.
        Notification.Builder builder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context))
                .setSmallIcon(status == 1 ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                .setContentTitle(info.getNotificationName())
                .setContentText(context.getString(text, info.getDownloadedFilesCount(), info.getTotalFilesCount()))
                .setOnlyAlertOnce(true)
                .setOngoing(status == 1)
                .setContentIntent(intent(ACTION_CLICK_CONTENT, status));
        if (status == 1) {
            // Progress is a 0 to 1 fraction scaled to percent and truncated, so 0.375 becomes 37.
            builder.setProgress(100, (int) (info.getProgress() * 100), false);
        } else if (status == 4) {
            // The resume button is added only while paused, with no icon.
            builder.addAction(new Notification.Action.Builder(null,
                    context.getString(R.string.download_notification_resume), intent(ACTION_CLICK_BTN, status)).build());
        }
        // Posting under the same taskId replaces the task's previous notification.
        NotificationSupport.manager(context).notify(taskId, builder.build());
    }

    private PendingIntent intent(String action, int status) {
        Intent intent = new Intent(context, NotificationService.class).setAction(action)
                .putExtra(EXTRA_TASK_ID, taskId).putExtra(EXTRA_STATUS, status);
        // The request code is taskId, so each task gets its own PendingIntent. The content and
        // button intents differ by action, so they stay separate. FLAG_UPDATE_CURRENT refreshes
        // the status extra on each rebuild.
        return PendingIntent.getService(context, taskId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
