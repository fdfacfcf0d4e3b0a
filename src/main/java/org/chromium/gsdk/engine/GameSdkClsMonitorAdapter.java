/*
 * Bridges log reporting to the Cls SDK. initClsSdk turns a positional parameter array and two host
 * lists into a ClsDependImpl through its Builder, and it calls Cls.init only when every required
 * value parses. sendClsLog then forwards non-empty byte payloads to either the realtime or the
 * common report path. The dependency object just holds the parsed values and returns them through
 * the IClsDepend getters.
 */
package org.chromium.gsdk.engine;

import android.content.Context;

import com.bytedance.frameworks.baselib.cls.AbsOptionalClsDepend;
import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.IClsDepend;
import com.ttnet.gsdk.org.chromium.base.ContextUtils;
import com.ttnet.gsdk.org.chromium.base.Log;

import java.util.HashMap;
import java.util.Map;

public class GameSdkClsMonitorAdapter {
    private static final String TAG = GameSdkClsMonitorAdapter.class.getSimpleName();

    /**
     * Returns false without calling Cls.init when the builder rejects the parameters or the host
     * lists.
     */
    public static boolean initClsSdk(String[] clsCommonParams, String[] reportHosts, String[] settingHosts) {
        ClsDependImpl clsDepend = new ClsDependImpl.Builder().buildClsDepend(clsCommonParams, reportHosts, settingHosts);
        if (clsDepend == null) {
            return false;
        }
        Cls.init(clsDepend);
        return true;
    }

    public static void sendClsLog(byte[] logQueue, String topic, boolean isRealTime) {
        // Null or empty payloads and topics are dropped silently instead of being passed to Cls.
        if (logQueue == null || logQueue.length == 0
                || topic == null || topic.isEmpty()) {
            return;
        }
        if (isRealTime) {
            Cls.reportRealtimeLog(logQueue, topic);
        } else {
            Cls.reportCommonLog(logQueue, topic);
        }
    }

    /**
     * Built only through Builder. Its fields keep Java defaults (null or 0) when optional entries
     * are blank or cannot be parsed.
     */
    public final static class ClsDependImpl extends AbsOptionalClsDepend implements IClsDepend {
        private static final int COMMON_PARAMS_LENGTH = 6;
        // which project you want to upload
        private String appName;
        // your application aid
        private int    aid;
        private String appVersion;
        private String appChannel;
        private int updateVersionCode;
        // your device did
        private String deviceId;
        private int sdkAppId;
        private String sdkVersion;
        private String[] clsReportHosts;
        private String[] clsSettingHosts;

        private ClsDependImpl() {
        }

        @Override
        public Context getContext() {
            // Uses the application context from ContextUtils rather than one passed in by the
            // caller.
            return ContextUtils.getApplicationContext();
        }

        @Override
        public int getAid() {
            return aid;
        }

        @Override
        public String getAppName() {
            return appName;
        }

        @Override
        public String getAppChannel() {
            return appChannel;
        }

        @Override
        public String getAppVersion() {
            return appVersion;
        }

        @Override
        public int getUpdateVersionCode() {
            return updateVersionCode;
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public int getSdkId() {
            return sdkAppId;
        }

        @Override
        public String getSdkVersion() {
            return sdkVersion;
        }

        @Override
        public Map<String, String[]> getClsServiceDomainMap() {
            // A new map is built on every call, and it holds the caller's own arrays as stored by
            // the builder, not copies.
            Map<String, String[]> clsServiceDomainMap = new HashMap<>();
            clsServiceDomainMap.put("report_domain", clsReportHosts);
            clsServiceDomainMap.put("settings_domain", clsSettingHosts);
            return clsServiceDomainMap;
        }

        @Override
        public boolean enableDebug() {
            return false;
        }

        @Override
        public String getUserId() {
            return null;
        }

        public static class Builder {
            private Builder() {
            }

            ClsDependImpl buildClsDepend(String[] clsCommonParams, String[] reportHosts, String[] settingHosts) {
                // indices 0..7 are read below
                if (clsCommonParams == null || clsCommonParams.length < COMMON_PARAMS_LENGTH
                        || clsCommonParams.length < 8) {
                    // Arrays with fewer than eight entries are rejected before any parsing.
                    return null;
                }
                ClsDependImpl clsDepend = new ClsDependImpl();
                try {
                    // Entry 0 must be an integer aid. For example, "abc" throws
                    // NumberFormatException, and the whole build returns null.
                    clsDepend.aid = Integer.parseInt(clsCommonParams[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "parse CLS config aid failed, " + e.getMessage());
                    return null;
                }
                clsDepend.appName = clsCommonParams[1];
                String appChannel = clsCommonParams[2];
                // A blank channel, version or SDK version entry leaves the field null instead of
                // storing an empty string.
                if (appChannel != null && !appChannel.isEmpty()) {
                    clsDepend.appChannel = appChannel;
                }
                String appVersion = clsCommonParams[3];
                if (appVersion != null && !appVersion.isEmpty()) {
                    clsDepend.appVersion = appVersion;
                }
                try {
                    // Unlike the aid, a bad update version code is tolerated and stays 0.
                    clsDepend.updateVersionCode = Integer.parseInt(clsCommonParams[4]);
                } catch (Exception e) {
                    // ignore, keep default value
                }
                // The device id is stored as given, even when it is null or empty.
                clsDepend.deviceId = clsCommonParams[5];
                String sdkVersion = clsCommonParams[6];
                if (sdkVersion != null && !sdkVersion.isEmpty()) {
                    clsDepend.sdkVersion = sdkVersion;
                }
                try {
                    // Entry 7, the sdk app id, is required just like entry 0, so a parse failure
                    // returns null.
                    clsDepend.sdkAppId = Integer.parseInt(clsCommonParams[7]);
                } catch (Exception e) {
                    Log.e(TAG, "parse CLS config sdkAppId failed, " + e.getMessage());
                    return null;
                }
                // Both host lists must be non-empty. The report hosts are checked first, so an
                // empty settings list still fails after the report hosts were stored on the
                // discarded object.
                if (reportHosts == null || reportHosts.length == 0) {
                    Log.e(TAG, "clsReportHosts is empty");
                    return null;
                }
                clsDepend.clsReportHosts = reportHosts;
                if (settingHosts == null || settingHosts.length == 0) {
                    Log.e(TAG, "clsSettingHosts is empty");
                    return null;
                }
                clsDepend.clsSettingHosts = settingHosts;
                return clsDepend;
            }
        }
    }
}
