package com.bytedance.ttgame.module.thanos.api.v2.callback;

/**
 * Upgrade task lifecycle callback of IThanosService; the upgrade service that calls it is in no
 * file of this build.
 */
public interface ThanosTaskLifecycleCallbacksWrapper {
}
