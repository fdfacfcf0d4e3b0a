// Replacement for the socialbase downloader's shared parts (outside code): the app context, the
// settings supplier, the pool the transfers run on, and the id a task is known by.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.setting.IDownloadSettings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadComponentManager {
    private static volatile Context appContext;
    private static volatile IDownloadSettings downloadSetting;
    private static final ThreadPoolExecutor EXECUTOR =
            new ThreadPoolExecutor(5, 5, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public static void setAppContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setDownloadSetting(IDownloadSettings settings) {
        downloadSetting = settings;
    }

    public static IDownloadSettings getDownloadSetting() {
        return downloadSetting;
    }

    /** This replacement runs no service, so there is none to reboot. */
    public static void setNotAutoRebootService(boolean value) {
    }

    /** Transfers run here; its core size bounds how many run at once. */
    public static ExecutorService getMixDefaultThreadExecutor() {
        return EXECUTOR;
    }

    /** A task is known by its key (the URL when it has none) and the folder it is saved to. */
    public static int getDownloadId(String taskKey, String url, String savePath) {
        String key = TextUtils.isEmpty(taskKey) ? url : taskKey;
        return (key + "#" + savePath).hashCode();
    }
}
