package com.bytedance.ttgame.module.pay.api;

/** A purchase the game asks for. */
public class PayInfo {
    public String productId;
    public String orderId;
    public long amount;
}
