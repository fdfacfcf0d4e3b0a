// Replacement for the cloud-play SDK's mock kinds (com.bytedance.cloudplay).
package com.bytedance.cloudplay.gamesdk.mock;

public enum MockType {
    SCENE,
    CALLBACK
}
