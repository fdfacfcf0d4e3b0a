/*
 * Immutable holder for one API call's URI, network error code, HTTP status code and duration.
 * Cls.reportTTNetApiLog passes it along with the log data into the report wrapper.
 */
package com.bytedance.frameworks.baselib.cls;

import com.meituan.robust.ChangeQuickRedirect;

import java.net.URI;

/**
 * 上报ttnet api信息
 */

public class ApiFilter {
  public static ChangeQuickRedirect changeQuickRedirect;

/**
 * Cls.reportTTNetApiLog accepts only this exact log key and drops calls with any other key.
 */
public static final String API_LOG_TYPE = "ttnet_api";

private final URI mUrl;
private final int mNetError;
private final int mHttpCode;
private final int mDuration;

public ApiFilter(URI url, int netError, int httpCode, int duration) {
    this.mUrl = url;
    this.mNetError = netError;
    this.mHttpCode = httpCode;
    this.mDuration = duration;
}

public URI getUrl() {
    return mUrl;
}

public int getNetError() {
    return mNetError;
}

public int getHttpCode() {
    return mHttpCode;
}

public int getDuration() {
    return mDuration;
}
}
