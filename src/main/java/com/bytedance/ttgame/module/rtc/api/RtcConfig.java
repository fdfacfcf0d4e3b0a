/*
 * Holds the client role that each join applies; setClientRole on the service updates it.
 */
package com.bytedance.ttgame.module.rtc.api;

/**
 * Settings for IRtcService.init.
 */
public class RtcConfig {
    private int clientRole;

    public int getClientRole() {
        return clientRole;
    }

    public void setClientRole(int clientRole) {
        this.clientRole = clientRole;
    }
}
