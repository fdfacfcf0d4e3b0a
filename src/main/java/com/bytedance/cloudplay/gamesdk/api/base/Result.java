/*
 * Pairs an integer code with a message as the SDK's shared outcome type, with predefined constants
 * for general, pay, ad and recording results. Each constructor call records the instance in a
 * static map keyed by code, which findResultByCode reads, so the constants and any Result made
 * later through create or deepCopy all land there. A Result can hold another through subResult,
 * and both toJsonObject and deepCopy walk that chain recursively. Whenever PatchProxy.proxy
 * returns a non-null result, the guarded methods return that result instead of running their own
 * body.
 */
package com.bytedance.cloudplay.gamesdk.api.base;

import com.bytedance.cloudplay.gamesdk.api.util.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对外公开的统一的结果定义方式
 * {@link #code} 结果值，0 表示成功，其他有不同的含义；
 * {@link #message} 结果描述
 */
public class Result {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Declared before the constants so the map exists when their constructors run. A later Result
     * with the same code replaces the earlier entry, so after initialization 140010 resolves to
     * PAY_PUSH_TO_CLIENT_FAIL and 14002 resolves to RECORD_EXPIRE.
     */
    private static Map<Integer, Result> sResultMap = new HashMap<Integer, Result>();

    public static final Result EXCEPTION = new Result(-1, "Exception happen");
    public static final Result SUCCESS = new Result(0, "Success");
    public static final Result FAIL = new Result(1, "Fail");
    public static final Result CANCEL = new Result(2, "Cancel");
    public static final Result INVALID_PARAMS = new Result(4001, "invalid params");
    public static final Result TOKEN_ERROR = new Result(4003, "Token error");
    public static final Result PHONE_NUM_NOT_FIND = new Result(4004, "Not find user phone number");
    public static final Result USER_NOT_FOUND = new Result(4005, "User not found");
    public static final Result USER_NOT_LOGIN = new Result(4006, "User not login");
    public static final Result REQUEST_PROTOCOL_ERROR = new Result(4007, "Request protocol error");
    public static final Result APP_VERSION_NOT_SUPPORT = new Result(4008, "Host app version not support");
    public static final Result USER_NO_LOGIN_AUTH = new Result(4011, "User has no login auth");

    public static final Result PUSH_TO_CLIENT_FAIL = new Result(140010, "Fail to push message to client");

    /**
     * A plain int rather than a Result, so it never enters sResultMap, and
     * findResultByCode(150010) returns null unless some Result with that code is built.
     */
    public static final int CODE_PAY_ADDICTION = 150010;
    public static final Result PAY_TOKEN_CHECK_ERROR = new Result(100011, "Token check err");
    public static final Result PAY_USER_QUERY_ERR = new Result(100026, "User query err");
    public static final Result PAY_PUSH_TO_CLIENT_FAIL = new Result(140010, "Fail to push message to client");

    public static final Result NOT_IN_CLOUD = new Result(10001, "Not in cloud");

    public static final Result HTTP_ERROR = new Result(10002, "HTTP Request error");
    public static final Result NOT_INIT_SDK = new Result(10004, "Not init sdk");
    public static final Result DATA_PARSE_FAIL = new Result(10003, "Data parse fail");

    public static final Result EMPTY_ORDER_INFO = new Result(11001, "Empty order info");
    public static final Result EMPTY_ORDER_ID = new Result(11002, "Empty order id");

    public static final Result PAY_FAIL = new Result(11003, "Client fail to play");
    public static final Result PAY_CANCEL = new Result(11004, "Pay cancel by client");

    public static final Result AUTH_FAIL = new Result(12001, "Client fail to auth");
    public static final Result AUTH_CANCEL = new Result(12002, "Auth cancel by client");

    public static final Result AD_REQUEST_FAIL = new Result(13001, "Request Ad fail");
    public static final Result AD_ARRIVAL_FREQUENCY = new Result(13002, "Request Ad arrival frequency");
    public static final Result AD_DISPLAY_SUCCESS = new Result(13003, "success");
    public static final Result AD_DISPLAY_FAIL = new Result(13004, "ad display fail");
    public static final Result AD_WATCH_COMPLETE = new Result(13005, "complete");
    public static final Result AD_WATCH_INCOMPLETE = new Result(13006, "incomplete");

    public static final Result RECORD_HIGHLIGHT_FINISH = new Result(14001, "高光视频剪辑完成");
    public static final Result RECORD_OVER_LENGTH = new Result(14002,"录制时长超过预设值");
    public static final Result RECORD_EXPIRE = new Result(14002,"等待录制超时，服务端结束录制");
    public static final Result RECORD_NOT_EXIST = new Result(4100, "不存在正在录屏的记录");
    public static final Result RECORD_REPEAT_START = new Result(4101, "录屏正在进行中，无法重复开始录制");
    public static final Result RECORD_HIGHLIGHT_CLIP_FAIL = new Result(4102, "高光生成失败");
    public static final Result RECORD_HIGHLIGHT_CLIP_OVERTIME = new Result(4103, "高光生成超时");
    public static final Result RECORD_REPEAT_PUBLISH = new Result(4104, "录屏发布超过次数");
    public static final Result RECORD_NOT_SUPPORT_GAME = new Result(4105, "游戏不支持录屏");
    public static final Result RECORD_RECORDING_TOO_SHORT = new Result(4106, "录屏录制时长过短");

    /**
     * 返回码
     */
    public final int code;

    /**
     * 返回描述
     */
    public String message;

    /**
     * Optional nested Result that is null when absent; toJsonObject writes it under "subResult"
     * only when it is set.
     */
    private Result subResult;

    public Result(int code, String message) {
        this.code = code;
        this.message = message;
        sResultMap.put(code, this);
    }

    /**
     * Success means code 0 only; message and subResult are not consulted.
     */
    public boolean isSuccess() {
        return code == SUCCESS.code;
    }

    /**
     * Goes through the constructor, so the created Result also becomes what findResultByCode
     * returns for that code.
     */
    public static Result create(int code, String msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(code), msg}, null,
                changeQuickRedirect, true, "f3d28d99010c680255816451dd866da4");
        if (proxyResult != null) {
            return (Result) proxyResult.result;
        }
        return new Result(code, msg);
    }

    /**
     * Returns null for a code that was never constructed; for a code shared by several Results it
     * returns the last one built.
     */
    public static Result findResultByCode(int code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(code)}, null,
                changeQuickRedirect, true, "3d385cda8362782d2d9847fb41ce0ba2");
        if (proxyResult != null) {
            return (Result) proxyResult.result;
        }
        return sResultMap.get(code);
    }


    public Result getSubResult() {
        return subResult;
    }

    public void setSubResult(Result subResult) {
        this.subResult = subResult;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "323e89298ffcfd3767c7a3db56480ee8");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        return GsonUtil.toJson(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Result)) {
            return false;
        }

        return this.code == ((Result) obj).code ? true : false;
    }

    /**
     * Builds an object with "code" and "message" and recurses into subResult. If put throws
     * JSONException, the stack trace is printed and the partly filled object is still returned.
     */
    public JSONObject toJsonObject() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "b179349469280b4b423dd4aae4c663c7");
        if (proxyResult != null) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", this.code);
            result.put("message", this.message);
            if (subResult != null) {
                result.put("subResult", subResult.toJsonObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Copies code and message into a new Result and recurses down the subResult chain. The copy
     * registers itself in sResultMap and replaces the entry for its code.
     */
    public Result deepCopy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "f9263faf4c69f8debfbafb55e1c8bcf3");
        if (proxyResult != null) {
            return (Result) proxyResult.result;
        }
        Result result = new Result(this.code, this.message);
        if (this.subResult != null) {
            result.subResult = this.subResult.deepCopy();
        }
        return result;
    }
}
