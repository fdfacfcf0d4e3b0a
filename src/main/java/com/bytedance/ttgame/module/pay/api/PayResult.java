/*
 * An immutable outcome: code, message and order id are final and set only by the constructor.
 */
package com.bytedance.ttgame.module.pay.api;

/** A payment's outcome: code 0 when paid. */
public class PayResult {
    public static final int CODE_PAID = 0;
    public static final int CODE_UNPAID = -1;
    public static final int CODE_NOT_SUPPORTED = -2;

    /**
     * Not limited to the three named codes; the constructor accepts any int.
     */
    public final int code;
    public final String message;
    public final String orderId;

    public PayResult(int code, String message, String orderId) {
        this.code = code;
        this.message = message;
        this.orderId = orderId;
    }
}
