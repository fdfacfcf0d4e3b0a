package com.bytedance.ttgame.rocketapi.account;

/** Told when the account panel closes. */
public interface IPanelCallback {
    void onPanelClosed();
}
