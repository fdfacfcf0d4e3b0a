package com.bytedance.cloudplay.gamesdk.api.scene;

/**
 * A cloud-play scene: the calls of one kind the game makes to the cloud-play client, and L, the
 * listener its answers come to.
 */
public interface Scene<L extends Scene.Listener> {
    interface Listener {
    }
}
