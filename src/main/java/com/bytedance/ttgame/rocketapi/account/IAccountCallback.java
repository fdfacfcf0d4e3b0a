package com.bytedance.ttgame.rocketapi.account;

/** The result of an account call: the same result type on success and on failure. */
public interface IAccountCallback<T> {
    void onSuccess(T data);

    void onFailed(T error);
}
