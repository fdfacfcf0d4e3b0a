// Replacement for the Retrofit fork (com.bytedance.retrofit2): one HTTP exchange, run now
// (execute) or on a background thread with the answer on the main thread (enqueue).
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Request;

import java.io.IOException;

public interface Call<T> {
    SsResponse<T> execute() throws IOException;

    void enqueue(Callback<T> callback);

    Request request();

    void cancel();

    boolean isCanceled();
}
