/*
 * Turns server config into per-record sampling decisions, as a process-wide singleton. The first
 * inst() call creates it and registers it with ClsConfigManager. Each onServerConfigChanged
 * rebuilds the allow lists and the ttnet_api rule list from the "sample" and "realtime_report"
 * sections, and the registered sample observer is notified after the first config only.
 * isHitSample then requires ClsConfigManager.enableCLsSdk() and either a listed log type or, for
 * common ttnet_api records, a matching rule. The observer must be registered before the first
 * config arrives.
 */
package com.bytedance.frameworks.baselib.cls.config.sample;

import android.text.TextUtils;

import com.bytedance.frameworks.baselib.cls.config.ClsConfigManager;
import com.bytedance.frameworks.baselib.cls.config.IServerConfigObserver;
import com.bytedance.frameworks.baselib.cls.data.ClsDataWrapper;
import com.bytedance.frameworks.baselib.cls.data.ISampleConfigObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClsSampleConfigManager implements IServerConfigObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked creation in inst() publishes a fully constructed instance to
     * other threads.
     */
    private static volatile ClsSampleConfigManager sClsSampleConfigManager;
    private final List<String> mCommonLogAllowList = new ArrayList<>();
    private final List<String> mRealtimeLogAllowList = new ArrayList<>();
    private ISampleConfigObserver mSampleConfigObserver;
    /**
     * Set to true after the first notification and never reset, so the observer hears about
     * readiness once.
     */
    private boolean mHasNotifyConfigReady = false;
    /**
     * Stays 0 until a config carries base_sample; it is only read through getBaseSample.
     */
    private int mBaseSample = 0;
    private final List<ApiSampleRuleAction> mApiSampleRuleActions = new ArrayList<>();
    private static final String TAG = ClsSampleConfigManager.class.getSimpleName();

    ClsSampleConfigManager() {
        // Registering in the constructor means config updates begin flowing as soon as inst() is
        // first called.
        ClsConfigManager.inst().registerConfigObserver(this);
    }

    public static ClsSampleConfigManager inst() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "7265e247c224f5abd9b35adeaddd004b");
        if (patchProxyResult != null) {
            return (ClsSampleConfigManager) patchProxyResult.result;
        }
        if (sClsSampleConfigManager == null) {
            synchronized (ClsSampleConfigManager.class) {
                if (sClsSampleConfigManager == null) {
                    sClsSampleConfigManager = new ClsSampleConfigManager();
                }
            }
        }
        return sClsSampleConfigManager;
    }

    public void registerSampleConfigObserver(ISampleConfigObserver sampleConfigObserver) {
        // Only one observer is held, and a later call replaces the earlier one.
        mSampleConfigObserver = sampleConfigObserver;
    }

    @Override
    public void onServerConfigChanged(JSONObject serverConfig) {
        if (PatchProxy.proxy(new Object[]{serverConfig}, this, changeQuickRedirect, false, "226f005a540d1054dee55b8b5844d5d8") != null) {
            return;
        }
        if (serverConfig == null) {
            return;
        }

        int baseSample = serverConfig.optInt("base_sample", -1);
        // A missing or -1 base_sample keeps the previous value, unlike the lists below, which are
        // rebuilt on every config.
        if (baseSample != -1) {
            mBaseSample = baseSample;
        }

        // Clearing first means log types removed from the config stop being sampled; a config with
        // no "sample" section turns off all common sampling.
        mCommonLogAllowList.clear();
        mRealtimeLogAllowList.clear();
        mApiSampleRuleActions.clear();

        JSONObject sampleConfig = serverConfig.optJSONObject("sample");
        if (sampleConfig != null) {
            // Each key of "sample" is a log type; for example, {"a": {"enable": 1}} adds "a" to
            // the common allow list.
            Iterator<String> logTypeList = sampleConfig.keys();
            while (logTypeList.hasNext()) {
                String logType = logTypeList.next();
                if (!TextUtils.isEmpty(logType)) {
                    parseCommonSampleConfig(logType, sampleConfig.optJSONObject(logType));
                }
            }
        }

        JSONObject realtimeConfig = serverConfig.optJSONObject("realtime_report");
        if (realtimeConfig != null) {
            JSONArray allowListArray = realtimeConfig.optJSONArray("allow_list");
            if (allowListArray != null) {
                for (int i = 0; i < allowListArray.length(); i++) {
                    // Empty entries are skipped; a repeated entry is added again, which does not
                    // change contains().
                    String logType = allowListArray.optString(i);
                    if (!TextUtils.isEmpty(logType)) {
                        mRealtimeLogAllowList.add(logType);
                    }
                }
            }
        }

        // Only the first config triggers onSampleConfigReady.
        if (!mHasNotifyConfigReady) {
            mSampleConfigObserver.onSampleConfigReady();
            mHasNotifyConfigReady = true;
        }
    }

    private void parseCommonSampleConfig(String logType, JSONObject logTypeObject) {
        if (PatchProxy.proxy(new Object[]{logType, logTypeObject}, this, changeQuickRedirect, false, "5c9df9fef519d2d59f1842ffdc51254f") != null) {
            return;
        }
        if (logTypeObject == null) {
            return;
        }

        // enable 值为1才参与白名单
        if (logTypeObject.optInt("enable", -1) == 1) {
            // With enable 1, the log type is sampled outright, and any rules are ignored,
            // including for ttnet_api.
            mCommonLogAllowList.add(logType);
            return;
        }

        // enable 开关总控不为1时，只有ttnet_api额外单独处理
        if (!"ttnet_api".equals(logType)) {
            // Any other log type whose enable value is not 1 is simply not sampled.
            return;
        }
        JSONArray rulesArray = logTypeObject.optJSONArray("rules");
        if (rulesArray == null) {
            return;
        }

        // 规则按优先级依次添加，第一个匹配成功的生效
        mApiSampleRuleActions.clear();
        // Null array entries are skipped; an entry whose parts are all invalid still becomes a
        // rule, one that never matches.
        for (int i = 0; i < rulesArray.length(); i++) {
            JSONObject ruleObject = rulesArray.optJSONObject(i);
            if (ruleObject == null) {
                continue;
            }
            ApiSampleRuleAction apiSampleRuleAction = new ApiSampleRuleAction(ruleObject);
            mApiSampleRuleActions.add(apiSampleRuleAction);
        }
    }

    public boolean isConfigReady() {
        return mHasNotifyConfigReady;
    }

    public boolean isHitSample(ClsDataWrapper wrapper) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{wrapper}, this, changeQuickRedirect, false, "66a4d64062dff7b3564b7f645ee6e5f6");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        if (wrapper == null || TextUtils.isEmpty(wrapper.logType())) {
            return false;
        }

        String logType = wrapper.logType();
        switch (wrapper.dataType()) {
            case REALTIME:
                // Realtime records depend only on the SDK switch and the realtime allow list; API
                // rules do not apply to them.
                return ClsConfigManager.inst().enableCLsSdk()
                        && mRealtimeLogAllowList.contains(logType);
            case COMMON:
                if (!ClsConfigManager.inst().enableCLsSdk()) {
                    return false;
                }

                // The allow list is checked before the rules, so ttnet_api with enable 1 never
                // reaches rule matching.
                if (mCommonLogAllowList.contains(logType)) {
                    return true;
                }

                // ttnetapi需要单独匹配规则
                if ("ttnet_api".equals(logType)) {
                    return matchApiSampleRules(wrapper);
                }
                return false;
        }
        // Any data type other than REALTIME or COMMON is not sampled.
        return false;
    }

    /**
     * 匹配采样规则，匹配到第一个成功的，代表需要采样该策略
     */
    private boolean matchApiSampleRules(ClsDataWrapper wrapper) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{wrapper}, this, changeQuickRedirect, false, "7e8c9681e727a36dff4d98c11bf4d033");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        // An empty rule list returns false; otherwise the first matching rule ends the search.
        for (ApiSampleRuleAction rule : mApiSampleRuleActions) {
            if (rule.matchSampleRule(wrapper.getApiFilter())) {
                return true;
            }
        }
        return false;
    }

    public int getBaseSample() {
        // Returns 0 until a config with base_sample has been received.
        return mBaseSample;
    }
}
