package com.bytedance.frameworks.baselib.cls.data;

import java.nio.ByteBuffer;

/**
 * Told how a persistent buffer's flush to a file went; on failure it gets the buffer's contents.
 */
public interface IFlushFileObserver {
    void onFlushFailed(ByteBuffer byteBuffer);

    void onFlushSucceed(ClsPersistentBuffer.FlushReason flushReason);
}
