package com.bytedance.ttgame.module.qrcode.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/** Scans a QR code with the camera; the text or the error arrives on the callback. */
public interface IQRCodeService extends IModuleApi {
    void scanQRCode(Activity activity, IScanResultCallback callback);
}
