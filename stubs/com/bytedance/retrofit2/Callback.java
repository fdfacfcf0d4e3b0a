// Replacement for the Retrofit fork (com.bytedance.retrofit2): the answer to an enqueued call,
// delivered on the main thread. Any HTTP status is a response; a failed exchange is a failure.
package com.bytedance.retrofit2;

public interface Callback<T> {
    void onResponse(Call<T> call, SsResponse<T> response);

    void onFailure(Call<T> call, Throwable t);
}
