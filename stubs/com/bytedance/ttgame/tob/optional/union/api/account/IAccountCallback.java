// Stand-in for the union-account SDK's account callback (com.bytedance.ttgame.tob).
package com.bytedance.ttgame.tob.optional.union.api.account;

public interface IAccountCallback<T> {
    void onSuccess(T data);

    void onFailed(T error);
}
