package com.bytedance.ttgame.module.share.api;

/** The social app a share channel hands its shares to: package and share activity. */
public interface IShareChannelName {
    String getPackageName();

    String getClassName();
}
