package gsdk.impl.download.DEFAULT;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Whether download notifications can be shown, and what a click on a finished one does.
 */
public class NotificationSupport {
    private static final NotificationSupport INSTANCE = new NotificationSupport();

    public static NotificationSupport getInstance() {
        return INSTANCE;
    }

    public boolean isNotificationEnabled(Context context) {
        return context != null && manager(context).areNotificationsEnabled();
    }

    /** A click on a succeeded or failed download's notification dismisses it. */
    public void onNotificationContentClick(Context context, int taskId) {
        manager(context).cancel(taskId);
    }

    static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
