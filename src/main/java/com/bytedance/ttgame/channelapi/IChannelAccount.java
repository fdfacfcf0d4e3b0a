package com.bytedance.ttgame.channelapi;

/** The channel SDK's account, when a channel build has one. */
public interface IChannelAccount {
}
