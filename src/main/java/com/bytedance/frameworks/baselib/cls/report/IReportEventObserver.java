package com.bytedance.frameworks.baselib.cls.report;

import com.bytedance.frameworks.baselib.cls.data.ClsPersistentBuffer;

/**
 * The reporter's view of the data it reports: the report timer, files moved to retry and the kind
 * of buffer the logs are kept in.
 */
public interface IReportEventObserver {
    void onReportTimeout();

    void onFlushMoveToRetryDir();

    ClsPersistentBuffer.ByteBufferType getByteBufferType();
}
