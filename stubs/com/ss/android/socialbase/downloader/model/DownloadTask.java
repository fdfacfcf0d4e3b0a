// Replacement for the socialbase downloader's task builder (outside code): download() hands the
// task to the downloader and returns its id.
package com.ss.android.socialbase.downloader.model;

import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;

import org.json.JSONObject;

import java.util.List;

public class DownloadTask {
    private final Downloader downloader;
    public String url;
    public String taskKey;
    public List<String> backUpUrls;
    public String name;
    public String savePath;
    public String md5;
    public int minProgressTimeMsInterval;
    public int retryCount;
    public AbsDownloadListener listener;
    public String monitorScene;
    public boolean needSDKMonitor;
    public long expectFileLength;
    public boolean onlyWifi;
    public long throttleNetSpeed;
    public JSONObject downloadSetting;
    public long startOffset;
    public long endOffset = -1;

    public DownloadTask(Downloader downloader) {
        this.downloader = downloader;
    }

    public DownloadTask url(String url) { this.url = url; return this; }

    public DownloadTask taskKey(String taskKey) { this.taskKey = taskKey; return this; }

    public DownloadTask backUpUrls(List<String> backUpUrls) { this.backUpUrls = backUpUrls; return this; }

    public DownloadTask name(String name) { this.name = name; return this; }

    public DownloadTask savePath(String savePath) { this.savePath = savePath; return this; }

    public DownloadTask md5(String md5) { this.md5 = md5; return this; }

    public DownloadTask minProgressTimeMsInterval(int interval) { this.minProgressTimeMsInterval = interval; return this; }

    public DownloadTask retryCount(int retryCount) { this.retryCount = retryCount; return this; }

    public DownloadTask mainThreadListener(AbsDownloadListener listener) { this.listener = listener; return this; }

    public DownloadTask monitorScene(String scene) { this.monitorScene = scene; return this; }

    public DownloadTask needSDKMonitor(boolean need) { this.needSDKMonitor = need; return this; }

    public DownloadTask expectFileLength(long length) { this.expectFileLength = length; return this; }

    public DownloadTask onlyWifi(boolean onlyWifi) { this.onlyWifi = onlyWifi; return this; }

    public DownloadTask throttleNetSpeed(long speed) { this.throttleNetSpeed = speed; return this; }

    public DownloadTask downloadSetting(JSONObject setting) { this.downloadSetting = setting; return this; }

    public DownloadTask startOffset(long offset) { this.startOffset = offset; return this; }

    public DownloadTask endOffset(long offset) { this.endOffset = offset; return this; }

    public int download() {
        return downloader.download(this);
    }
}
