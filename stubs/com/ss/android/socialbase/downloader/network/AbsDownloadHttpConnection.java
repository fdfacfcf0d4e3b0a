// Replacement for the socialbase downloader's connection base class (outside code).
package com.ss.android.socialbase.downloader.network;

public abstract class AbsDownloadHttpConnection implements IDownloadHttpConnection {
    @Override
    public void setThrottleNetSpeedWhenRunning(long maxBytesPerSecond) {
    }
}
