// Replacement for the socialbase downloader's HTTP connection (outside code).
package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

public interface IDownloadHttpConnection {
    InputStream getInputStream() throws IOException;

    String getResponseHeaderField(String name);

    int getResponseCode() throws IOException;

    void cancel();

    void end();

    void setThrottleNetSpeedWhenRunning(long maxBytesPerSecond);
}
