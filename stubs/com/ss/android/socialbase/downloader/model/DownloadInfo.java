// Replacement for the socialbase downloader's task record (outside code). Status codes: 1 waiting,
// 2 started, 4 transferring, -1 failed, -2 paused, -3 succeeded, -4 canceled.
package com.ss.android.socialbase.downloader.model;

import com.ss.android.socialbase.downloader.exception.BaseException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadInfo {
    private final int id;
    private final DownloadTask task;
    private volatile int status = 1;
    private volatile long curBytes;
    private volatile long totalBytes;
    private volatile String connectionUrl;
    private volatile BaseException failedException;
    private volatile boolean onlyWifi;
    private volatile long throttleNetSpeed;
    private volatile long allConnectTime;
    private volatile long downloadTime;

    public DownloadInfo(int id, DownloadTask task) {
        this.id = id;
        this.task = task;
        this.onlyWifi = task.onlyWifi;
        this.throttleNetSpeed = task.throttleNetSpeed;
        this.connectionUrl = task.url;
    }

    public DownloadTask getTask() {
        return task;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getRealStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isDownloadingStatus() {
        return status > 0;
    }

    public String getUrl() {
        return task.url;
    }

    /** The main URL first, then the backups. */
    public List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        urls.add(task.url);
        if (task.backUpUrls != null) {
            urls.addAll(task.backUpUrls);
        }
        return urls;
    }

    public String getConnectionUrl() {
        return connectionUrl;
    }

    public void setConnectionUrl(String connectionUrl) {
        this.connectionUrl = connectionUrl;
    }

    public String getSavePath() {
        return task.savePath;
    }

    public String getName() {
        return task.name;
    }

    public File getFile() {
        return new File(task.savePath, task.name);
    }

    public long getCurBytes() {
        return curBytes;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public BaseException getFailedException() {
        return failedException;
    }

    public void setFailedException(BaseException failedException) {
        this.failedException = failedException;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public long getThrottleNetSpeed() {
        return throttleNetSpeed;
    }

    public void setThrottleNetSpeed(long throttleNetSpeed) {
        this.throttleNetSpeed = throttleNetSpeed;
    }

    public long getAllConnectTime() {
        return allConnectTime;
    }

    public void addConnectTime(long millis) {
        allConnectTime += millis;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void addDownloadTime(long millis) {
        downloadTime += millis;
    }

    /** MB per second over the time spent transferring. */
    public double getDownloadSpeed() {
        return downloadTime == 0 ? 0 : curBytes * 1000.0 / downloadTime / (1024 * 1024);
    }
}
