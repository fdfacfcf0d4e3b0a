/*
 * share requests a share, and the server's reply arrives as a Result through onShareResult.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;

/**
 * 分享相关场景
 */
public interface ShareScene extends Scene<ShareScene.SceneListener> {

    /**
     * Evaluates to "ShareScene".
     */
    String SCENE_NAME = ShareScene.class.getSimpleName();

    /**
     * 请求分享
     */
    void share();

    interface SceneListener extends Scene.Listener {

        /**
         * 收到服务端的分享回包
         * @param result 分享结果
         */
        void onShareResult(Result result);
    }
}
