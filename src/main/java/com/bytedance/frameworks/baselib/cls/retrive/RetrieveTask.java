/*
 * Holds one parsed retrieve task while it waits for an in-flight task to finish; the constructor
 * sets every field.
 */
package com.bytedance.frameworks.baselib.cls.retrive;

public class RetrieveTask {
    /**
     * mCreateTime is in milliseconds; mTimeout, mStartTime and mEndTime are in seconds and are
     * scaled by 1000 when used.
     */
    long mTaskId = -1;
    long mCreateTime = -1;
    int mTimeout = -1;
    long mStartTime = -1;
    long mEndTime = -1;
    RetrieveTaskMode mRetrieveTaskMode = RetrieveTaskMode.NONE;

    RetrieveTask(long taskId, long createTime, int timeout, long startTime, long endTime, RetrieveTaskMode retrieveTaskMode) {
        mTaskId = taskId;
        mCreateTime = createTime;
        mTimeout = timeout;
        mStartTime = startTime;
        mEndTime = endTime;
        mRetrieveTaskMode = retrieveTaskMode;
    }
}
