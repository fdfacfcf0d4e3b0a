package com.bytedance.ttgame.framework.module.callback;

/** A component's answer to an asynchronous call: one of the two methods is called once. */
public interface ICallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
