package com.bytedance.ttgame.main.internal.log;

/** The end of a log upload. */
public interface IGLogUploadCallback {
    void onSuccess();

    void onFail(String message);
}
