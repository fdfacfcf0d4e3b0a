/*
 * Holds the archive scene, whose one call initializes the game's archive configuration; its
 * listener adds no callbacks.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

/**
 * 存档相关场景
 */
public interface ArchiveScene extends Scene<ArchiveScene.SceneListener> {

    String SCENE_NAME = ArchiveScene.class.getSimpleName();

    /**
     * 游戏初始化存档配置
     */
    void initArchiveConfig();

    interface SceneListener extends Scene.Listener {

    }
}
