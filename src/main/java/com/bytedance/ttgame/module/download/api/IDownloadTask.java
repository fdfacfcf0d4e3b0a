package com.bytedance.ttgame.module.download.api;

/**
 * One file to download, obtained from IDownloadService.obtainDownloadTask.
 */
public interface IDownloadTask {
    String getId();

    void start();

    void pause();

    void delete(boolean deleteFile);

    /** Null until the task has been started once. */
    DownloadStatusInfo queryDownloadInfo();

    void setThrottleNetSpeed(long netSpeed);

    void setOnlyWifi(boolean onlyWifi);

    void subscribe(IDownloadListener listener);

    void unSubscribe();
}
