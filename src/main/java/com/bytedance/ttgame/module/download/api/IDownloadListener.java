package com.bytedance.ttgame.module.download.api;

/**
 * Events of one download task. The same status object is handed to every call.
 */
public interface IDownloadListener {
    void onStart(DownloadStatusInfo info);

    void onProgress(DownloadStatusInfo info);

    void onPause(DownloadStatusInfo info);

    void onDelete(DownloadStatusInfo info);

    void onSuccess(DownloadStatusInfo info);

    void onFailed(DownloadStatusInfo info);
}
