package com.bytedance.ttgame.module.friendchain.api;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Interface for Friend Chain sdk service provider.
 */
public interface IFriendChainService extends IModuleApi {

    /**
     * 判断社交关系链权限
     *
     * @param type     社交关系链类型
     * @param callback 结果回调，返回是否有关系链权限
     */
    void hasOpenFriendChainPermission(int type, ICallback<ChainPermissionResult> callback);


    /**
     * 获取好友关系链信息
     *
     * @param callback 结果回调，返回请求结果
     */
    void showFriendChainInfo(int type, boolean needRoleInfo, ICallback<FriendChainInfoResult> callback);


    /**
     * Model form of the call above. It also carries nextPage, and the bridge puts its type into
     * platFormId.
     */
    void showFriendChainInfo(FriendChainModel model, ICallback<FriendChainInfoResult> callback);
}
