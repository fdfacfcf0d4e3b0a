package com.bytedance.ttgame.main.internal.cache;

/** Told when the remote config value of the key it was added for changes. */
public interface IRemoteConfigListener {
    void onUpdate();
}
