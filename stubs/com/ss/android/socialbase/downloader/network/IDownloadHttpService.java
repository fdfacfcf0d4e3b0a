// Replacement for the socialbase downloader's HTTP service (outside code): the downloader opens
// every transfer through the service it is given.
package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.IOException;
import java.util.List;

public interface IDownloadHttpService {
    IDownloadHttpConnection downloadWithConnection(int downloadId, String url, List<HttpHeader> headers) throws IOException;
}
