package com.bytedance.ttgame.module.download.api;

/**
 * A group of files downloaded together, obtained from IDownloadService.obtainDownloadMultiTask.
 */
public interface IDownloadMultiTask {
    String getId();

    void start();

    void pause();

    void delete(boolean deleteFile);

    DownloadMultiStatusInfo queryDownloadInfo();

    void setThrottleNetSpeed(long netSpeed);

    void setOnlyWifi(boolean onlyWifi);

    /** Events of each file in the group. */
    void subscribe(IDownloadListener listener);

    void unSubscribe();

    /** Events of the group as a whole. */
    void subscribeMulti(IDownloadMultiListener listener);

    void unSubscribeMulti();
}
