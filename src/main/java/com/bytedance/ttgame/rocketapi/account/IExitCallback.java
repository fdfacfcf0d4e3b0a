package com.bytedance.ttgame.rocketapi.account;

/** Answers the game's exit request: true when the game may exit now. */
public interface IExitCallback {
    void onExit(boolean exit);
}
