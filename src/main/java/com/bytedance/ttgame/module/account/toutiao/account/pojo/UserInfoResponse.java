package com.bytedance.ttgame.module.account.toutiao.account.pojo;

import com.bytedance.ttgame.base.BaseResponse;

/** The sign-in reply of the account-code login. */
public class UserInfoResponse extends BaseResponse {
}
