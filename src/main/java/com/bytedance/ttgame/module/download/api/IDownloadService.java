package com.bytedance.ttgame.module.download.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Downloads files. The url-keyed calls act on the task that a config with only that url maps to.
 */
public interface IDownloadService extends IModuleApi {
    int startDownload(DownloadConfig config, IDownloadListener listener);

    int pauseDownload(String key);

    int resumeDownload(String key);

    int deleteDownload(String key);

    DownloadData queryDownloadInfo(String key);

    /** Clamped to 1..20. */
    boolean setDownlodingTaskCountMax(int max);

    int getDownlodingTaskCountMax();

    void setThrottleNetSpeed(String key, long speed);

    IDownloadTask obtainDownloadTask(DownloadConfig config);

    IDownloadMultiTask obtainDownloadMultiTask(DownloadMultiConfig config);
}
