package com.bytedance.ttgame.module.account;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;

/**
 * An SDK error code (six digits, negative) is given as it is; any other code, such as one from a
 * third-party platform, becomes the unknown error -299999 with the original code and message kept.
 */
public class AccountErrorHandleService implements IAccountErrorHandleService {
    private static final int UNKNOWN_ERROR = -299999;

    @Override
    public GSDKError convertError(int errorCode, String errorMessage) {
        if (errorCode <= -100000) {
            return new GSDKError(errorCode, errorMessage);
        }
        return new GSDKError(UNKNOWN_ERROR, "\u672a\u77e5\u9519\u8bef", errorCode, errorMessage);
    }
}
