package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;

/**
 * 录屏相关接口
 */
public interface RecordingScene extends Scene<RecordingScene.SceneListener> {

    String SCENE_NAME = RecordingScene.class.getSimpleName();


    /**
     * 创建录屏相关对象
     * @return 录屏对象
     */
    Record newRecording();

    interface SceneListener extends Scene.Listener {

        /**
         * 录屏状态改变
         * @param record 录屏对象
         * @param State 当前录屏状态
         * @param result 返回结果
         */
        void onRecordStateChange(Record record, int State, Result result);

        /**
         * 请求开始录制结果
         * @param record 录屏对象
         * @param result 返回结果
         */
        void onRequestStartResult(Record record, Result result);

        /**
         * 请求结束录制结果
         * @param record 录屏对象
         * @param result 返回结果
         */
        void onRequestStopResult(Record record, Result result);

        /**
         * 请求暂停录制结果
         * @param record 录屏对象
         * @param result 返回结果
         */
        void onRequestPauseResult(Record record, Result result);

        /**
         * 请求发布录制结果
         * @param record 录屏对象
         * @param result 返回结果
         */
        void onRequestPublishResult(Record record, Result result);

        /**
         * 请求取消发布录制结果
         * @param record 录屏对象
         * @param result 返回结果
         */
        void onCancelPublishResult(Record record, Result result);
    }
}
