/*
 * Sends cloud game data and returns a String. Incoming messages are reported by sender and text,
 * and send outcomes by an int code and text.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

public interface MessageScene extends Scene<MessageScene.SceneListener> {

    String SCENE_NAME = MessageScene.class.getSimpleName();

    /**
     * 发送云游戏消息
     */
    String sendCloudGameMessage(String data);

    interface SceneListener extends Scene.Listener {

        void onReceive(String from, String msg);

        void onSendResult(int code, String msg);

    }
}
