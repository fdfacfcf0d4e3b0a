/*
 * Manages the on-disk files for one data type's logs under the app's files directory. Each type
 * gets its own working directory holding persistent, other-process persistent, flush and retry
 * subdirectories, plus one persistent file per process. Directory and file handles are created
 * lazily and cached in instance fields under the instance lock. The listing methods filter
 * directory contents by suffix and may delete stray files while doing so. Static deleteFile is the
 * shared deletion path: it counts the logs being dropped, records them with the matching
 * processor, deletes the file and reports a JSON event, while static fields hold timestamps and a
 * background flag shared by every instance in the process.
 */
package com.bytedance.frameworks.baselib.cls.data;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.config.ClsConfigManager;
import com.bytedance.frameworks.baselib.cls.report.ClsReportItem;
import com.bytedance.frameworks.baselib.cls.retrive.ClsRetrieveLogProcessor;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.frameworks.baselib.cls.utils.ProcessUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class DiskStorageHelper {
    private static final String TAG = DiskStorageHelper.class.getSimpleName();
    private static final String CLS_SDK_WORKING_DIR_NAME = "cls";
    private static final String COMMON_DATA_WORKING_DIR_NAME = "cls/common";

    private static final String REAL_TIME_WORKING_DIR_NAME = "cls/realtime";

    private static final String RETRIEVE_WORKING_DIR_NAME = "cls/local";

    private static final String PERSISTENT_DIR_NAME = "persistent";

    private static final String OTHER_PROCESS_PERSISTENT_DIR_NAME = "other_process_persistent";

    private static final String FLUSH_DIR_NAME = "flush";

    private static final String RETRY_DIR_NAME = "retry";

    private static final String FILE_NAME_SUFFIX = "_cls.bin";

    /**
     * Zero means unset; written by setInitTimeStamp, or lazily by getPersistentFile in a non-main
     * process, and then shared by every helper in that process.
     */
    private static volatile long sInitTimeStamp = 0;

    /**
     * Process-wide cache of the SDK root directory, filled by getClsSdkWorkingDirectory and never
     * cleared.
     */
    private static File sClsSdkWorkingDirectory;

    private static final AtomicLong sResumeTimeStamp = new AtomicLong(0L);

    private static final AtomicBoolean sIsBackGround = new AtomicBoolean(false);

    /**
     * Path relative to Context.getFilesDir(); left null when the constructor sees an unexpected
     * data type.
     */
    private final String mWorkingDirName;

    private final ClsDataType mDataType;

    /**
     * This and the following File fields start null and are set on first use by their getters,
     * after which the cached object is returned without touching the disk again.
     */
    private File mWorkingDirectory;

    private File mPersistentDirectory;

    private File mFlushDirectory;

    private File mRetryDirectory;

    private File mPersistentFile;

    /**
     * Maps the data type to its working directory name; the default branch logs an error and
     * stores null, since the final field must still be assigned.
     */
    public DiskStorageHelper(ClsDataType dataType) {
        mDataType = dataType;

        switch (dataType) {
            case REALTIME:
                mWorkingDirName = REAL_TIME_WORKING_DIR_NAME;
                break;
            case COMMON:
                mWorkingDirName = COMMON_DATA_WORKING_DIR_NAME;
                break;
            case RETRIEVE:
                mWorkingDirName = RETRIEVE_WORKING_DIR_NAME;
                break;
            default:
                mWorkingDirName = null;
                Logger.e(TAG, "fatal, unexpected data type");
                break;
        }
    }

    /**
     * Builds files/<working dir name> on first call; the mkdirs result is not checked, so the
     * returned File may still not exist.
     */
    private synchronized File getWorkingDirectory(Context context) {
        if (mWorkingDirectory != null) {
            return mWorkingDirectory;
        }

        mWorkingDirectory = new File(context.getFilesDir(), mWorkingDirName);
        if (!mWorkingDirectory.exists()) {
            mWorkingDirectory.mkdirs();
        }
        return mWorkingDirectory;
    }

    /**
     * The main process uses persistent and every other process uses other_process_persistent,
     * which keeps the main file apart from the files that getOtherProcessPersistentFileList scans.
     */
    public synchronized File getPersistentDirectory(Context context) {
        if (mPersistentDirectory != null) {
            return mPersistentDirectory;
        }

        File directory;
        if (ProcessUtils.isMainProcess(context)) {
            directory = new File(getWorkingDirectory(context), PERSISTENT_DIR_NAME);
        } else {
            directory = new File(getWorkingDirectory(context), OTHER_PROCESS_PERSISTENT_DIR_NAME);
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
        mPersistentDirectory = directory;
        return mPersistentDirectory;
    }

    /**
     * The name comes from the process name with dots turned into underscores and colons into
     * hyphens, e.g. a:b.c becomes a-b_c_cls.bin. Any exception is logged and the method returns
     * null; the cache stays empty, so the next call tries again.
     */
    public synchronized File getPersistentFile(Context context) {
        if (mPersistentFile != null) {
            return mPersistentFile;
        }

        try {
            String currentProcessName = ProcessUtils.getCurProcessName(context);
            String fileName = currentProcessName.replace(".", "_").replace(":", "-") + FILE_NAME_SUFFIX;

            // non-main processes prefix the file name with the init timestamp
            if (!ProcessUtils.isMainProcess(context)) {
                if (sInitTimeStamp <= 0) sInitTimeStamp = System.currentTimeMillis();
                fileName = sInitTimeStamp + "_" + fileName;
            }

            File file = new File(getPersistentDirectory(context), fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            mPersistentFile = file;

            if (Logger.debug()) Logger.d(TAG, "prepare PersistentFile success. fileName = " + mPersistentFile);
        } catch (Exception e) {
            Logger.e(TAG, "prepare PersistentFile fail.", e);
        }
        return mPersistentFile;
    }

    /**
     * Goes through the static deleteFile with isRetry false, so the drop is counted and reported,
     * then clears the cache so the next getPersistentFile call creates a fresh file.
     */
    public synchronized void deletePersistentFile(DeleteFileReason reason, ClsDataType dataType) {
        if (mPersistentFile == null) return;
        deleteFile(mPersistentFile, dataType, reason, false);
        mPersistentFile = null;
    }

    /**
     * Lazily creates and caches the flush subdirectory inside this type's working directory.
     */
    public synchronized File getFlushDir(Context context) {
        if (mFlushDirectory != null) {
            return mFlushDirectory;
        }

        File directory = new File(getWorkingDirectory(context), FLUSH_DIR_NAME);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        mFlushDirectory = directory;
        return mFlushDirectory;
    }

    /**
     * Same lazy create-and-cache pattern as getFlushDir, for the retry subdirectory.
     */
    public synchronized File getRetryDir(Context context) {
        if (mRetryDirectory != null) {
            return mRetryDirectory;
        }

        File directory = new File(getWorkingDirectory(context), RETRY_DIR_NAME);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        mRetryDirectory = directory;
        return mRetryDirectory;
    }


    /**
     * Returns only names ending with the flush suffix. Names ending with the temporary suffix are
     * skipped but left on disk, while any other entry is deleted as UNEXPECTED_FILE. listFiles
     * yields null if the directory cannot be read.
     */
    public synchronized File[] getFlushFileList() {
        File flushDir = getFlushDir(Cls.getClsDepend().getContext());
        return flushDir.listFiles(new FileFilter() {

            @Override
            public boolean accept(File pathname) {
                String name = pathname.getName();
                if (!TextUtils.isEmpty(name)) {
                    if (name.endsWith(ClsPersistentBuffer.getFlushFileSuffix())) {
                        return true;
                    } else if (name.endsWith(ClsPersistentBuffer.getFlushFileTmpSuffixSuffix())) {
                        // temporary files are skipped but kept
                    } else {
                        deleteFile(pathname, mDataType, DeleteFileReason.UNEXPECTED_FILE, false);
                    }
                } else {
                    deleteFile(pathname, mDataType, DeleteFileReason.UNEXPECTED_FILE, false);
                }

                return false;
            }
        });
    }

    /**
     * Same filter as getFlushFileList, but stray files are deleted with isRetry true, so their
     * dropped counts are recorded against retry.
     */
    public synchronized File[] getRetryFileList() {
        File retryDir = getRetryDir(Cls.getClsDepend().getContext());
        return retryDir.listFiles(new FileFilter() {

            @Override
            public boolean accept(File pathname) {
                String name = pathname.getName();
                if (!TextUtils.isEmpty(name)) {
                    if (name.endsWith(ClsPersistentBuffer.getFlushFileSuffix())) {
                        return true;
                    } else if (name.endsWith(ClsPersistentBuffer.getFlushFileTmpSuffixSuffix())) {
                        // temporary files are skipped but kept
                    } else {
                        deleteFile(pathname, mDataType, DeleteFileReason.UNEXPECTED_FILE, true);
                    }
                } else {
                    deleteFile(pathname, mDataType, DeleteFileReason.UNEXPECTED_FILE, true);
                }
                return false;
            }
        });
    }

    /**
     * Builds the path directly instead of calling getPersistentDirectory, so the directory is not
     * created and the method returns null when it is absent. Files without the _cls.bin suffix are
     * logged and skipped, not deleted. In a non-main process the list includes that process's own
     * file.
     */
    public synchronized File[] getOtherProcessPersistentFileList() {
        File otherProcessDir = new File(getWorkingDirectory(Cls.getClsDepend().getContext()), OTHER_PROCESS_PERSISTENT_DIR_NAME);
        if (!otherProcessDir.exists()) return null;

        return otherProcessDir.listFiles(new FileFilter() {

            @Override
            public boolean accept(File pathname) {
                String name = pathname.getName();
                if (TextUtils.isEmpty(name)) return false;

                if (name.endsWith(FILE_NAME_SUFFIX)) {
                    return true;
                } else {
                    Logger.e(TAG, "fatal, not persistent file");
                    return false;
                }
            }
        });
    }

    /**
     * Counts every entry in persistent with no name filter, including subdirectories, and adds
     * only the suffix-filtered entries of other_process_persistent.
     */
    public int getPersistentFileCount() {
        int count = 0;
        File persistentDir = new File(getWorkingDirectory(Cls.getClsDepend().getContext()), PERSISTENT_DIR_NAME);
        if (persistentDir.exists()) {
            File[] currentProcessPersistentFiles = persistentDir.listFiles();
            if (currentProcessPersistentFiles != null) {
                count += currentProcessPersistentFiles.length;
            }
        }

        File[] otherProcessPersistentFiles = getOtherProcessPersistentFileList();
        if (otherProcessPersistentFiles != null) {
            count += otherProcessPersistentFiles.length;
        }
        return count;
    }

    /**
     * Sums both persistent directories recursively as a long, then narrows the total to int.
     */
    public int getPersistentFileSize() {
        long fileSize = 0;
        File otherProcessPersistentDir = new File(getWorkingDirectory(Cls.getClsDepend().getContext()), OTHER_PROCESS_PERSISTENT_DIR_NAME);
        fileSize += getDirectorySize(otherProcessPersistentDir, false);
        File persistentDir = new File(getWorkingDirectory(Cls.getClsDepend().getContext()), PERSISTENT_DIR_NAME);
        fileSize += getDirectorySize(persistentDir, false);
        return (int) fileSize;
    }

    /**
     * Overwrites any timestamp that getPersistentFile set earlier; a persistent file already
     * cached keeps its old name.
     */
    public static void setInitTimeStamp() {
        sInitTimeStamp = System.currentTimeMillis();
    }

    public static long getInitTimeStamp() {
        return sInitTimeStamp;
    }

    /**
     * The value is only stored and returned here, in an AtomicLong shared across threads.
     */
    public static void setResumeTimeStamp(long timeStamp) {
        sResumeTimeStamp.set(timeStamp);
    }

    public static long getResumeTimeStamp() {
        return sResumeTimeStamp.get();
    }

    public static boolean getIsBackGround() {
        return sIsBackGround.get();
    }

    /**
     * Writes the process-wide flag that getIsBackGround reads.
     */
    public static void setsIsBackGround(boolean isBackGround) {
        sIsBackGround.set(isBackGround);
    }

    /**
     * Non-retry convenience form; the retry count is 0 and is reported only when isRetry is true.
     */
    public static void deleteFile(File file, ClsDataType dataType, DeleteFileReason deleteReason, boolean isRetry) {
        deleteFile(file, dataType, deleteReason, isRetry, 0);
    }

    /**
     * Name, size, create time and log count are all read before the delete, because none of them
     * can be read afterwards. MMAP_RESET_FAIL skips discard accounting, and RETRIEVE data is
     * counted by its own processor. A failed or throwing delete gives result 0, but the report is
     * still sent.
     */
    public static void deleteFile(File file, ClsDataType dataType, DeleteFileReason deleteReason, boolean isRetry, int retryCount) {
        if (file == null || !file.exists()) return;

        long tsBeforeDeleteFile = System.currentTimeMillis();
        long createTs = getFileCreateTimeStamp(file);
        String fileName = file.getName();
        long fileSize = file.length();

        // Parses the file contents to find how many log entries are being dropped.
        int droppedLogCount = ClsReportItem.deserializeTotalCount(file, dataType);
        if (deleteReason != DeleteFileReason.MMAP_RESET_FAIL) {
            if (dataType == ClsDataType.RETRIEVE) {
                ClsRetrieveLogProcessor.inst().recordDiscardLogCount(droppedLogCount, isRetry, dataType, deleteReason);
            } else {
                ClsDataProcessor.inst().recordDiscardLogCount(droppedLogCount, isRetry, dataType, deleteReason);
            }
        }

        boolean deleteResult = false;
        try {
            deleteResult = file.delete();
        } catch (Throwable ignored) {
        }
        try {
            JSONObject data = new JSONObject();
            data.put("settings_version", ClsConfigManager.inst().getConfigVersion());
            data.put("cls_version", "1.0.6-fat");
            data.put("reason", deleteReason.mValue);
            data.put("data_type", dataType.getValue());
            data.put("is_retry", isRetry ? 1 : 0);
            if (isRetry) {
                data.put("retry_count", retryCount);
            }
            // life_time is sent only when the name carries a parsable timestamp prefix, which
            // getPersistentFile adds in non-main processes.
            if (createTs > 0) data.put("life_time", System.currentTimeMillis() - createTs);
            // cost_time covers the count parse and the delete, both measured from
            // tsBeforeDeleteFile.
            data.put("cost_time", System.currentTimeMillis() - tsBeforeDeleteFile);
            data.put("result", deleteResult ? 1 : 0);
            data.put("size", fileSize);
            data.put("file_name", fileName);
            Logger.d(TAG, "report cls delete " + data.toString() + " " + fileName);

            ClsDataProcessor.inst().reportClsInternalLog(data, "cls_delete");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the text before the first underscore as epoch milliseconds. For 1000_a_cls.bin the
     * result is 1000. For a_b_cls.bin the prefix a fails to parse, giving -1. A name with no
     * underscore, or one starting with an underscore, also gives -1.
     */
    public static long getFileCreateTimeStamp(File dataFile) {
        if (dataFile == null) return -1;

        String fileName = dataFile.getName();
        if (TextUtils.isEmpty(fileName)) return -1;

        int index = fileName.indexOf("_");
        if (index == -1) {
            return -1;
        } else {
            long createTs = -1;
            try {
                createTs = Long.parseLong(fileName.substring(0, index));
            } catch (Exception ignored) {
            }
            return createTs;
        }
    }

    /**
     * Deletes each listed file with File.delete directly, so unlike deleteFile no discard count or
     * report is made. Listing first also removes stray files through the filters, and
     * temporary-suffix files survive both passes.
     */
    public void clearFlushAndRetryDir(Context context) {
        File[] flushFileList = getFlushFileList();
        if (flushFileList != null) {
            for (File file : flushFileList) {
                if (file == null || !file.exists()) {
                    continue;
                }
                file.delete();
            }
        }

        File[] retryFileList = getRetryFileList();
        if (retryFileList != null) {
            for (File file : retryFileList) {
                if (file == null || !file.exists()) {
                    continue;
                }
                file.delete();
            }
        }
    }

    /**
     * Caches the shared cls root, the parent of every type's working directory, so its size covers
     * all data types.
     */
    private static File getClsSdkWorkingDirectory(Context context) {
        if (sClsSdkWorkingDirectory != null) {
            return sClsSdkWorkingDirectory;
        }

        File sdsSdkWorkingDir = new File(context.getFilesDir(), CLS_SDK_WORKING_DIR_NAME);
        if (!sdsSdkWorkingDir.exists()) {
            sdsSdkWorkingDir.mkdirs();
        }
        sClsSdkWorkingDirectory = sdsSdkWorkingDir;
        return sClsSdkWorkingDirectory;
    }

    public static long getClsSdkDirectorySize(Context context) {
        File clsSdkWorkingDir = getClsSdkWorkingDirectory(context);
        if (clsSdkWorkingDir == null) return 0;
        return getDirectorySize(clsSdkWorkingDir, false);
    }

    /**
     * Recurses into subdirectories and adds the lengths of regular files. Any exception is
     * swallowed, e.g. listFiles returning null, and the sum built so far is returned; a missing
     * directory therefore gives 0.
     */
    public static long getDirectorySize(File direc, boolean shouldRecordLogCount) {
        long size = 0;
        try {
            if (!direc.exists() && direc.isDirectory()) return 0;

            for (File file : direc.listFiles()) {
                if (file.isDirectory()) {
                    size += getDirectorySize(file, shouldRecordLogCount);

                } else if (file.isFile()) {
                    size += file.length();
                }
            }
        } catch (Throwable ignored) {
        }
        return size;
    }

    /**
     * Each constant's number is what deleteFile sends as the reason field of its report.
     */
    public enum DeleteFileReason {
        UNKNOWN(-1),
        EXPIRED(0),
        BEYOND_MAXCOUNT(1),
        RENAME_PERSISTENT_FAIL(2),
        DESERIALIZE_FAIL(3),
        REPORT_SUCCESS(4),
        UNEXPECTED_FILE(5),
        MOVE_TO_RETRY_FAIL(6),
        REACH_RETRY_THRESHOLD(7),
        NO_RETRY_RECORD(8),
        FLUSH_MMAP_FAIL(9),
        INVALID_LOCAL_FILE(10),
        EMPTY_FILE(11),
        MMAP_INIT_FAIL(12),
        MMAP_RESET_FAIL(13),
        MMAP_INIT_RESET_FAIL(14),
        REALLOCATE_INIT_FAIL(15),
        ;

        /**
         * Package-visible so deleteFile can read it straight into the report.
         */
        final int mValue;

        DeleteFileReason(int value) {
            mValue = value;
        }
    }
}
