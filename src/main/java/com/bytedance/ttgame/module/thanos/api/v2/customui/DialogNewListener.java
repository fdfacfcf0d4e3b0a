package com.bytedance.ttgame.module.thanos.api.v2.customui;

/**
 * Listener of the custom upgrade dialog of IThanosService; the upgrade service that calls it is in
 * no file of this build.
 */
public interface DialogNewListener {
}
