/*
 * Plain mutable holder with public fields and no methods; whoever runs a report request fills it
 * in step by step, and each field keeps its initial value until written.
 */
package com.bytedance.frameworks.baselib.cls.report;

import com.bytedance.frameworks.baselib.cls.data.ClsPersistentBuffer;

import org.json.JSONArray;

/**
 * What one report request did, collected for the internal "cls_report" log. Time stamps stay -1
 * until set.
 */
public class ClsReportMetrics {
    /**
     * The three enum fields start at UNKNOWN rather than null, so reading them before they are set
     * yields a value instead of null.
     */
    public ClsLogReporter.LogSource mLogSource = ClsLogReporter.LogSource.UNKNOWN;
    public ClsLogReporter.ReportReason mReportReason = ClsLogReporter.ReportReason.UNKNOWN;
    public ClsPersistentBuffer.ByteBufferType mByteBufferType = ClsPersistentBuffer.ByteBufferType.UNKNOWN;
    /**
     * Null until a caller assigns an array.
     */
    public JSONArray mReportItemArray;
    public String mServiceName;
    public boolean mIsRetry;
    public int mReportLogCount;
    public int mReportSourceCount;
    public int mReportSize;
    public long mDeserializeStart = -1;
    public long mDeserializeEnd = -1;
    public long mPbBuilderEnd = -1;
    public long mRequestStart = -1;
    public long mRequestEnd = -1;
    public long mCollectLogStart = -1;
}
