/*
 * Implements the header layout used for COMMON and REALTIME data. The 10-byte header holds a
 * 2-byte magic number at offset 0, a 4-byte record count at offset 2 and a 4-byte byte total at
 * offset 6, followed by the records. Data capacity is 256 KiB for COMMON and 64 KiB for REALTIME,
 * and each type has its own magic number. No times are stored, so the time setters and the
 * retrieve flush do nothing.
 */
package com.bytedance.frameworks.baselib.cls.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.Buffer;

public class ClsReportPersistentBuffer extends ClsPersistentBuffer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = ClsReportPersistentBuffer.class.getSimpleName();

    private static final int TOTAL_COUNT_BEGIN_INDEX = 2;
    private static final int TOTAL_BYTES_BEGIN_INDEX = 6;

    private static final int HEADER_SIZE = 10;
    private static final int MAX_COMMON_DATA_SIZE = 256 * 1024;
    private static final int MAX_REALTIME_DATA_SIZE = 64 * 1024;
    /**
     * Separate values per type make flush reset, instead of writing out, a buffer whose header
     * belongs to the other type or was never written.
     */
    private static final short COMMON_MAGIC_NUMBER = (short) 0x824;
    private static final short REALTIME_MAGIC_NUMBER = (short) 0x825;

    ClsReportPersistentBuffer(ClsDataType clsDataType, DiskStorageHelper diskStorageHelper,
                              IFlushFileObserver flushFileObserver) {

        super(clsDataType, diskStorageHelper, flushFileObserver, HEADER_SIZE,
                clsDataType == ClsDataType.COMMON ? MAX_COMMON_DATA_SIZE : MAX_REALTIME_DATA_SIZE,
                clsDataType == ClsDataType.COMMON ? COMMON_MAGIC_NUMBER : REALTIME_MAGIC_NUMBER);
    }

    @Override
    public synchronized boolean resetByteBuffer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c59d9388fe6997eb594530f7bcb69605");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        ((Buffer) mByteBuffer).clear();
        mByteBuffer.putShort(mMagicNumber);
        mByteBuffer.putInt(0);
        mByteBuffer.putInt(0);
        return mByteBuffer.position() == HEADER_SIZE;
    }

    @Override
    protected synchronized int getTotalCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3384a12e9bc1ffe816507a1dd759dc06");
        if (proxy != null) {
            return (int) proxy.result;
        }
        return mByteBuffer.getInt(TOTAL_COUNT_BEGIN_INDEX);
    }

    @Override
    protected synchronized void setTotalCount(int totalCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(totalCount)}, this, changeQuickRedirect, false, "9facdc1d0f1d7d8718809272319460b3") != null) {
            return;
        }
        mByteBuffer.putInt(TOTAL_COUNT_BEGIN_INDEX, totalCount);
    }

    @Override
    protected synchronized int getTotalBytes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3dd26994efb3cb8e8d66ce896f1369dd");
        if (proxy != null) {
            return (int) proxy.result;
        }
        return mByteBuffer.getInt(TOTAL_BYTES_BEGIN_INDEX);
    }

    @Override
    protected synchronized void setTotalBytes(int totalBytes) {
        if (PatchProxy.proxy(new Object[]{new Integer(totalBytes)}, this, changeQuickRedirect, false, "853e5fc0752143765f0cef957eb082ec") != null) {
            return;
        }
        mByteBuffer.putInt(TOTAL_BYTES_BEGIN_INDEX, totalBytes);
    }

    @Override
    protected long getStartTime() {
        return 0;
    }

    @Override
    protected void setStartTime(long startTime) {

    }

    @Override
    protected void setEndTime(long endTime) {

    }

    @Override
    public void flushRetrieveBuffer(long startTime, long endTime) {

    }

    /**
     * Static copies of the layout values, read by the static helpers of ClsPersistentBuffer when
     * no instance exists.
     */
    public static short getReportMagicNumber(ClsDataType clsDataType) {
        return clsDataType == ClsDataType.COMMON ? COMMON_MAGIC_NUMBER : REALTIME_MAGIC_NUMBER;
    }

    public static int getReportHeaderSize() {
        return HEADER_SIZE;
    }

    public static int getReportTotalBytesBeginIndex() {
        return TOTAL_BYTES_BEGIN_INDEX;
    }

    public static int getReportTotalCountBeginIndex() {
        return TOTAL_COUNT_BEGIN_INDEX;
    }
}
