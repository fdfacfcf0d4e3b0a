/*
 * Reports room state, invites a friend with pass-through extra text, and reads invitation info as
 * a JSONObject. Invite outcomes and state outcomes come back through SceneListener.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;

import org.json.JSONObject;

/**
 * 游戏房间相关场景
 */
public interface GameRoomScene extends Scene<GameRoomScene.SceneListener> {

    /**
     * Evaluates to "GameRoomScene".
     */
    String SCENE_NAME = GameRoomScene.class.getSimpleName();

    /**
     * 上报游戏房间状态
     */
    void reportGameState();

    /**
     * 邀请好友进游戏房间
     *
     * @param userId 要邀请的好友 ID
     * @param extra  透传信息给好友
     */
    void invite(String userId, String extra);

    /**
     * 获取邀请信息
     *
     * @return 邀请信息
     */
    JSONObject getInvitedInfo();

    interface SceneListener extends Scene.Listener {
        /**
         * 发送邀请结果回调
         */
        void onInviteResult(Result result);

        void onGameStateResult(Result result, int gameState);
    }
}
