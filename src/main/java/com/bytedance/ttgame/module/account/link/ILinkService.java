package com.bytedance.ttgame.module.account.link;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.module.account.link.pojo.LinkReleaseModel;

/**
 * 三方关联授权的服务接口
 */
public interface ILinkService extends IModuleApi {

    /**
     * @param activity
     * @param scope    本次授权的scope
     * @param callback 授权结果回调
     */
    void linkAuth(Activity activity, ScopeInfo scope, ICallback<LinkResult> callback);

    /**
     * 云游戏使用的授权方法
     *
     * @param activity
     * @param scope    本次授权的scope
     * @param callback
     */
    void linkAuthCloudGame(Activity activity, ScopeInfo scope, ICallback<LinkResult> callback);

    /**
     * 获取默认的授权scope
     *
     * @return
     */
    ScopeInfo getDefaultScopeInfo();

    /**
     * 查询当前登陆账号关联的三方账号信息
     *
     * @param isRefresh
     * @param callback
     */
    void queryLinkInfo(boolean isRefresh, ICallback<LinkResult> callback);

    /**
     * 解绑三方账号
     *
     * @param isRefresh
     * @param callback
     */
    void linkRelease(boolean isRefresh, ICallback<LinkResult> callback);

    /**
     * 解绑三方账号
     *
     * @param model
     * @param callback
     */
    void linkRelease(LinkReleaseModel model, ICallback<LinkResult> callback);

    /**
     * Internal overload; isSilent is handed to the implementation unchanged, so its effect is
     * decided there, not by callers of this interface.
     */
    @InternalApi
    void queryLinkInfo(boolean isRefresh, ICallback<LinkResult> callback, boolean isSilent);

    /**
     * internal
     *
     * @param activity
     * @param scope
     * @param callback
     * @param dialogEnable
     */
    @InternalApi
    void linkAuth(Activity activity,
                  ScopeInfo scope,
                  ICallback<LinkResult> callback,
                  boolean dialogEnable);

    /**
     * internal
     *
     * @param model
     * @param callback
     * @param dialogEnable
     */
    @InternalApi
    void linkRelease(LinkReleaseModel model,
                     ICallback<LinkResult> callback, boolean dialogEnable);

    /**
     * Host code forwards activity results here; the proxy passes requestCode, resultCode and data
     * through as given, including a null data Intent.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

}
