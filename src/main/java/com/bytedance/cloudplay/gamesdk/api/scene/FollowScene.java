/*
 * followHostUser requests a follow, which is reported through onFollowHostUserResult as a Result
 * and an accepted flag. checkFollowHostUser instead answers through a Boolean callback.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;

/**
 * 关注相关场景
 */
public interface FollowScene extends Scene<FollowScene.SceneListener> {

    String SCENE_NAME = FollowScene.class.getSimpleName();

    /**
     * 请求关注主播
     */
    void followHostUser();

    /**
     * 检查是否已经关注主播
     * @param callback 回调接口
     */
    void checkFollowHostUser(CallBack<Boolean> callback);

    interface SceneListener extends Scene.Listener {

        /**
         * 收到服务端的关注回包
         * @param result 关注结果
         */
        void onFollowHostUserResult(Result result, boolean accepted);
    }
}
