/*
 * Routes serialized log wrappers, after a sampling check, to one of two lazily created consumers:
 * COMMON or REALTIME. Until ClsSampleConfigManager reports its config ready, input waits in a
 * bounded temp buffer. The processor registers itself as that manager's observer, so
 * onSampleConfigReady drains the buffer through consumeData. Internal logs queued by
 * reportClsInternalLog are flushed into the common consumer after each consumeData call handles
 * its own wrapper. The counter methods forward to whichever consumer exists, and the instance is
 * obtained only through inst().
 */
package com.bytedance.frameworks.baselib.cls.data;

import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.config.sample.ClsSampleConfigManager;
import com.bytedance.frameworks.baselib.cls.utils.ClsAppMonitor;
import com.bytedance.frameworks.baselib.cls.utils.DataProcessUtils;
import com.bytedance.frameworks.baselib.cls.utils.Logger;

import java.util.LinkedList;

import org.json.JSONObject;

public class ClsDataProcessor implements ISampleConfigObserver {

    private static final String TAG = ClsDataProcessor.class.getSimpleName();

    /**
     * Volatile so the double-checked read in inst() never sees a partly constructed instance.
     */
    private static volatile ClsDataProcessor sClsDataProcessor;

    private static final int MAX_BUFFER_SIZE = 1000;

    /**
     * Cap for the internal log buffer; because eviction runs only when size already exceeds it,
     * the buffer holds at most 101 entries.
     */
    private static final int MAX_INTERNAL_LOG_SIZE = 100;

    private final LinkedList<ClsDataWrapper> mTempLogBuffer = new LinkedList<>();

    private final LinkedList<ClsDataWrapper> mClsInternalLogBuffer = new LinkedList<>();

    /**
     * Created on the first consumeData call for its channel and null until then, which is why
     * every accessor below checks it.
     */
    private ClsDataConsumer mCommonDataConsumer;

    private ClsDataConsumer mRealTimeDataConsumer;

    /**
     * Registering first lets a later config-ready signal reach onSampleConfigReady; the context is
     * read from Cls.getClsDepend(), so that dependency must be set before the first inst() call.
     */
    private ClsDataProcessor() {
        ClsSampleConfigManager.inst().registerSampleConfigObserver(this);
        ClsAppMonitor.inst().init(Cls.getClsDepend().getContext());
    }

    /**
     * Double-checked locking: the unsynchronized null check skips the lock once the instance
     * exists.
     */
    public static ClsDataProcessor inst() {
        if (sClsDataProcessor == null) {
            synchronized (ClsDataProcessor.class) {
                if (sClsDataProcessor == null) {
                    sClsDataProcessor = new ClsDataProcessor();
                }
            }
        }
        return sClsDataProcessor;
    }

    /**
     * Rejects wrappers whose data is null (ClsDataWrapper leaves it null when building fails) or
     * empty, then consumes at once or buffers until the sample config is ready.
     */
    public void processInput(ClsDataWrapper wrapper) {
        if (wrapper == null || wrapper.serializedData() == null || wrapper.serializedData().length == 0) {
            Logger.e(TAG, "Failed to serialize log");
            return;
        }

        if (ClsSampleConfigManager.inst().isConfigReady()) {
            consumeData(wrapper);
        } else {
            Logger.d("sample config not ready, save to temp buffer");
            // With 1001 entries, the check evicts the oldest before adding, so the buffer never
            // grows past 1001.
            if (mTempLogBuffer.size() > MAX_BUFFER_SIZE) {
                mTempLogBuffer.poll();
            }
            mTempLogBuffer.offer(wrapper);
        }
    }

    @Override
    public void onSampleConfigReady() {
        Logger.d(TAG, "sample config ready, start consumer, temp log size " + mTempLogBuffer.size());
        // Replays buffered logs in arrival order; each still passes through the sampling check in
        // consumeData.
        for (ClsDataWrapper clsDataWrapper : mTempLogBuffer) {
            consumeData(clsDataWrapper);
        }
        mTempLogBuffer.clear();
    }

    /**
     * Synchronized so lazy consumer creation and the internal log buffer, also guarded by this in
     * reportClsInternalLog, are not touched concurrently. Any type other than COMMON, including
     * RETRIEVE, goes to the realtime consumer.
     */
    private synchronized void consumeData(ClsDataWrapper wrapper) {
        if (!ClsSampleConfigManager.inst().isHitSample(wrapper)) {
            Logger.d(TAG, "not hit sample, ignore " + wrapper.logType());
            return;
        }
        if (wrapper.dataType() == ClsDataType.COMMON) {
            if (mCommonDataConsumer == null) {
                mCommonDataConsumer = new ClsDataConsumer(ClsDataType.COMMON);
            }
            mCommonDataConsumer.consume(wrapper);
        } else {
            if (mRealTimeDataConsumer == null) {
                mRealTimeDataConsumer = new ClsDataConsumer(ClsDataType.REALTIME);
            }
            mRealTimeDataConsumer.consume(wrapper);
        }
        Logger.d(TAG, "consume internal log " + mClsInternalLogBuffer.size());
        // Internal logs are re-sampled individually and always go to the common consumer.
        for (ClsDataWrapper clsDataWrapper : mClsInternalLogBuffer) {
            if (!ClsSampleConfigManager.inst().isHitSample(clsDataWrapper)) {
                Logger.d(TAG, "not hit sample, ignore " + clsDataWrapper.logType());
                continue;
            }
            // If only realtime logs have arrived so far, this returns before clear(), so the
            // internal logs stay queued for a later call.
            if (mCommonDataConsumer == null) {
                return;
            }
            mCommonDataConsumer.consume(clsDataWrapper);
        }
        mClsInternalLogBuffer.clear();
    }

    /**
     * Wraps the JSON as a COMMON log with no ApiFilter and only queues it; it is sent on the next
     * consumeData call. Only null data is rejected here, which includes payloads over the
     * 10240-byte wrapper limit.
     */
    public void reportClsInternalLog(JSONObject json, String logType) {
        ClsDataWrapper wrapper = new ClsDataWrapper(DataProcessUtils.transJsonToBytes(json), logType, ClsDataType.COMMON, null);
        if (wrapper.serializedData() == null) {
            return;
        }
        synchronized (this) {
            if (mClsInternalLogBuffer.size() > MAX_INTERNAL_LOG_SIZE) {
                mClsInternalLogBuffer.poll();
            }
            mClsInternalLogBuffer.offer(wrapper);
        }
    }

    /**
     * Only consumers that have already been created are cleared.
     */
    public void clearFlushAndRetryDir() {
        if (mCommonDataConsumer != null) {
            mCommonDataConsumer.clearFlushAndRetryDir();
        }
        if (mRealTimeDataConsumer != null) {
            mRealTimeDataConsumer.clearFlushAndRetryDir();
        }
    }

    /**
     * Returns 0 when the matching consumer has not been created yet, or when type is RETRIEVE.
     */
    public int getAndResetReceivedLogCount(ClsDataType type) {
        if (type == ClsDataType.COMMON && mCommonDataConsumer != null) {
            return mCommonDataConsumer.getAndResetReceivedLogCount();
        }
        if (type == ClsDataType.REALTIME && mRealTimeDataConsumer != null) {
            return mRealTimeDataConsumer.getAndResetReceivedLogCount();
        }
        return 0;
    }

    /**
     * Ignores deletions after a successful upload, counts of zero or less, RETRIEVE, and channels
     * whose consumer does not exist.
     */
    public void recordDiscardLogCount(int count, boolean isSampleDiscard, ClsDataType type, DiskStorageHelper.DeleteFileReason reason) {
        if (reason == DiskStorageHelper.DeleteFileReason.REPORT_SUCCESS) {
            return;
        }
        if (count > 0) {
            switch (type) {
                case COMMON:
                    if (mCommonDataConsumer != null) {
                        mCommonDataConsumer.recordDiscardLogCount(count, isSampleDiscard);
                    }
                    break;
                case REALTIME:
                    if (mRealTimeDataConsumer != null) {
                        mRealTimeDataConsumer.recordDiscardLogCount(count, isSampleDiscard);
                    }
                    break;
                case RETRIEVE:
                    break;
            }
        }
    }

    /**
     * Unlike getAndResetReceivedLogCount, this returns -1 rather than 0 when no matching consumer
     * exists, including for RETRIEVE.
     */
    public int getAndResetFailedLogCount(ClsDataType type) {
        switch (type) {
            case COMMON:
                if (mCommonDataConsumer != null) {
                    return mCommonDataConsumer.getAndResetFailedLogCount();
                }
                break;
            case REALTIME:
                if (mRealTimeDataConsumer != null) {
                    return mRealTimeDataConsumer.getAndResetFailedLogCount();
                }
                break;
        }
        return -1;
    }

    /**
     * Follows the same -1 convention as getAndResetFailedLogCount.
     */
    public int getAndResetDeleteLogCount(ClsDataType type) {
        switch (type) {
            case COMMON:
                if (mCommonDataConsumer != null) {
                    return mCommonDataConsumer.getAndResetDeleteLogCount();
                }
                break;
            case REALTIME:
                if (mRealTimeDataConsumer != null) {
                    return mRealTimeDataConsumer.getAndResetDeleteLogCount();
                }
                break;
        }
        return -1;
    }
}
