/*
 * Parses persisted log buffers, from a file or from memory, into a list of raw log item byte
 * arrays plus the counts stored in their header. The layout read here is a short magic number that
 * must match the data type, then two longs (start and end time) for RETRIEVE data only, then an
 * int item count and an int byte total, then each item as a 4-byte length followed by that many
 * bytes. deserializeFile reads the whole file and deserializeMemory passes its buffer, both into
 * the shared deserializeInternal. The header-only readers load just the header bytes to get the
 * time range, byte total or count without parsing items.
 */
package com.bytedance.frameworks.baselib.cls.report;

import com.bytedance.frameworks.baselib.cls.data.ClsDataType;
import com.bytedance.frameworks.baselib.cls.data.ClsPersistentBuffer;
import com.bytedance.frameworks.baselib.cls.retrive.ClsRetrievePersistentBuffer;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ClsReportItem {
    /**
     * Every static method first asks the Robust PatchProxy; when it returns a result, that result
     * is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = ClsReportItem.class.getSimpleName();

    private final int mTotalCount;
    private final int mTotalBytes;
    private final List<byte[]> mLogItemList;
    /**
     * Null when the item was built from memory by deserializeMemory.
     */
    private final File mSourceFile;

    private ClsReportItem(int totalCount, int totalBytes, List<byte[]> logItemList, File sourceFile) {
        mTotalCount = totalCount;
        mTotalBytes = totalBytes;
        mLogItemList = logItemList;
        mSourceFile = sourceFile;
    }

    public int getTotalBytes() {
        return mTotalBytes;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public List<byte[]> getLogItemList() {
        return mLogItemList;
    }

    public File getSourceFile() {
        return mSourceFile;
    }

    /**
     * Returns null for a null or missing file, and otherwise whatever deserializeInternal returns
     * for the file's full contents; the length is cast from long to int.
     */
    public static ClsReportItem deserializeFile(File file, ClsDataType dataType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file, dataType}, null, changeQuickRedirect, true, "cae5fcd8f494a14cd2ec6b87d7cc2f98");
        if (proxy != null) {
            return (ClsReportItem) proxy.result;
        }
        if (file != null && file.exists()) {
            return deserializeInternal(readBytesFromFile(file, (int) file.length()), file, dataType);
        }
        return null;
    }

    /**
     * Issues a single read of up to length bytes into a zeroed array and wraps it, so a shorter
     * file leaves zeros at the tail. Returns null on IOException, and the stream is closed in the
     * finally block whether or not the read succeeded.
     */
    private static ByteBuffer readBytesFromFile(File file, int length) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file, new Integer(length)}, null, changeQuickRedirect, true, "67814cc82cd1b2df089fc1d569d263a9");
        if (proxy != null) {
            return (ByteBuffer) proxy.result;
        }
        BufferedInputStream bufferedInputStream = null;
        byte[] bytes = new byte[length];
        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            bufferedInputStream.read(bytes, 0, length);
            return ByteBuffer.wrap(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static ClsReportItem deserializeMemory(ByteBuffer byteBuffer, ClsDataType dataType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{byteBuffer, dataType}, null, changeQuickRedirect, true, "ba684912f3f071619c336af0ac36622e");
        if (proxy != null) {
            return (ClsReportItem) proxy.result;
        }
        return deserializeInternal(byteBuffer, null, dataType);
    }

    /**
     * Reads relative to the buffer's position, so the buffer is consumed and cannot be parsed
     * twice without rewinding. Returns null on a null buffer, a wrong magic number, non-positive
     * header totals or any inconsistency in the items.
     */
    private static ClsReportItem deserializeInternal(ByteBuffer byteBuffer, File file, ClsDataType dataType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{byteBuffer, file, dataType}, null, changeQuickRedirect, true, "1873c00f048aab4a8706db5ba98825aa");
        if (proxy != null) {
            return (ClsReportItem) proxy.result;
        }
        if (byteBuffer == null) {
            return null;
        }
        if (byteBuffer.getShort() != ClsPersistentBuffer.magicNumber(dataType)) {
            return null;
        }
        // Retrieve data carries a start and end time in its header; skip them.
        if (dataType == ClsDataType.RETRIEVE) {
            byteBuffer.getLong();
            byteBuffer.getLong();
        }
        int totalCount = byteBuffer.getInt();
        int totalBytes = byteBuffer.getInt();
        if (totalCount > 0 && totalBytes > 0) {
            ArrayList<byte[]> logItemList = new ArrayList<>();
            int itemBytes = 0;
            // Each item must have its 4-byte length available, be non-negative, fit in the bytes
            // left, and keep the running payload sum within totalBytes; any failure discards the
            // whole item.
            for (int index = 0; index < totalCount; index++) {
                if (byteBuffer.remaining() < 4) {
                    Logger.e(TAG, "parse bytebuffer failed");
                    return null;
                }
                int itemSize = byteBuffer.getInt();
                itemBytes += itemSize;
                if (itemSize < 0 || itemBytes > totalBytes || itemSize > byteBuffer.remaining()) {
                    Logger.e(TAG, "parse bytebuffer failed");
                    return null;
                }
                byte[] item = new byte[itemSize];
                byteBuffer.get(item);
                logItemList.add(item);
            }
            // Each item is prefixed by a 4-byte length.
            if (itemBytes + (totalCount * 4) != totalBytes) {
                Logger.e(TAG, "parse bytebuffer failed, unequal size");
                return null;
            }
            return new ClsReportItem(totalCount, totalBytes, logItemList, file);
        }
        // Also reached when only one of the two totals is zero or negative.
        Logger.d(TAG, "totalBytes is 0, maybe a empty file");
        return null;
    }

    /**
     * Reads only the retrieve header and returns null if the file can't be read or the magic
     * number doesn't match. It also returns null if either time is zero or the start is after the
     * end.
     */
    public static RetrieveScopeTime deserializeStartEndTime(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, "02b19477a8b773b5b8280dd5a65eafc7");
        if (proxy != null) {
            return (RetrieveScopeTime) proxy.result;
        }
        ByteBuffer byteBufferFromFile = readBytesFromFile(file, ClsRetrievePersistentBuffer.getRetrieveHeaderSize());
        if (byteBufferFromFile == null || byteBufferFromFile.getShort() != ClsRetrievePersistentBuffer.getRetrieveMagicNumber()) {
            return null;
        }
        long startTime = byteBufferFromFile.getLong();
        long endTime = byteBufferFromFile.getLong();
        if (startTime == 0 || endTime == 0 || startTime > endTime) {
            return null;
        }
        return new RetrieveScopeTime(startTime, endTime);
    }

    /**
     * Uses an absolute getInt at the offset given by ClsPersistentBuffer, so it does not depend on
     * the position left by the magic check. Returns -1 on a read failure or a magic mismatch.
     */
    public static int deserializeTotalBytes(File file, ClsDataType dataType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file, dataType}, null, changeQuickRedirect, true, "d923caa1a585d93e885b8120d3da410f");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        ByteBuffer byteBufferFromFile = readBytesFromFile(file, ClsPersistentBuffer.getHeaderSize(dataType));
        if (byteBufferFromFile == null || byteBufferFromFile.getShort() != ClsPersistentBuffer.magicNumber(dataType)) {
            return -1;
        }
        return byteBufferFromFile.getInt(ClsPersistentBuffer.getTotalBytesBeginIndex(dataType));
    }

    /**
     * Same as deserializeTotalBytes but reads the count offset; -1 signals failure, so callers
     * cannot tell it apart from a stored -1.
     */
    public static int deserializeTotalCount(File file, ClsDataType dataType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file, dataType}, null, changeQuickRedirect, true, "4322ccf64683d8d53651a661af66d229");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        ByteBuffer byteBufferFromFile = readBytesFromFile(file, ClsPersistentBuffer.getHeaderSize(dataType));
        if (byteBufferFromFile == null || byteBufferFromFile.getShort() != ClsPersistentBuffer.magicNumber(dataType)) {
            return -1;
        }
        return byteBufferFromFile.getInt(ClsPersistentBuffer.getTotalCountBeginIndex(dataType));
    }

    /**
     * Only built after the time checks pass, so it always holds non-zero times with the start not
     * after the end.
     */
    public static class RetrieveScopeTime {
        public long mEndTime;
        public long mStartTime;

        RetrieveScopeTime(long startTime, long endTime) {
            this.mStartTime = startTime;
            this.mEndTime = endTime;
        }
    }
}
