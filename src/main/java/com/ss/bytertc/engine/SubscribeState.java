/*
 * Enumerates subscribe outcomes: success, or failure because the caller is not in the room, the
 * stream is missing, auto-subscribe mode forbids manual subscribing, or signalling failed.
 */
package com.ss.bytertc.engine;

import com.meituan.robust.ChangeQuickRedirect;

public enum SubscribeState {
    /**
     * 订阅成功
     */
    SUBSCRIBE_STATE_SUCCESS,

    /**
     * 未订阅主动发布流的原因，没有加入RTC房间，订阅失败
     */
    SUBSCRIBE_STATE_FAILED_NOT_IN_ROOM,

    /**
     * 未订阅主动发布流的原因，所订阅的流不存在
     */
    SUBSCRIBE_STATE_FAILED_STREAM_NOT_FOUND,

    /**
     * 自动订阅模式，不支持手动订阅。
     */
    SUBSCRIBE_STATE_FAILED_AUTO_MODE,

    /**
     * 订阅信令请求发送失败。
     */
    SUBSCRIBE_STATE_FAILED_SIGNAL
    ;

    public static ChangeQuickRedirect changeQuickRedirect;

}
