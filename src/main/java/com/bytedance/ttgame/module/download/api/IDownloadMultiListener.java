package com.bytedance.ttgame.module.download.api;

/**
 * Events of a multi task, for the group as a whole.
 */
public interface IDownloadMultiListener {
    void onMultiStart(DownloadMultiStatusInfo info);

    void onMultiProgress(DownloadMultiStatusInfo info);

    void onMultiPause(DownloadMultiStatusInfo info);

    void onMultiDelete(DownloadMultiStatusInfo info);

    void onMultiSuccess(DownloadMultiStatusInfo info);

    void onMultiFailed(DownloadMultiStatusInfo info);
}
