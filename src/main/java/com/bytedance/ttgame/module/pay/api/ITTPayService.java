/*
 * Payment entry points: init with a PayConfig, then pay and queryProductDetails report through an
 * ICallback<PayResult>. compensate takes no callback, so its outcome can only reach the one
 * registered with setCompensateCallback. The support and connection checks answer directly.
 */
package com.bytedance.ttgame.module.pay.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

/** The in-app payment service: init once with a config, then pay, query products and compensate. */
public interface ITTPayService extends IModuleApi {
    void init(Context context, PayConfig payConfig);

    void pay(Context context, PayInfo payInfo, ICallback<PayResult> callback);

    void compensate(String productId, String orderId, String phoneNumber);

    void setCompensateCallback(ICallback<PayResult> callback);

    boolean isFeatureSupported(String feature);

    int isProductDetailSupported();

    boolean isServiceConnected();

    void queryProductDetails(String productId, int type, List<String> productDetailsList, ICallback<PayResult> callback);
}
