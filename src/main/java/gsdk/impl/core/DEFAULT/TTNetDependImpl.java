/*
 * Implements the network library's dependency interface on top of the SDK's own services, looked
 * up from ModuleManager on every call. Analytics events, config updates and monitor logs are
 * forwarded to the core internal service, the TeaAgent and the monitor log service. Share-cookie
 * hosts are parsed from a comma list and handed to ShareCookieHostManager. The provider read and
 * write methods all use the same private SharedPreferences file "gsdk", so values saved through
 * saveMapToProvider are what getProviderString and getProviderInt read back. The host and domain
 * getters return fixed values or null.
 */
package gsdk.impl.core.DEFAULT;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.net.TTHttpApiImpl;
import com.bytedance.ttgame.core.net.TTService;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttnet.ITTNetDepend;
import com.ss.android.token.ShareCookieHostManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 默认化实现类
 */
public class TTNetDependImpl implements ITTNetDepend {

    @Override
    public Context getContext() {
        return TTService.getTTContext();
    }

    @Override
    public boolean isCronetPluginInstalled() {
        return SdkCoreData.getInstance().isEnableCronet();
    }

    @Override
    public void mobOnEvent(Context context, String eventName, String key, JSONObject jsonObject) {
        // A null payload is replaced by an empty JSONObject, so sendLog always gets a non-null
        // object. The key argument is not used.
        if (jsonObject == null) {
            ModuleManager.INSTANCE.getService(ICoreInternalService.class).sendLog(eventName, new JSONObject());
        } else {
            ModuleManager.INSTANCE.getService(ICoreInternalService.class).sendLog(eventName, jsonObject);
        }
    }

    @Override
    public void onNetConfigUpdate(JSONObject jsonObject, boolean b) {
        BaseAppLogContextHolder.getInstance().fetchTeaAgent().onNetConfigUpdate(jsonObject, b);
    }

    @Override
    public void onAppConfigUpdated(Context context, JSONObject jsonObject) {
        // The same config JSON is logged under the event name "api_all" twice, once to the core
        // internal service and once to the monitor log service.
        ModuleManager.INSTANCE.getService(ICoreInternalService.class).monitorCommonLog("api_all", jsonObject);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog("api_all", jsonObject);
    }

    @Override
    public void onShareCookieConfigUpdated(String s) {
        // For a null or empty string the manager is not called, so any host list set earlier stays
        // in place.
        if (!TextUtils.isEmpty(s)) {
            List<String> cookieHostList = new ArrayList<>();
            // String.split drops trailing empty pieces, so "," gives an empty array and the
            // manager then receives an empty list.
            String[] cookieHostArray = s.split(",");
            if (cookieHostArray.length > 0) {
                for (String cookieHost : cookieHostArray) {
                    if (!TextUtils.isEmpty(cookieHost)) {
                        // .xxxx 形式的域名需要去掉开头的点
                        if (cookieHost.length() > 1 && cookieHost.startsWith(".")) {
                            cookieHost = cookieHost.substring(1);
                        }
                        cookieHostList.add(cookieHost);
                    }
                }
            }
            ShareCookieHostManager.setShareCookieHostList(cookieHostList);
            Timber.tag("TTDefaultNetDepend").d("cookieHostList: " + cookieHostList.toString());
        }
    }

    @Override
    public String getHostSuffix() {
        return ".sdk-api.example";
    }

    @Override
    public String getCdnHostSuffix() {
        return null;
    }

    @Override
    public boolean isPrivateApiAccessEnabled() {
        return true;
    }

    @Override
    public String getApiIHostPrefix() {
        return "ib";
    }

    @Override
    public String getShareCookieMainDomain() {
        return ".sdk-api.example";
    }

    @Override
    public String[] getConfigServers() {
        return new String[]{"config1.example", "config2.example", "config3.example", };
    }

    @Override
    public int getAppId() {
        // The appId string is parsed as a decimal int. The method returns -1 only when no
        // SdkConfig is available.
        SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig();
        if (sdkConfig != null) {
            return Integer.parseInt(sdkConfig.appId);
        }
        return -1;
    }

    @Override
    public Map<String, String> getTTNetServiceDomainMap() {
        // A new map is built on each call, so a caller that changes it does not affect later
        // calls.
        Map<String, String> ttNetServiceDomainMap = new HashMap<>();
        ttNetServiceDomainMap.put("httpdns", "httpdns.example");
        ttNetServiceDomainMap.put("netlog", "crash.com");
        ttNetServiceDomainMap.put("boe", ".test-gateway.example");
        return ttNetServiceDomainMap;
    }

    @Override
    public int checkHttpRequestException(Throwable throwable, String[] strings) {
        // Returns 0 for every throwable and argument; the inputs are not examined.
        return 0;
    }

    @Override
    public void onColdStartFinish() {

    }

    @Override
    public String executeGet(int ssl, String urlString) {
        // Each call builds a new retrofit instance for BSDK_SERVER_URL. The ssl argument is not
        // used, and the fixed true and null arguments are passed for the remaining request
        // options.
        IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);
        return TTHttpApiImpl.Companion.getInstance().get(retrofit, true, urlString, null, null, null);
    }

    @Override
    public String getProviderString(Context context, String s, String s1) {
        // The file is the same one saveMapToProvider writes. SharedPreferences throws
        // ClassCastException if the stored value under this key has a different type.
        SharedPreferences preferences = context.getSharedPreferences("gsdk", Context.MODE_PRIVATE);
        return preferences.getString(s, s1);
    }

    @Override
    public int getProviderInt(Context context, String s, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("gsdk", Context.MODE_PRIVATE);
        return preferences.getInt(s, defaultValue);
    }

    @Override
    public Map<String, String> getHostReverseMap() {
        return null;
    }

    @Override
    public ArrayList<String> getCookieFlushPathList() {
        return null;
    }

    @Override
    public void monitorLogSend(String s, JSONObject jsonObject) {
        ModuleManager.INSTANCE.getService(ICoreInternalService.class).monitorCommonLog(s, jsonObject);
    }

    @Override
    public void saveMapToProvider(Context context, Map<String, ?> map) {
        try {
            SharedPreferences sp = context.getSharedPreferences("gsdk", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();

            if (map != null) {
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    Object value = entry.getValue();

                    // Only Integer, Long, Float, Boolean and String values are written. Anything
                    // else, such as a Double like 1.5d or a null value, is skipped without error.
                    if (value instanceof Integer) {
                        edit.putInt(entry.getKey(), (Integer) value);
                    } else if (value instanceof Long) {
                        edit.putLong(entry.getKey(), (Long) value);
                    } else if (value instanceof Float) {
                        edit.putFloat(entry.getKey(), (Float) value);
                    } else if (value instanceof Boolean) {
                        edit.putBoolean(entry.getKey(), (Boolean) value);
                    } else {
                        if (value instanceof String) {
                            edit.putString(entry.getKey(), (String) value);
                        }
                    }
                }
                // commit writes synchronously, and it runs only for a non-null map. Any throwable
                // from opening or writing the preferences is caught, so the method returns
                // normally either way.
                edit.commit();
            }
        } catch (Throwable t) {
        }
    }
}
