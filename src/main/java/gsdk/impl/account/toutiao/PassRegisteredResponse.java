package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.BaseResponse;

/** The is-registered reply for a pass account. */
public class PassRegisteredResponse extends BaseResponse {
}
