// Stand-in for the Cronet engine's GameSdkContextBuilder (the native network engine is not rebuilt).
// build() does the engine's part toward the client-log library, as the native engine would: it
// reads the app info, hands the library its network (an IHttpService over this engine's transport)
// and starts the library through GameSdkClsMonitorAdapter.initClsSdk with its common params and the
// report and settings hosts. The hosts the engine resolves come from the SDK config's "cls" section
// (pointing at this machine) when it names them, else from the app info.
package com.ttnet.gsdk.net.impl;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpResponse;
import com.bytedance.frameworks.baselib.cls.httpservice.IHttpService;
import com.ttnet.gsdk.org.chromium.base.ContextUtils;

import org.chromium.gsdk.engine.GameSdkClsMonitorAdapter;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class GameSdkContextBuilder {
    private final Context mContext;
    private GameSdkAppInfoProvider mAppInfoProvider;
    private GameSdkMonitorProvider mMonitorProvider;
    private boolean mVerboseLog;

    public GameSdkContextBuilder(Context context) {
        mContext = context.getApplicationContext();
    }

    public GameSdkContextBuilder enableVerboseLog() {
        mVerboseLog = true;
        return this;
    }

    public GameSdkContextBuilder setAppInfoProvider(GameSdkAppInfoProvider provider) {
        mAppInfoProvider = provider;
        return this;
    }

    public GameSdkContextBuilder setAppMonitorProvider(GameSdkMonitorProvider provider) {
        mMonitorProvider = provider;
        return this;
    }

    public GameSdkContext build() {
        ContextUtils.initApplicationContext(mContext);
        GameSdkAppInfoProvider.AppInfo info = mAppInfoProvider.getAppInfo();
        String versionName = "";
        long versionCode = 0;
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.getLongVersionCode();
        } catch (Exception ignored) {
        }
        Cls.registerHttpService(new EngineHttpService());
        String[] params = {info.appId, info.appName, "", versionName, String.valueOf(versionCode),
                info.deviceId, "", info.sdkAppId};
        boolean clsStarted = GameSdkClsMonitorAdapter.initClsSdk(params,
                hosts("report_hosts", info.clsReportHosts), hosts("settings_hosts", info.clsSettingHosts));
        if (mMonitorProvider != null) {
            mMonitorProvider.sendAppMonitorEvent("cls_init", "{\"result\":" + (clsStarted ? 1 : 0) + "}");
        }
        return new GameSdkContext();
    }

    private String[] hosts(String key, String[] fromAppInfo) {
        try (InputStream in = mContext.getAssets().open("sdk_config.json")) {
            JSONArray array = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("cls").getJSONArray(key);
            String[] hosts = new String[array.length()];
            for (int i = 0; i < hosts.length; i++) {
                hosts[i] = array.getString(i).replace("${standin.port}", System.getProperty("standin.port", "18080"));
            }
            return hosts;
        } catch (Exception e) {
            return fromAppInfo;
        }
    }

    /** The engine's transport: it speaks plain HTTP to the stand-in servers on this machine. */
    static class EngineHttpService implements IHttpService {
        @Override
        public HttpResponse doPost(String absoluteUrl, Map<String, String> headers, byte[] body, int timeout) {
            return request(absoluteUrl, headers, body, timeout);
        }

        @Override
        public HttpResponse doGet(String absoluteUrl, Map<String, String> headers) {
            return request(absoluteUrl, headers, null, 15_000);
        }

        private static HttpResponse request(String absoluteUrl, Map<String, String> headers, byte[] body, int timeout) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(absoluteUrl.replaceFirst("^https://", "http://")).openConnection();
                conn.setConnectTimeout(timeout > 0 ? timeout : 15_000);
                conn.setReadTimeout(timeout > 0 ? timeout : 15_000);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (body != null) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = conn.getResponseCode();
                InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (in != null) {
                    try (InputStream stream = in) {
                        stream.transferTo(bytes);
                    }
                }
                return new HttpResponse(status, conn.getHeaderFields(), status == 200 ? bytes.toString("UTF-8") : "");
            } catch (Exception e) {
                return new HttpResponse(0, null, "");
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
