/*
 * Buffers serialized log records in a fixed-size byte buffer, preferably memory-mapped onto a
 * persistent file so that records not yet flushed outlive the process, with a heap buffer as
 * fallback. The buffer starts with a header whose magic number, record count and byte total are
 * read and written through the subclass accessors, followed by length-prefixed records appended by
 * push. When a record does not fit, flush writes the header and records to a uniquely named
 * temporary file in the flush directory, renames it to a log file, tells the observer the outcome
 * and resets the buffer. The constructor first flushes whatever an earlier run left in the mapped
 * file. In the main process it also schedules a delayed IO task that moves other processes'
 * persistent files, created before the init timestamp, into the flush directory.
 */
package com.bytedance.frameworks.baselib.cls.data;

import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.retrive.ClsRetrievePersistentBuffer;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTask;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTaskManager;
import com.bytedance.frameworks.baselib.cls.utils.ClsAsyncTaskType;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.frameworks.baselib.cls.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.UUID;

/**
 * Subclasses fix the header layout; resetByteBuffer must write a fresh header and report whether
 * the position then sits exactly at the header size, because push appends from the current
 * position.
 */
public abstract class ClsPersistentBuffer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = ClsPersistentBuffer.class.getSimpleName();

    private static final String FLUSH_FILE_SUFFIX = ".log";
    private static final String FLUSH_FILE_TMP_SUFFIX = ".tmp";
    /**
     * The magic number is a short at absolute offset 0 of the header, which getMagicNumber reads
     * without moving the position.
     */
    private static final int MAGIC_NUMBER_BEGIN_INDEX = 0;

    /**
     * Passed as the first argument of the ClsAsyncTask that sweeps other processes' persistent
     * files after construction.
     */
    private static final int DEFAULT_FLUSH_INACTIVE_MMAP_DELAY = 5;

    /**
     * mValue is embedded in flush file names through getFileAndProcessTag, so each flushed file
     * records the reason it was written.
     */
    public enum FlushReason {
        // 初始化
        MMAP_INIT(0),
        // 内存满
        MMAP_FULL(1),
        // 文件错误，重新分配
        MMAP_REALLOCATE(2),
        // 间隔调用
        REPORT_TIMER(3),
        // 档案查询
        RETRIEVE_TASK(4),
        // 不活跃
        INACTIVE_OTHER_PROCESS_MMAP(5),
        MOVE_TO_RETRY(6);

        public static ChangeQuickRedirect changeQuickRedirect;
        public final int mValue;

        FlushReason(int value) {
            mValue = value;
        }
    }

    /**
     * Records whether mByteBuffer is mapped onto the persistent file or lives only on the heap;
     * reallocateByteBuffer tries a new mapping only when the type is FILE.
     */
    public enum ByteBufferType {
        UNKNOWN(-1),
        MEMORY(0),
        FILE(1);

        public static ChangeQuickRedirect changeQuickRedirect;
        public final int mValue;

        ByteBufferType(int value) {
            mValue = value;
        }
    }

    protected final ClsDataType mClsDataType;
    protected final short mMagicNumber;
    protected final DiskStorageHelper mDiskStorageHelper;
    /**
     * The mapping and the heap fallback both use header size plus maximum data size, so the layout
     * is the same whichever backs the buffer.
     */
    protected final int mByteBufferSize;
    protected ByteBufferType mByteBufferType;
    protected ByteBuffer mByteBuffer;
    /**
     * Resolved once here and reused by every flush of this instance.
     */
    private final File mFlushDir;
    private final int mHeaderSize;
    private final int mMaxDataSize;
    private final IFlushFileObserver mFlushFileObserver;

    /* 继承类实现 */
    protected abstract boolean resetByteBuffer();

    protected abstract int getTotalBytes();

    protected abstract void setTotalBytes(int totalBytes);

    protected abstract int getTotalCount();

    protected abstract void setTotalCount(int totalCount);

    protected abstract long getStartTime();

    protected abstract void setStartTime(long startTime);

    protected abstract void setEndTime(long endTime);

    public abstract void flushRetrieveBuffer(long startTime, long endTime);

    protected ClsPersistentBuffer(ClsDataType clsDataType, DiskStorageHelper diskStorageHelper,
                                  IFlushFileObserver flushFileObserver, int headerSize,
                                  int maxDataSize, short magicNumber) {
        mClsDataType = clsDataType;
        mHeaderSize = headerSize;
        mMaxDataSize = maxDataSize;
        mMagicNumber = magicNumber;
        mFlushFileObserver = flushFileObserver;
        mDiskStorageHelper = diskStorageHelper;
        mFlushDir = mDiskStorageHelper.getFlushDir(Cls.getClsDepend().getContext());
        mByteBufferSize = mMaxDataSize + mHeaderSize;

        FileChannel persistentBufferFileChannel = null;
        FileLock fileLock = null;

        try {
            // Mapping in READ_WRITE mode extends a shorter file to mByteBufferSize, and the
            // channel is left open so the lock stays held while this process uses the file.
            persistentBufferFileChannel = new RandomAccessFile(mDiskStorageHelper.getPersistentFile(Cls.getClsDepend().getContext()), "rw").getChannel();
            // Another process's tryLock on this file returns null while the lock is held, which is
            // how flushInactiveProcessPersistentBuffer skips files still in use.
            fileLock = persistentBufferFileChannel.tryLock();
            mByteBuffer = persistentBufferFileChannel.map(FileChannel.MapMode.READ_WRITE, 0, mByteBufferSize);
            mByteBufferType = ByteBufferType.FILE;
            // The mapped file may still hold records from an earlier run; flush writes them out
            // only if the header carries the expected magic number and non-zero totals, otherwise
            // it just resets the buffer.
            flush(FlushReason.MMAP_INIT);
        } catch (Throwable t) {
            try {
                if (fileLock != null) {
                    fileLock.release();
                }
                closeFileChannel(persistentBufferFileChannel);
                mDiskStorageHelper.deletePersistentFile(DiskStorageHelper.DeleteFileReason.MMAP_INIT_FAIL, mClsDataType);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // With no mapping the buffer lives on the heap only, so its records are lost if the
        // process ends before a flush.
        if (mByteBuffer == null) {
            Logger.e(TAG, "mmap buffer allocated failed");
            mByteBuffer = ByteBuffer.allocate(mByteBufferSize);
            mByteBufferType = ByteBufferType.MEMORY;
        }
        // A header that cannot be written correctly triggers a full reallocation rather than
        // appending records after a bad header.
        if (!resetByteBuffer()) {
            reallocateByteBuffer(DiskStorageHelper.DeleteFileReason.MMAP_INIT_RESET_FAIL);
        }
        // Only the main process schedules the sweep, so other processes never move each other's
        // persistent files.
        if (!ProcessUtils.isMainProcess(Cls.getClsDepend().getContext())) {
            return;
        }
        ClsAsyncTaskManager.inst(ClsAsyncTaskType.IO).postTask(new ClsAsyncTask(DEFAULT_FLUSH_INACTIVE_MMAP_DELAY, 0) {
            @Override
            public void run() {
                // When the PatchProxy call returns a result, the method body is skipped; every
                // method in these files opens with the same check.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4a7772cbf21e67aa6b08afba796ef003") != null) {
                    return;
                }
                flushInactiveProcessPersistentBuffer();
            }
        });
    }

    /**
     * COMMON and REALTIME share the report layout and RETRIEVE gets its own; any other type yields
     * null. The method is synchronized on the class.
     */
    public static synchronized ClsPersistentBuffer Factory(ClsDataType clsDataType,
                                                           DiskStorageHelper diskStorageHelper,
                                                           IFlushFileObserver flushFileObserver) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clsDataType, diskStorageHelper,
                flushFileObserver}, null, changeQuickRedirect, true, "09555f6196aee2864969ea5811d63e21");
        if (proxy != null) {
            return (ClsPersistentBuffer) proxy.result;
        }
        switch (clsDataType) {
            case COMMON:
            case REALTIME:
                return new ClsReportPersistentBuffer(clsDataType, diskStorageHelper, flushFileObserver);
            case RETRIEVE:
                return new ClsRetrievePersistentBuffer(clsDataType, diskStorageHelper, flushFileObserver);
            default:
                break;
        }
        return null;
    }

    /**
     * Records with null data are dropped silently. Records whose bytes plus the 4-byte length
     * prefix exceed mMaxDataSize are dropped with a log entry. When a record and its length
     * prefix do not fit, the buffer is flushed
     * first and then reset even if the flush threw, so the old contents are not kept here.
     */
    public synchronized void push(ClsDataWrapper logItem) {
        if (PatchProxy.proxy(new Object[]{logItem}, this, changeQuickRedirect, false, "c3e39111e2f1d19a87c160e4b67c73dd") != null) {
            return;
        }
        if (logItem == null || logItem.serializedData() == null) {
            return;
        }
        Logger.d(TAG, "mmap buffer push data logtype = " + logItem.logType()
                + " size = " + logItem.serializedData().length + "; totalcount = " + getTotalCount()
                + " totalBytes = " + getTotalBytes() + " remaining = " + mByteBuffer.remaining());
        // Example: for a 64 KiB realtime buffer the limit is 65536, so a 65532-byte record plus
        // its 4-byte prefix is accepted and a 65533-byte record is dropped.
        if (logItem.serializedData().length + 4 > mMaxDataSize) {
            Logger.e(TAG, "log item too large, ignore");
            return;
        }

        final int pushDataSize = logItem.serializedData().length + 4;
        // After a reset, remaining equals mMaxDataSize, so any record that passed the size check
        // above always fits once the buffer has been flushed and reset.
        if (pushDataSize > mByteBuffer.remaining()) {
            try {
                flush(FlushReason.MMAP_FULL);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (!resetByteBuffer()) {
                reallocateByteBuffer(DiskStorageHelper.DeleteFileReason.MMAP_RESET_FAIL);
            }
        }

        // Each record's event time is handed to the subclass; the report layout ignores it.
        setStartTime(logItem.eventTime());

        // Each record is a 4-byte big-endian length followed by its bytes, the default byte order
        // of ByteBuffer.
        mByteBuffer.putInt(logItem.serializedData().length);
        mByteBuffer.put(logItem.serializedData());

        // The count and byte total live in the header, so in a mapped buffer they persist together
        // with the records they describe.
        setTotalCount(getTotalCount() + 1);
        setTotalBytes(getTotalBytes() + pushDataSize);
    }

    public synchronized void flush(FlushReason flushReason) {
        if (PatchProxy.proxy(new Object[]{flushReason}, this, changeQuickRedirect, false, "bdf6fd5762c71dd925f229aa637fb3a4") != null) {
            return;
        }
        // A header with a different magic number, or with no records, produces no file; the buffer
        // is only reset, which makes flushing an empty buffer cheap.
        if (getMagicNumber() != mMagicNumber
                || getTotalCount() <= 0
                || getTotalBytes() <= 0) {
            resetByteBuffer();
            return;
        }
        Logger.d(TAG, "flush mmap buffer " + flushReason);
        // The end time is set before writing so that it is included in the header written to the
        // file.
        setEndTime(System.currentTimeMillis());
        boolean success = false;
        // The name is the current time, then the reason value followed by 1 for the main process
        // or 0 otherwise, then a random UUID; a full-buffer flush in the main process gives
        // "<millis>_11_<uuid>".
        final String flushFileName = System.currentTimeMillis() + "_" + getFileAndProcessTag(
                flushReason.mValue) + "_" + UUID.randomUUID().toString();
        FileChannel flushBufferFileChannel = null;
        File flushFileTmp = null;

        try {
            // A mkdirs failure is ignored here; opening the output stream then fails and the flush
            // takes the failure path below.
            if (!mFlushDir.exists()) {
                mFlushDir.mkdirs();
            }
        } catch (Throwable e) {

        }
        try {
            // Writing under a temporary name and renaming afterwards means the log name appears
            // only once the whole buffer has been written.
            flushFileTmp = new File(mFlushDir, flushFileName + FLUSH_FILE_TMP_SUFFIX);
            if (flushFileTmp.exists()) {
                Logger.e(TAG, "file already exist " + flushFileName + FLUSH_FILE_TMP_SUFFIX);
            }
            flushBufferFileChannel = new FileOutputStream(flushFileTmp, false).getChannel();
            ((Buffer) mByteBuffer).position(mHeaderSize + getTotalBytes());

            ((Buffer) mByteBuffer).flip();
            // Position was set to header plus totalBytes and then flipped, so the write covers
            // offset 0 to that end; with a 10-byte header and three 100-byte records it writes 10
            // + 3 × 104 = 322 bytes.
            flushBufferFileChannel.write(mByteBuffer);
            final File newFlushFile = new File(mFlushDir, flushFileName + FLUSH_FILE_SUFFIX);
            // The rename result alone decides success, so a rename failure is handled like a write
            // failure.
            success = flushFileTmp.renameTo(newFlushFile);
        } catch (Throwable t) {
            t.printStackTrace();
            success = false;
        } finally {
            closeFileChannel(flushBufferFileChannel);
        }

        try {
            // On failure the observer receives the same flipped view of header and records, and
            // the partial temporary file is deleted; exceptions from the observer are swallowed.
            if (!success) {
                ((Buffer) mByteBuffer).position(mHeaderSize + getTotalBytes());

                ((Buffer) mByteBuffer).flip();
                mFlushFileObserver.onFlushFailed(mByteBuffer);
                DiskStorageHelper.deleteFile(flushFileTmp, mClsDataType,
                        DiskStorageHelper.DeleteFileReason.FLUSH_MMAP_FAIL, false);
            } else {
                mFlushFileObserver.onFlushSucceed(flushReason);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The buffer is reset whether the flush succeeded or failed, so after a failure the
        // records remain only in what the observer kept.
        resetByteBuffer();
    }

    private short getMagicNumber() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fed33910aa37b51b1551ef657293561d");
        if (proxy != null) {
            return (short) proxy.result;
        }
        return mByteBuffer.getShort(MAGIC_NUMBER_BEGIN_INDEX);
    }

    private void flushInactiveProcessPersistentBuffer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "191cb1389c9292b2c71bf6f9521f4776") != null) {
            return;
        }
        // Each file found is the persistent buffer of another process, which may have exited
        // without flushing it.
        File[] insActiveMmapFiles = mDiskStorageHelper.getOtherProcessPersistentFileList();
        if (insActiveMmapFiles == null || insActiveMmapFiles.length <= 0) {
            return;
        }
        for (File mmapFile : insActiveMmapFiles) {
            if (mmapFile != null && mmapFile.exists() && mmapFile.length() > 0) {
                // Files created at or after the init timestamp are skipped, since their process
                // may have started in this run.
                if (DiskStorageHelper.getFileCreateTimeStamp(mmapFile) >= DiskStorageHelper.getInitTimeStamp()) {
                    continue;
                }
                FileChannel fileChannel = null;
                FileLock fileLock = null;
                try {
                    fileChannel = new RandomAccessFile(mmapFile, "rw").getChannel();
                    // A null or invalid lock means another process still holds the file, so it is
                    // left alone.
                    fileLock = fileChannel.tryLock();
                    if (fileLock != null && fileLock.isValid()) {
                        // The file is moved whole under a log name tagged with the
                        // inactive-process reason and the current process flag; it is not trimmed
                        // to the recorded total bytes.
                        final String localFlushFileName = System.currentTimeMillis() + "_" + getFileAndProcessTag(
                                FlushReason.INACTIVE_OTHER_PROCESS_MMAP.mValue) + "_" + UUID.randomUUID().toString() + FLUSH_FILE_SUFFIX;
                        final File localFlushFile = new File(mDiskStorageHelper.getFlushDir(Cls.getClsDepend().getContext()), localFlushFileName);
                        // If the target name already exists, the source file is deleted instead of
                        // overwriting the existing flush file.
                        if (localFlushFile.exists()) {
                            DiskStorageHelper.deleteFile(mmapFile, mClsDataType,
                                    DiskStorageHelper.DeleteFileReason.UNEXPECTED_FILE, false);
                        } else {
                            Logger.d(TAG, "rename inactive mmap file " + mmapFile.getName());
                            boolean success = mmapFile.renameTo(localFlushFile);
                            // A file that cannot be renamed is deleted so that the next sweep does
                            // not retry it.
                            if (!success) {
                                DiskStorageHelper.deleteFile(mmapFile, mClsDataType,
                                        DiskStorageHelper.DeleteFileReason.RENAME_PERSISTENT_FAIL, false);
                            }
                        }
                        fileLock.release();
                    }
                } catch (Throwable e) {

                } finally {
                    try {
                        closeFileChannel(fileChannel);
                        if (fileLock != null) {
                            fileLock.release();
                        }
                    } catch (Throwable e) {}
                }
            }
        }
    }

    protected synchronized void reallocateByteBuffer(DiskStorageHelper.DeleteFileReason deleteFileReason) {
        if (PatchProxy.proxy(new Object[]{deleteFileReason}, this, changeQuickRedirect, false, "f13158e10b6be00601a5ec513720196c") != null) {
            return;
        }
        FileLock fileLock = null;
        Logger.d(TAG, "reallocate , " + mByteBufferType + ", " + mClsDataType + ", " + deleteFileReason);
        // Cleared first so that, if a new mapping fails below, the heap fallback takes over.
        mByteBuffer = null;
        if (mByteBufferType == ByteBufferType.FILE) {
            try {
                // The old persistent file is deleted before remapping, so its unflushed records
                // are discarded and the new mapping starts on a new file.
                mDiskStorageHelper.deletePersistentFile(deleteFileReason, mClsDataType);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FileChannel persistentBufferFileChannel = null;

            try {
                persistentBufferFileChannel = new RandomAccessFile(mDiskStorageHelper.getPersistentFile(Cls.getClsDepend().getContext()), "rw").getChannel();
                fileLock = persistentBufferFileChannel.tryLock();
                mByteBuffer = persistentBufferFileChannel.map(FileChannel.MapMode.READ_WRITE, 0, mByteBufferSize);
                mByteBufferType = ByteBufferType.FILE;
                // As in the constructor, flush writes a file only if the new mapping holds a valid
                // header with records; otherwise it resets the buffer.
                flush(FlushReason.MMAP_REALLOCATE);
            } catch (Throwable t) {
                try {
                    if (fileLock != null) {
                        fileLock.release();
                    }
                    closeFileChannel(persistentBufferFileChannel);
                    mDiskStorageHelper.deletePersistentFile(DiskStorageHelper.DeleteFileReason.REALLOCATE_INIT_FAIL, mClsDataType);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        }
        // A heap-backed buffer, or a failed remap, ends here with a new heap buffer of the same
        // size.
        if (mByteBuffer == null) {
            mByteBuffer = ByteBuffer.allocate(mByteBufferSize);
            mByteBufferType = ByteBufferType.MEMORY;
        }
        // Every path ends with a fresh header, leaving the position at the header size for push.
        resetByteBuffer();
    }

    /**
     * These static helpers send RETRIEVE to the retrieve layout and every other type to the report
     * layout, so callers can read a header without an instance.
     */
    public static short magicNumber(ClsDataType clsDataType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clsDataType}, null, changeQuickRedirect, true, "ba7e996a4ef997fc66bc5ede38593287");
        if (proxy != null) {
            return (short) proxy.result;
        }
        if (clsDataType == ClsDataType.RETRIEVE) {
            return ClsRetrievePersistentBuffer.getRetrieveMagicNumber();
        }
        return ClsReportPersistentBuffer.getReportMagicNumber(clsDataType);
    }

    public static int getHeaderSize(ClsDataType clsDataType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clsDataType}, null, changeQuickRedirect, true, "8f36e4dede6917f916e743d5aba4e91d");
        if (proxy != null) {
            return (int) proxy.result;
        }
        if (clsDataType == ClsDataType.RETRIEVE) {
            return ClsRetrievePersistentBuffer.getRetrieveHeaderSize();
        }
        return ClsReportPersistentBuffer.getReportHeaderSize();
    }

    public static int getTotalBytesBeginIndex(ClsDataType clsDataType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clsDataType}, null, changeQuickRedirect, true, "d9c128a1294b14de3e15b59214e21c6b");
        if (proxy != null) {
            return (int) proxy.result;
        }
        if (clsDataType == ClsDataType.RETRIEVE) {
            return ClsRetrievePersistentBuffer.getRetrieveTotalBytesBeginIndex();
        }
        return ClsReportPersistentBuffer.getReportTotalBytesBeginIndex();
    }

    public static int getTotalCountBeginIndex(ClsDataType clsDataType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clsDataType}, null, changeQuickRedirect, true, "2bba1db44b551f0b3351b534e01d9ffd");
        if (proxy != null) {
            return (int) proxy.result;
        }
        if (clsDataType == ClsDataType.RETRIEVE) {
            return ClsRetrievePersistentBuffer.getRetrieveTotalCountBeginIndex();
        }
        return ClsReportPersistentBuffer.getReportTotalCountBeginIndex();
    }

    private static void closeFileChannel(FileChannel fileChannel) {
        if (PatchProxy.proxy(new Object[]{fileChannel}, null, changeQuickRedirect, true, "60ebaa72f1da8d4705412208dc5cd544") != null) {
            return;
        }
        // A null channel is ignored and close errors are swallowed, so cleanup paths can call this
        // without further checks.
        if (fileChannel != null) {
            try {
                fileChannel.close();
            } catch (Throwable e) {

            }
        }
    }

    public static String getFileAndProcessTag(int fileType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(fileType)}, null, changeQuickRedirect, true, "2ef8943dce8f9ed1f9eeba45b60132f2");
        // The reason value is followed directly by 1 for the main process or 0 otherwise; reason 6
        // in a non-main process gives "60".
        return proxy != null ? (String) proxy.result : "" + fileType + (ProcessUtils.isMainProcess(Cls.getClsDepend().getContext()) ? 1 : 0);
    }

    /**
     * Exposes the suffixes so that other code can tell finished log files from temporary ones.
     */
    public static String getFlushFileSuffix() {
        return FLUSH_FILE_SUFFIX;
    }

    public static String getFlushFileTmpSuffixSuffix() {
        return FLUSH_FILE_TMP_SUFFIX;
    }
}
