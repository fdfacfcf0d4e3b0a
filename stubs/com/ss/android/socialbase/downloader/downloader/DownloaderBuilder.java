// Replacement for the socialbase downloader's set-up (outside code).
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.IDownloadMonitorListener;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.setting.IDownloadSettings;

public class DownloaderBuilder {
    final Context context;
    IDownloadMonitorListener monitor;
    IDownloadHttpService httpService;
    IDownloadSettings settings;

    public DownloaderBuilder(Context context) {
        this.context = context;
    }

    public DownloaderBuilder downloadMonitorListener(IDownloadMonitorListener monitor) { this.monitor = monitor; return this; }

    public DownloaderBuilder httpService(IDownloadHttpService httpService) { this.httpService = httpService; return this; }

    public DownloaderBuilder downloadSetting(IDownloadSettings settings) { this.settings = settings; return this; }
}
