package com.bytedance.ttgame.module.thanos.api;

/**
 * Callback of IThanosService; the upgrade service that calls it is in no file of this build.
 */
public interface IDownloadAndInstallCallback {
}
