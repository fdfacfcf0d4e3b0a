/*
 * joinGroup asks to join a user group, and the outcome arrives as a Result through onJoinResult.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;

/**
 * 和社群相关的场景
 */
public interface GroupScene extends Scene<GroupScene.SceneListener> {

    String SCENE_NAME = GroupScene.class.getSimpleName();

    /**
     * 尝试加入用户群
     */
    void joinGroup();

    interface SceneListener extends Scene.Listener {

        /**
         * 收到服务端的加群回包
         * @param result 加群结果
         */
        void onJoinResult(Result result);
    }
}
