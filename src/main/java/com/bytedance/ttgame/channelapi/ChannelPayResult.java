package com.bytedance.ttgame.channelapi;

/** A channel payment's result, handed to the game's pay callback. */
public class ChannelPayResult {
}
