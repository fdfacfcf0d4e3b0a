/*
 * Sets up disk cleanup for retrieve-type data. The constructor passes a fixed clear interval plus
 * the caller's file-count and expiry limits to the base cleaner. Clearing is limited to expired
 * flush files, and server config updates have no effect.
 */
package com.bytedance.frameworks.baselib.cls.retrive;

import android.content.Context;

import com.bytedance.frameworks.baselib.cls.data.ClsDataCleaner;
import com.bytedance.frameworks.baselib.cls.data.ClsDataType;
import com.bytedance.frameworks.baselib.cls.data.DiskStorageHelper;

import org.json.JSONObject;

public class ClsRetrieveDataCleaner extends ClsDataCleaner {

    /**
     * Passed to the base cleaner as its clear interval; the base class decides its unit.
     */
    private final static int DEFAULT_CLEAR_INTERVAL = 1;

    public ClsRetrieveDataCleaner(Context context, DiskStorageHelper diskStorageHelper,
                                  int maxFileCntCanSave, int maxFileExpireDuration) {
        super(context, diskStorageHelper,
                DEFAULT_CLEAR_INTERVAL, maxFileCntCanSave, maxFileExpireDuration,
                ClsDataType.RETRIEVE, null);
    }

    @Override
    public void tryClearExpiredFiles() {
        tryClearExpiredFlushFiles();
    }

    @Override
    public void onServerConfigChanged(JSONObject serverConfig) {
        // server config changes are ignored
    }
}
