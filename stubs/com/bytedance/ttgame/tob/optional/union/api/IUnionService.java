// Stand-in for the union-account SDK's account service (com.bytedance.ttgame.tob): signs the game's
// own account in to the channel and out again.
package com.bytedance.ttgame.tob.optional.union.api;

import android.app.Activity;

import com.bytedance.ttgame.tob.optional.union.api.account.GameLoginInfo;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.IGameLoginCodeGenDelegate;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;

public interface IUnionService {
    void loginByGameAccount(Activity activity, GameLoginInfo info, IGameLoginCodeGenDelegate delegate,
            IAccountCallback<UserInfoResult> callback);

    void logoutByGameAccount(Activity activity, IAccountCallback<UserInfoResult> callback);

    String getRiskControlInfo();
}
