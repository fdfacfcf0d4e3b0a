/*
 * push forwards a DownloadRequest to the phone client, and onSendDownloadRequestResult reports the
 * server's Result together with a DownloadRequest.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;
import com.bytedance.cloudplay.gamesdk.api.model.DownloadRequest;

/**
 * Push相关场景
 */
public interface PushScene extends Scene<PushScene.SceneListener> {

    /**
     * Evaluates to "PushScene".
     */
    String SCENE_NAME = PushScene.class.getSimpleName();

    /**
     * 推送相关的消息数据给手机客户端去进行处理
     */
    void push(DownloadRequest request);

    interface SceneListener extends Scene.Listener {

        /**
         * 收到服务端的推送回包
         * @param result 推送结果
         * @param request 推送数据
         */
        void onSendDownloadRequestResult(Result result, DownloadRequest request);
    }
}
