package com.bytedance.cloudplay.gamesdk.api.scene;

/** A scene call's single answer. */
public interface CallBack<T> {
    void onResult(T result);
}
