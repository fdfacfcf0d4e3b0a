package com.bytedance.ttgame.rocketapi.account;

/** The outcome of a QR code sign-in. */
public interface IQRCodeLoginCallback {
    void onSuccess();

    void onFailed(int code, String message);
}
