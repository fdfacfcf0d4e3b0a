/*
 * Builds and sends monitoring records for friend-chain permission checks. The two report methods
 * put device id and platform id into an extra object. They pass it to logMonitorEvent together
 * with status and metric objects built by the static helpers, then send a separate debug payload
 * through logDebugMonitor. Services are looked up from ModuleManager on each call, and a missing
 * service makes that part of the report be skipped. The report methods catch every exception and
 * log it under the gsdk tag, so callers never see a reporting failure.
 */
package gsdk.impl.friendchain.DEFAULT;

import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 好友关系链监控上报工具类
 */
public class FriendChainReporter {

    /**
     * 上报权限状态日志
     *
     * @param elapse 耗时
     * @param platformId 平台id
     * @param hasPermission 是否拥有权限
     */
    public static void reportPermissionStatus(final long elapse, int platformId, boolean hasPermission) {
        // Status 0 marks the checked case here. The debug payload built below holds only device_id
        // and a user_id of 0, not the platform or the permission flag.
        try {
            JSONObject extra = new JSONObject();

            // 基础公参
            IMainInternalService hostInfoService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
            // device_id is left out of the payload, not set to null, when the main service is not
            // registered.
            if (hostInfoService != null) {
                extra.put("device_id", hostInfoService.getDeviceId());
            }
            extra.put("platform_id", platformId);
            extra.put("has_permission", hasPermission);

            // 上报监控埋点
            logMonitorEvent("check_open_friend_chain_permission_all", buildStatusParams(0), buildDurationParams(elapse), extra);

            // 上报 DebugMonitor
            JSONObject debugData = buildUserParams(0);
            logDebugMonitor(debugData);

        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * 上报权限检查错误日志
     *
     * @param platformId 平台id
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    public static void reportPermissionError(int platformId, int errorCode, String errorMessage) {
        try {
            JSONObject extra = new JSONObject();
            extra.put("error_code", errorCode);
            extra.put("error_msg", errorMessage);

            // 基础公参
            IMainInternalService hostInfoService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
            if (hostInfoService != null) {
                extra.put("device_id", hostInfoService.getDeviceId());
            }
            extra.put("platform_id", platformId);

            // 上报监控埋点
            logMonitorEvent("check_open_friend_chain_permission_error", buildStatusErrorParams(1, errorCode), null, extra);
            logMonitorEvent("check_open_friend_chain_permission_all", buildStatusErrorParams(1, errorCode), null, extra);

            // 上报 DebugMonitor
            JSONObject debugData = buildErrorParams(errorCode, errorMessage, "");
            logDebugMonitor(debugData);

        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
    }

    /**
     * Wraps extra under the key extra and hands it, with the category and metric objects, to the
     * SDK monitor service. If that service is not registered, the event is dropped without notice.
     * Unlike the report methods, this method does not catch exceptions from the service call.
     */
    public static void logMonitorEvent(String eventName, JSONObject category, JSONObject metric, JSONObject extra) {
        JSONObject extraInfo = new JSONObject();

        try {
            extraInfo.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ISdkMonitorLogService monitorService = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);

        if (monitorService != null) {
            monitorService.monitorEvent(eventName, extraInfo, category, metric);
        }
    }

    /**
     * 构建用户信息参数
     *
     * @param userId 用户id
     * @return JSONObject 上报信息内容
     */
    public static JSONObject buildUserParams(long userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            IMainInternalService hostInfoService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
            if (hostInfoService != null) {
                jsonObject.put("device_id", hostInfoService.getDeviceId());
            }
            jsonObject.put("user_id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject buildDurationParams(final long duration) {
        JSONObject jsonObject = new JSONObject();
        // A negative duration leaves the object empty, so -1 yields {} while 0 yields
        // {"duration":0}.
        if (duration >= 0) {
            try {
                jsonObject.put("duration", duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Sends the same object under game_debug_monitor to both the main service and the SDK monitor
     * service. Each service is null-checked on its own, so one missing service does not stop the
     * other.
     */
    public static void logDebugMonitor(JSONObject jsonObject) {
        IMainInternalService hostInfoService = ModuleManager.INSTANCE.getService(IMainInternalService.class);

        if (hostInfoService != null) {
            hostInfoService.monitorCommonLog("game_debug_monitor", jsonObject);
        }

        ISdkMonitorLogService sdkLog = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);

        if (sdkLog != null) {
            sdkLog.monitorCommonLog("game_debug_monitor", jsonObject);
        }
    }

    /**
     * 构建监控状态参数json
     */
    public static JSONObject buildStatusParams(int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 构建监控错误状态参数json
     */
    public static JSONObject buildStatusErrorParams(int status, int error_code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("error_code", error_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 构建监控错误参数json
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     * @param failPath  失败路径
     * @return JSONObject 错误信息内容
     */
    public static JSONObject buildErrorParams(int errorCode, String errorMsg, String failPath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_code", errorCode);
            jsonObject.put("error_msg", errorMsg);
            IMainInternalService hostInfoService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
            if (hostInfoService != null) {
                jsonObject.put("device_id", hostInfoService.getDeviceId());
            }
            // TextUtils.isEmpty is true for both null and "", so either one keeps fail_path out of
            // the payload.
            if (!TextUtils.isEmpty(failPath)) {
                jsonObject.put("fail_path", failPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
