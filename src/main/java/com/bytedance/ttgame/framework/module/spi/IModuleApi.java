package com.bytedance.ttgame.framework.module.spi;

/** Marks an SDK component interface that the module registry serves. */
public interface IModuleApi {
}
