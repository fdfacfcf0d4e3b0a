package com.bytedance.ttgame.module.osdk.api.callback;

/** The union-account SDK's start result: code 0 when it started. */
public interface InitCallback {
    void onResult(int code, String message);
}
