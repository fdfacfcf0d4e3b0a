package com.bytedance.ttgame.rocketapi.account;

/** The game's role report: role and server. */
public class CpUploadInfo {
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String serverId;
}
