package com.bytedance.ttgame.module.share.api.utils;

/** Result of loading or saving a share's media, delivered on the main thread. */
public interface MediaCallback<T> {
    void onSuccess(T t);

    void onFail();
}
