/*
 * Queries the client's supported interfaces as a set of names and exits the cloud; both calls
 * answer through callbacks, and the listener adds nothing.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;

import java.util.Set;

/**
 * 游戏相关接口
 */
public interface GameScene extends Scene<GameScene.SceneListener> {

    String SCENE_NAME = GameScene.class.getSimpleName();

    /**
     * 检查客户端支持的接口列表
     * @param callback 回调客户端支持的接口列表
     */
    void checkSupportList(CallBack<Set<String>> callback);

    /**
     * 退出游戏
     */
    void exitCloud(CallBack<Result> callback);

    interface SceneListener extends Scene.Listener {

    }
}
