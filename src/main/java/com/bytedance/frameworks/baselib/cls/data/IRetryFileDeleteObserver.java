package com.bytedance.frameworks.baselib.cls.data;

/**
 * Told when the cleaner deletes a retry file; answers the retry count recorded for it.
 */
public interface IRetryFileDeleteObserver {
    int onRetryFileDeleted(String retryFileName);
}
