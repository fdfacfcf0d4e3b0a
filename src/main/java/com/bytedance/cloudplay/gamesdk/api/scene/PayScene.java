/*
 * sendPayOrder hands a PayOrder to the phone client. The listener then receives the server's order
 * result and the phone client's payment result, each as a Result with an order id.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;
import com.bytedance.cloudplay.gamesdk.api.model.PayOrder;
import com.bytedance.cloudplay.gamesdk.mock.Mock;
import com.bytedance.cloudplay.gamesdk.mock.MockParameter;
import com.bytedance.cloudplay.gamesdk.mock.MockType;

/**
 * 支付相关场景
 */
public interface PayScene extends Scene<PayScene.SceneListener> {

    /**
     * Evaluates to "PayScene".
     */
    String SCENE_NAME = PayScene.class.getSimpleName();

    /**
     * 将支付订单发送给手机客户端去支付
     */
    @Mock(name = "pay", type = MockType.SCENE)
    void sendPayOrder(PayOrder order);

    /**
     * Both callbacks carry the transaction order id; among its pay codes, Result defines PAY_FAIL
     * as 11003 and PAY_CANCEL as 11004.
     */
    interface SceneListener extends Scene.Listener {

        /**
         * 收到服务端的下单结果
         * @param result 下单结果
         * @param orderId 交易单号
         */
        @Mock(name = "pay.onSendPayOrderResult", type = MockType.CALLBACK)
        void onSendPayOrderResult(@MockParameter(name = "result") Result result,
                                  @MockParameter(name = "orderId") String orderId);

        /**
         * 收到手机客户端的支付结果
         * @param result 手机客户端的支付结果
         * @param orderId 交易单号
         */
        @Mock(name = "pay.onClientPayResult", type = MockType.CALLBACK)
        void onClientPayResult(@MockParameter(name = "result") Result result,
                               @MockParameter(name = "orderId") String orderId);
    }
}
