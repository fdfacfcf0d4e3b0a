/*
 * Turns one raw log payload into a compressed, encrypted record when constructed, tagged with its
 * log type, channel, event time and an optional ApiFilter. The payload goes into an EncryptData
 * message with a generated log id, the base sample and the settings version. That message is
 * encoded, compressed, then encrypted. A failure at any step leaves serializedData() null, which
 * callers check.
 */
package com.bytedance.frameworks.baselib.cls.data;

import android.text.TextUtils;

import com.bytedance.frameworks.baselib.cls.ApiFilter;
import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.config.ClsConfigManager;
import com.bytedance.frameworks.baselib.cls.config.sample.ClsSampleConfigManager;
import com.bytedance.frameworks.baselib.cls.proto.ClientConfig;
import com.bytedance.frameworks.baselib.cls.proto.EncryptData;
import com.bytedance.frameworks.baselib.cls.utils.DataProcessUtils;
import com.bytedance.frameworks.baselib.cls.utils.Logger;

import java.util.Random;

import mnet.cls.com.bytedance.frameworks.encryptor.EncryptorUtil;
import okio.ByteString;

public class ClsDataWrapper {

    private final String mLogType;

    private final byte[] mSerializedData;

    private final long mEventTime;

    private final ClsDataType mDataType;

    private final ApiFilter mApiFilter;

    /**
     * Equals 4294967295; an event time of 4294967296 reduces to 1, giving the id prefix 00000001.
     */
    private static final long UTC_MOD = (long)(Math.pow(2, 32) - 1);

    private static final String TAG = ClsDataWrapper.class.getSimpleName();

    /**
     * 10240 bytes, checked against the raw input before encoding, compression and encryption.
     */
    private static final int MAX_DATA_SIZE = 1024 * 10;

    public ClsDataWrapper(byte[] data, String logType, ClsDataType dataType, ApiFilter apiFilter) {
        mLogType = logType;
        // Set before validation, so even a rejected wrapper carries an event time.
        mEventTime = System.currentTimeMillis();
        mDataType = dataType;
        mApiFilter = apiFilter;
        if (data == null || data.length > MAX_DATA_SIZE) {
            Logger.e(TAG, "invalid data, ignore");
            mSerializedData = null;
            return;
        }
        // log id as hex: 4 byte event time, 8 byte device id, 2 byte random
        String header1 = DataProcessUtils.longToHexAtFixedLength((mEventTime % UTC_MOD), 8);
        // A missing or non-numeric device id falls back to 0; for example, "abc" yields sixteen
        // zero digits in the id.
        String did = Cls.getClsDepend().getDeviceId();
        long aid = 0;
        if (!TextUtils.isEmpty(did)) {
            try {
                aid = Long.parseLong(did);
            } catch (Exception e) {
                //ignore
            }
        }
        String header2 = DataProcessUtils.longToHexAtFixedLength(aid, 16);
        // nextInt(65535) yields 0 to 65534, so the suffix fits in four hex digits.
        long branch = new Random().nextInt((int)(Math.pow(2, 16) - 1));
        String header3 = DataProcessUtils.longToHexAtFixedLength(branch, 4);
        String logId = header1 + header2 + header3;
        EncryptData.Builder builder = new EncryptData.Builder()
                .event_time(mEventTime)
                .log_type(logType)
                .content(ByteString.of(data))
                .cls_log_id(logId)
                .client_config(new ClientConfig.Builder()
                        .base_sample(ClsSampleConfigManager.inst().getBaseSample())
                        .settings_version(ClsConfigManager.inst().getConfigVersion())
                .build_2());
        // If tryCompress here or encrypt below returns null, the wrapper keeps null data and
        // processInput rejects it.
        byte[] d = DataProcessUtils.tryCompress(EncryptData.ADAPTER.encode(builder.build()));
        if (d == null) {
            mSerializedData = null;
            return;
        }
        d = EncryptorUtil.encrypt(d, d.length);
        if (d == null) {
            mSerializedData = null;
            return;
        }
        mSerializedData = d;
    }

    public String logType() {
        return mLogType;
    }

    public byte[] serializedData() {
        return mSerializedData;
    }

    public ClsDataType dataType() {
        return mDataType;
    }

    public ApiFilter getApiFilter() {
        return mApiFilter;
    }

    public long eventTime() {
        return mEventTime;
    }

}
