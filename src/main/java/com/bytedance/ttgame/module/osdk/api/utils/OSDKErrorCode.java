/*
 * Negative integer codes for not-logged-in, network and other failures.
 */
package com.bytedance.ttgame.module.osdk.api.utils;

public class OSDKErrorCode {
    // 登录态失效 或者 未登录
    public static final int NOT_LOGIN = -109800;
    //网络错误
    public static final int NETWORK_ERROR_CODE = -603001;
    //其他错误
    public static final int OSDK_OTHER = -600999;
}
