/*
 * Keeps the ordered list of upload hosts as a process-wide singleton and builds the full upload
 * URL from the current host. The list starts from the locally configured "report_domain" hosts. On
 * each server config it is rebuilt as the server's "report_hosts" followed by those local hosts.
 * onLogReportCompleted marks a failure, and the next buildPostRequestUrl call that allows multiple
 * hosts then moves to the following host, wrapping back to the first.
 */
package com.bytedance.frameworks.baselib.cls.report;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.config.ClsConfigManager;
import com.bytedance.frameworks.baselib.cls.config.IServerConfigObserver;
import com.bytedance.frameworks.baselib.cls.data.ClsDataType;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpResponse;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClsLogReportUrlManager implements IServerConfigObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile ClsLogReportUrlManager sClsLogReportUrlManager;
    private static final String TAG = ClsLogReportUrlManager.class.getSimpleName();
    /**
     * Set by a failed upload and consumed, at most once, by the next multi-host URL build.
     */
    private final AtomicBoolean mShouldUseNextHost;
    private final AtomicInteger mLastReportHostIndex;
    /**
     * A copy-on-write list, so URL building can read it while a config update replaces its
     * contents.
     */
    private final CopyOnWriteArrayList<String> mReportHostList;

    private ClsLogReportUrlManager() {
        this.mReportHostList = new CopyOnWriteArrayList<>();
        this.mShouldUseNextHost = new AtomicBoolean(false);
        this.mLastReportHostIndex = new AtomicInteger(0);
        // requireNonNull makes construction fail with a NullPointerException when the domain map
        // has no "report_domain" entry.
        this.mReportHostList.addAll(Arrays.asList(Objects.requireNonNull(Cls.getClsDepend().getClsServiceDomainMap().get("report_domain"))));
        ClsConfigManager.inst().registerConfigObserver(this);
    }

    public static ClsLogReportUrlManager inst() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "190deabd6a459af15fd69cee497c068a");
        if (proxy != null) {
            return (ClsLogReportUrlManager) proxy.result;
        }
        // Double-checked locking on the volatile field creates only one instance even when several
        // threads call at once.
        if (sClsLogReportUrlManager == null) {
            synchronized (ClsConfigManager.class) {
                if (sClsLogReportUrlManager == null) {
                    sClsLogReportUrlManager = new ClsLogReportUrlManager();
                }
            }
        }
        return sClsLogReportUrlManager;
    }

    @Override
    public void onServerConfigChanged(JSONObject serverConfig) {
        if (PatchProxy.proxy(new Object[]{serverConfig}, this, changeQuickRedirect, false, "085f8296d2805b75aee903b25f1af6ef") != null) {
            return;
        }
        if (serverConfig == null) {
            return;
        }
        JSONObject commonConfig = serverConfig.optJSONObject("common");
        if (commonConfig == null) {
            return;
        }
        //首先采用服务器下发的host作为缓存的host
        JSONArray reportHosts = commonConfig.optJSONArray("report_hosts");
        if (reportHosts == null) {
            return;
        }
        ArrayList<String> hosts = new ArrayList<>();
        for (int i = 0; i < reportHosts.length(); i++) {
            String host = reportHosts.optString(i);
            // Empty entries are skipped in both sources, and the server's hosts go before the
            // local ones so they are tried first.
            if (!TextUtils.isEmpty(host)) {
                hosts.add(host);
            }
        }
        for (String domain : Objects.requireNonNull(Cls.getClsDepend().getClsServiceDomainMap().get("report_domain"))) {
            if (!TextUtils.isEmpty(domain)) {
                hosts.add(domain);
            }
        }
        //判断拉取的serverConfig中的host和缓存的host是否相同
        boolean hostsChanged = hosts.size() != this.mReportHostList.size();
        if (!hostsChanged) {
            int i = 0;
            while (true) {
                if (i >= hosts.size()) {
                    break;
                } else if (!hosts.get(i).equals(this.mReportHostList.get(i))) {
                    hostsChanged = true;
                    break;
                } else {
                    i++;
                }
            }
        }
        //如果不同就缓存起来，如果相同就不用缓存起来
        if (!hostsChanged) {
            return;
        }
        // The new hosts are inserted at the front before the old tail is removed, so a reader of
        // this copy-on-write list never sees it empty. Example: current [a, b] and new [c, a, b]
        // give [c, a, b, a, b], and clearing from index 3 leaves [c, a, b].
        this.mReportHostList.addAll(0, hosts);
        this.mReportHostList.subList(hosts.size(), this.mReportHostList.size()).clear();
        // A replaced list restarts at its first host and drops any pending switch.
        this.mLastReportHostIndex.set(0);
        this.mShouldUseNextHost.set(false);
    }

    public String buildPostRequestUrl(ClsDataType clsDataType, long retrieveTaskId, String reportPath, boolean useMultiHost, int sdkId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clsDataType, new Long(retrieveTaskId), reportPath, new Byte(useMultiHost ? (byte) 1 : (byte) 0), new Integer(sdkId)}, this, changeQuickRedirect, false, "4825a4a8fe9f5dc48f522c9087434b64");
        if (proxy != null) {
            return (String) proxy.result;
        }
        Logger.d(TAG, "buildPostRequestUrl, useMultiHost: " + useMultiHost + ", mShouldUseNextHost: " + this.mShouldUseNextHost);
        // When useMultiHost is false, a pending switch stays set for a later call.
        if (useMultiHost && this.mShouldUseNextHost.get()) {
            this.mLastReportHostIndex.incrementAndGet();
            this.mShouldUseNextHost.set(false);
        }
        // A snapshot is used so that the bounds check and the lookup see the same list. Example:
        // with three hosts, index 2 and a pending switch, the index becomes 3, which is past the
        // end, so it wraps to 0.
        ArrayList<String> hostList = new ArrayList<>(this.mReportHostList);
        if (this.mLastReportHostIndex.get() >= hostList.size()) {
            this.mLastReportHostIndex.set(0);
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://");
        urlBuilder.append(hostList.get(this.mLastReportHostIndex.get()));
        urlBuilder.append(reportPath);
        urlBuilder.append("?");
        urlBuilder.append("aid=");
        urlBuilder.append(Cls.getClsDepend().getAid());
        urlBuilder.append("&");
        urlBuilder.append("device_platform=");
        urlBuilder.append("android");
        urlBuilder.append("&");
        urlBuilder.append("device_id=");
        urlBuilder.append(Cls.getClsDepend().getDeviceId());
        urlBuilder.append("&");
        urlBuilder.append("version_code=");
        urlBuilder.append(Cls.getClsDepend().getAppVersion());
        urlBuilder.append("&");
        urlBuilder.append("update_version_code=");
        urlBuilder.append(Cls.getClsDepend().getUpdateVersionCode());
        urlBuilder.append("&");
        urlBuilder.append("cls_sdk_version=");
        urlBuilder.append("1.0.6-fat");
        urlBuilder.append("&");
        urlBuilder.append("device_model=");
        // Brand and model are joined with a space and URL-encoded; the other values are appended
        // as returned.
        urlBuilder.append(URLEncoder.encode(Build.BRAND + " " + Build.MODEL));
        urlBuilder.append("&");
        urlBuilder.append("os_version=");
        urlBuilder.append(Build.VERSION.RELEASE);
        urlBuilder.append("&");
        urlBuilder.append("channel=");
        urlBuilder.append(Cls.getClsDepend().getAppChannel());
        urlBuilder.append("&");
        urlBuilder.append("uid=");
        urlBuilder.append(Cls.getClsDepend().getUserId());
        urlBuilder.append("&");
        urlBuilder.append("sdk_id=");
        urlBuilder.append(sdkId);
        // The task id goes into the URL only for RETRIEVE and is ignored for other types.
        if (clsDataType == ClsDataType.RETRIEVE) {
            urlBuilder.append("&");
            urlBuilder.append("retrieve_task_id=");
            urlBuilder.append(retrieveTaskId);
        }
        return urlBuilder.toString();
    }

    public void onLogReportCompleted(HttpResponse httpResponse) {
        if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, "7ea8458aca85012af6e71d3316ad51fa") != null) {
            return;
        }
        // Success here means a non-null response with a status code above 0, the same test the
        // report controller uses.
        if (httpResponse != null && httpResponse.getStatusCode() > 0) {
            //如果日志上报的请求成功，那么在下一次任务的时候就不用再切换host
            this.mShouldUseNextHost.set(false);
        } else {
            // 如果日志上报的请求失败，那么在下一次任务的时候就要切换host
            this.mShouldUseNextHost.set(true);
        }
    }
}
