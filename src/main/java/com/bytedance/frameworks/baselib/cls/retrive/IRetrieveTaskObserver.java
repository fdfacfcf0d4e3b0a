package com.bytedance.frameworks.baselib.cls.retrive;

/**
 * Told of each retrieve task to run: the time range of the logs wanted, the task id and how the
 * task arrived.
 */
public interface IRetrieveTaskObserver {
    void onReceivedRetrieveTask(long retrieveStartTime, long retrieveEndTime, long taskId, RetrieveTaskMode mode);
}
