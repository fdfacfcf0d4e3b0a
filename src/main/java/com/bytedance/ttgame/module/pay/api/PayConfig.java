package com.bytedance.ttgame.module.pay.api;

/** The payment service's settings, given to init. */
public class PayConfig {
    public String merchantId;
}
