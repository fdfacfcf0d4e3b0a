// Stand-in for the union-account SDK's login request (com.bytedance.ttgame.tob): the game's user id.
package com.bytedance.ttgame.tob.optional.union.api.account;

public class GameLoginInfo {
    public final String gameUserId;

    public GameLoginInfo(String gameUserId) {
        this.gameUserId = gameUserId;
    }
}
