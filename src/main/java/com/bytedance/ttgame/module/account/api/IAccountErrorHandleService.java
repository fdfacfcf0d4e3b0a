package com.bytedance.ttgame.module.account.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/** Turns an error code of the sign-in flow into the error the game is given. */
public interface IAccountErrorHandleService extends IModuleApi {
    GSDKError convertError(int errorCode, String errorMessage);
}
