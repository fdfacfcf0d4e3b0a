// Stand-in for the pay SDK's payment manager (billing, not rebuilt): no purchase is ever paid, so
// every payment answers unpaid.
package gsdk.impl.pay.toutiao;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.pay.api.CnPayInfo;
import com.bytedance.ttgame.module.pay.api.PayResult;

public class g_2 {
    public g_2(Context context) {
    }

    public void a(Context activityContext, CnPayInfo payInfo, ICallback<PayResult> callback) {
        if (callback != null) {
            callback.onFailed(new PayResult(PayResult.CODE_UNPAID, "unpaid: no billing on this device", payInfo.orderId));
        }
    }
}
