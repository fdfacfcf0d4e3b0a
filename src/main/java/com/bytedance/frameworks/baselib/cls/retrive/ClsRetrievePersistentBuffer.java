/*
 * Retrieve-type persistent buffer whose 26-byte header holds a magic short, the start and end time
 * of the buffered logs, and the log count and byte total, with data capped at 64 KB. Header fields
 * are read and written by absolute index, so they do not move the buffer position.
 * flushRetrieveBuffer writes the buffer out only when its cached span overlaps a requested window.
 * It then resets the header, or reallocates the buffer if the reset fails. The static getters
 * expose the layout constants to other code.
 */
package com.bytedance.frameworks.baselib.cls.retrive;

import com.bytedance.frameworks.baselib.cls.data.ClsDataType;
import com.bytedance.frameworks.baselib.cls.data.ClsPersistentBuffer;
import com.bytedance.frameworks.baselib.cls.data.DiskStorageHelper;
import com.bytedance.frameworks.baselib.cls.data.IFlushFileObserver;

public class ClsRetrievePersistentBuffer extends ClsPersistentBuffer {

    /**
     * 2 + 8 + 8 + 4 + 4 = 26, matching the index constants below.
     */
    private final static int HEADER_SIZE = 26;
    /**
     * 64 * 1024 = 65536 bytes; the processor also divides its directory limit by this to get the
     * max file count.
     */
    private final static int MAX_RETRIEVE_DATA_SIZE = 64 * 1024;
    private final static short RETRIEVE_MAGIC_NUMBER = 2086;
    // short: 2 + long: 8(start time) + long: 8(end time) + int: 4(total count) + int: 4(total bytes)
    private final static int START_TIME_BEGIN_INDEX = 2;
    private final static int END_TIME_BEGIN_INDEX = 10;
    private final static int TOTAL_COUNT_BEGIN_INDEX = 18;
    private final static int TOTAL_BYTES_BEGIN_INDEX = 22;

    public ClsRetrievePersistentBuffer(
            ClsDataType dataType, DiskStorageHelper diskStorageHelper, IFlushFileObserver observer) {
        super(dataType, diskStorageHelper, observer, HEADER_SIZE, MAX_RETRIEVE_DATA_SIZE, RETRIEVE_MAGIC_NUMBER);
    }

    @Override
    protected synchronized boolean resetByteBuffer() {
        // clear() sets the position to 0 without erasing bytes, so every header field is rewritten
        // in order.
        mByteBuffer.clear();
        mByteBuffer.putShort(mMagicNumber);
        // store the start and end time of current ByteBuffer -- mmap, 0 means initial value
        mByteBuffer.putLong(0L);
        mByteBuffer.putLong(0L);
        // store the total number of log and log bytes in current ByteBuffer
        mByteBuffer.putInt(0);
        mByteBuffer.putInt(0);

        // The position check confirms that all 26 header bytes were written; on false the caller
        // reallocates.
        return mByteBuffer.position() == HEADER_SIZE;
    }

    @Override
    public void flushRetrieveBuffer(long retrieveStartTime, long retrieveEndTime) {
        long startTime = getStartTime();
        // The cached span runs from the header start time to now, not to the stored end time.
        long endTime = System.currentTimeMillis();
        // cache data is in [startTime, endTime]
        if (startTime > retrieveEndTime || endTime < retrieveStartTime) {
            // the cached data does not overlap [retrieveStartTime, retrieveEndTime]
            return;
        }

        try {
            // Flush errors are swallowed so the header reset below still runs.
            flush(FlushReason.RETRIEVE_TASK);
        } catch (Throwable e) {
            // DONT CARE
        }

        // Resetting starts a fresh span even if the flush threw; if the reset fails, the buffer is
        // reallocated with MMAP_RESET_FAIL.
        if (!resetByteBuffer()) {
            reallocateByteBuffer(DiskStorageHelper.DeleteFileReason.MMAP_RESET_FAIL);
        }
    }

    @Override
    protected void setStartTime(long startTime) {
        // Written only while count and bytes are both 0, so the first start time set after a reset
        // stays until the next reset.
        if (getTotalCount() == 0 && getTotalBytes() == 0) {
            mByteBuffer.putLong(START_TIME_BEGIN_INDEX, startTime);
        }
    }

    @Override
    protected long getStartTime() {
        return mByteBuffer.getLong(START_TIME_BEGIN_INDEX);
    }

    @Override
    protected void setEndTime(long endTime) {
        // Unlike the start time, the end time is overwritten on every call.
        mByteBuffer.putLong(END_TIME_BEGIN_INDEX, endTime);
    }

    @Override
    protected int getTotalCount() {
        return mByteBuffer.getInt(TOTAL_COUNT_BEGIN_INDEX);
    }

    @Override
    protected void setTotalCount(int totalCnt) {
        mByteBuffer.putInt(TOTAL_COUNT_BEGIN_INDEX, totalCnt);
    }

    @Override
    protected int getTotalBytes() {
        return mByteBuffer.getInt(TOTAL_BYTES_BEGIN_INDEX);
    }

    @Override
    protected void setTotalBytes(int totalBytes) {
        mByteBuffer.putInt(TOTAL_BYTES_BEGIN_INDEX, totalBytes);
    }

    public static int getMaxRetrieveDataSize() {
        return MAX_RETRIEVE_DATA_SIZE;
    }

    public static int getRetrieveHeaderSize() {
        return HEADER_SIZE;
    }

    public static short getRetrieveMagicNumber() {
        return RETRIEVE_MAGIC_NUMBER;
    }

    public static int getRetrieveTotalCountBeginIndex() {
        return TOTAL_COUNT_BEGIN_INDEX;
    }

    public static int getRetrieveTotalBytesBeginIndex() {
        return TOTAL_BYTES_BEGIN_INDEX;
    }
}
