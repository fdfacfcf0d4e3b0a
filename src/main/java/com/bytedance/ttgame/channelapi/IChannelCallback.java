package com.bytedance.ttgame.channelapi;

/** A channel call's answer: its code (0 for success) and result. */
public interface IChannelCallback<T> {
    void onResult(int code, T result);
}
