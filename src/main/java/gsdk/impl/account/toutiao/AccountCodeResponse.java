package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.BaseResponse;

/** The account-code query, create and change reply. */
public class AccountCodeResponse extends BaseResponse {
}
