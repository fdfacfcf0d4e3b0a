package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.BaseResponse;

/** The overseas-info reply. */
public class OverseaInfoResponse extends BaseResponse {
}
