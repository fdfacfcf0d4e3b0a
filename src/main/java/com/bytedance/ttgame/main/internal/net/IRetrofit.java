package com.bytedance.ttgame.main.internal.net;

/** A client for one server: create() turns an annotated API interface into HTTP calls. */
public interface IRetrofit {
    <T> T create(Class<T> service);
}
