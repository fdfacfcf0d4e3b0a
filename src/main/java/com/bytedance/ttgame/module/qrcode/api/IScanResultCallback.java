/*
 * Receives a QR scan's decoded text or its failure.
 */
package com.bytedance.ttgame.module.qrcode.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IScanResultCallback {
    void onSuccess(String result);

    void onFailed(GSDKError error);
}
