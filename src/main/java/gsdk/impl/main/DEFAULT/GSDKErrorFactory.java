/*
 * Translates a service error code into a GSDKError with an SDK code and message, while keeping the
 * original code, message and tips.
 */
package gsdk.impl.main.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;

public class GSDKErrorFactory {
    public static GSDKError toGSDKError(int serviceErrorCode, String serviceMsg, String serviceErrorTips) {
        String msg;
        int code;
        switch (serviceErrorCode) {
            case 0:
                msg = "success";
                code = 0;
                break;
            case -80000:
                msg = "网络错误";
                code = -423001;
                break;
            case -5000:
                msg = "服务端错误";
                code = -425000;
                break;
            case -80001:
                msg = "必填参数错误";
                code = -420001;
                break;
            // Any code not listed above, for example -12345, becomes -429999 with the
            // unknown-error message.
            default:
                msg = "未知错误";
                code = -429999;
                break;
        }
        return new GSDKError(code, msg, serviceErrorCode, serviceMsg, serviceErrorTips);
    }
}
