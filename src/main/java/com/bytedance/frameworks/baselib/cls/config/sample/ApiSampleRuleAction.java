/*
 * Holds one sampling rule for API request records, parsed from JSON and tested against an
 * ApiFilter. The constructor fills URL-matching lists (host patterns, exact, prefix and substring
 * path matches, path regexes and full-URL regexes) and up to three operation/value rules for
 * network error, HTTP code and duration. Malformed parts are left empty or null. matchSampleRule
 * requires every configured part to pass: first the URL check, then each non-null numeric rule; a
 * rule with nothing configured never matches.
 */
package com.bytedance.frameworks.baselib.cls.config.sample;

import android.text.TextUtils;

import com.bytedance.frameworks.baselib.cls.ApiFilter;
import com.bytedance.frameworks.baselib.cls.utils.DataProcessUtils;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiSampleRuleAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mRuleName = "";
    private final List<String> mHostGroup = new ArrayList<>();
    private final List<String> mPathEqual = new ArrayList<>();
    private final List<String> mPathPrefix = new ArrayList<>();
    private final List<String> mPathContain = new ArrayList<>();
    /**
     * Set to false once a "url_match" object exists. An empty url_match object then rejects every
     * URL, because no list can return a hit.
     */
    boolean mUrlMatchIsEmpty = true;
    private final List<String> mPathPattern = new ArrayList<>();
    private final List<String> mFullUrlRegex = new ArrayList<>();
    private OperationValueRule mNetErrorRule;
    private OperationValueRule mHttpCodeRule;
    private OperationValueRule mDurationRule;

    private static final String TAG = ApiSampleRuleAction.class.getSimpleName();

    /*
     * Parses a rule from its JSON config: "name", "url_match" (host_group, path_equal, path_prefix,
     * path_contain, path_pattern, url_regex) and the "net_error", "http_code" and "duration"
     * operation/value rules.
     */
    public ApiSampleRuleAction(JSONObject item) {
        // A null item leaves the rule with no parts, so matchSampleRule always returns false for
        // it.
        if (item == null) {
            return;
        }

        // optString returns "" for a missing name, so the default empty name is kept.
        String ruleName = item.optString("name");
        if (!TextUtils.isEmpty(ruleName)) {
            mRuleName = ruleName;
        }

        JSONObject urlMatchObject = item.optJSONObject("url_match");
        if (urlMatchObject != null) {
            mUrlMatchIsEmpty = false;
            parseParamList(urlMatchObject, "host_group", mHostGroup);
            parseParamList(urlMatchObject, "path_equal", mPathEqual);
            parseParamList(urlMatchObject, "path_prefix", mPathPrefix);
            parseParamList(urlMatchObject, "path_contain", mPathContain);
            parseParamList(urlMatchObject, "path_pattern", mPathPattern);
            parseParamList(urlMatchObject, "url_regex", mFullUrlRegex);
        }
        // Each of the three rules is null when its key is absent or fails validation, and a null
        // rule is skipped during matching.
        mNetErrorRule = parseOperationValueRule(item, "net_error");
        mHttpCodeRule = parseOperationValueRule(item, "http_code");
        mDurationRule = parseOperationValueRule(item, "duration");
    }

    private void parseParamList(JSONObject urlMatchObject, String name, List<String> list) {
        if (PatchProxy.proxy(new Object[]{urlMatchObject, name, list}, this, changeQuickRedirect, false, "13cd0ac59025337d9578e56ae45a49b6") != null) {
            return;
        }
        // A missing or non-array key leaves the list unchanged; empty strings are dropped.
        JSONArray jsonArray = urlMatchObject.optJSONArray(name);
        if (jsonArray != null) {
            list.clear(); // 先清空，再填充
            for (int i = 0; i < jsonArray.length(); i++) {
                String value = jsonArray.optString(i);
                if (!TextUtils.isEmpty(value)) {
                    list.add(value);
                }
            }
        }
    }

    private OperationValueRule parseOperationValueRule(JSONObject item, String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{item, key}, this, changeQuickRedirect, false, "e5151322bf3c48d333159e498fe13a33");
        if (patchProxyResult != null) {
            return (OperationValueRule) patchProxyResult.result;
        }
        JSONObject netErrorObject = item.optJSONObject(key);
        if (netErrorObject == null) {
            return null;
        }
        // A missing operation reads as -1, which falls below EQUAL and discards the rule.
        int operation = netErrorObject.optInt("operation", -1);
        if (operation < OperationValueRule.Operation.EQUAL.getValue()
                || operation > OperationValueRule.Operation.NOT_IN.getValue()) {
            return null;
        }

        JSONArray valueArray = netErrorObject.optJSONArray("value");
        if (valueArray == null || valueArray.length() < 1) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        for (int j = 0; j < valueArray.length(); j++) {
            // optInt yields 0 for non-numeric elements, so they enter the list as 0 rather than
            // being skipped.
            list.add(valueArray.optInt(j));
        }
        // 不同的operation对应value的取值数量
        if (operation <= OperationValueRule.Operation.LESS_EQUAL.getValue() && list.size() != 1) {
            // Operations up to LESS_EQUAL take exactly one value; for example, [200, 300] with
            // such an operation discards the whole rule.
            return null;
        }
        // GREATER_AND_LESS : value.size == 2 && value[1] >= value[0]
        if (operation == OperationValueRule.Operation.GREATER_AND_LESS.getValue() && (list.size() != 2 || list.get(1) < list.get(0))) {
            // For example, [100, 500] is accepted, while [500, 100] or [100] is rejected; two
            // equal bounds pass.
            return null;
        }
        // Other operations in range, such as NOT_IN, accept any list with at least one value.
        return new OperationValueRule(operation, list);
    }

    /**
     * 完全匹配规则动作，所有规则都不为空时，必须都满足
     */
    public boolean matchSampleRule(ApiFilter apiFilter) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{apiFilter}, this, changeQuickRedirect, false, "7e0fc43b32a892a24e7b79a6b6021be2");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        Logger.d(TAG, "start match rule : " + mRuleName);
        if (apiFilter == null) {
            return false;
        }
        // A rule with no URL match and no numeric rules would otherwise match every request, so it
        // is treated as non-matching.
        if (mUrlMatchIsEmpty && mNetErrorRule == null && mHttpCodeRule == null && mDurationRule == null) {
            Logger.d(TAG, "all rules invalid");
            return false;
        }

        // When no url_match was configured, this check passes and only the numeric rules decide.
        if (!matchUrlMatch(apiFilter.getUrl())) {
            Logger.d(TAG, "urlmatch false");
            return false;
        }

        // The checks stop at the first configured rule that rejects its field from the filter.
        if (mNetErrorRule != null && !mNetErrorRule.matchRule(apiFilter.getNetError())) {
            Logger.d(TAG, "netError match false");
            return false;
        }

        if (mHttpCodeRule != null && !mHttpCodeRule.matchRule(apiFilter.getHttpCode())) {
            Logger.d(TAG, "httpcode match false");
            return false;
        }

        // duration规则匹配
        if (mDurationRule != null && !mDurationRule.matchRule(apiFilter.getDuration())) {
            Logger.d(TAG, "duration match false");
            return false;
        }

        Logger.d(TAG, "rule match : " + mRuleName);
        return true;
    }

    private boolean matchUrlMatch(URI uri) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, "91511cecebf0a9943f6cec33be53a44b");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        // With no url_match configured, any URI passes, even a null one.
        if (mUrlMatchIsEmpty) {
            return true;
        }
        if (uri == null) {
            return false;
        }
        boolean isHostMatch = false;
        if (!mHostGroup.isEmpty()) {
            for (String host : mHostGroup) {
                // A match against any one host entry is enough; an empty host list accepts every
                // host.
                if(DataProcessUtils.matchPattern(uri.getHost(), host)) {
                    isHostMatch = true;
                    break;
                }
            }
        } else {
            // 没配置host时默认一直匹配
            isHostMatch = true;
        }
        if (!isHostMatch) {
            return false;
        }

        // 正则优先级从高到低：path_equal、path_prefix、path_contain、path_pattern、url_regex
        String path = uri.getPath();
        // A null path skips all path checks, which leaves only the full-URL regexes.
        if (path != null) {
            for (String prefix : mPathEqual) {
                // Every path list returns true on its first hit, so the order of the lists decides
                // only which check runs first, never the result.
                if (path.equals(prefix)) {
                    return true;
                }
            }

            for (String prefix : mPathPrefix) {
                if (path.startsWith(prefix)) {
                    return true;
                }
            }

            for (String prefix : mPathContain) {
                if (path.contains(prefix)) {
                    return true;
                }
            }

            for (String pattern : mPathPattern) {
                // String.matches requires the whole path to match; for example, "/api/.*" matches
                // "/api/v1", but "api" does not.
                if (path.matches(pattern)) {
                    return true;
                }
            }
        }


        for (String pattern : mFullUrlRegex) {
            // The regex is applied to the whole URI string, including scheme, host and query, and
            // must match all of it.
            if (uri.toString().matches(pattern)) {
                return true;
            }
        }
        // Reached when the host passed but no path or URL entry matched.
        return false;
    }
}
