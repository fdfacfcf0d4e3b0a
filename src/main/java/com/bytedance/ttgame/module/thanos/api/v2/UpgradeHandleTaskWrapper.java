package com.bytedance.ttgame.module.thanos.api.v2;

/**
 * The upgrade task handed to IThanosService.thanosStartV2; the upgrade service that runs it is in
 * no file of this build.
 */
public class UpgradeHandleTaskWrapper {
}
