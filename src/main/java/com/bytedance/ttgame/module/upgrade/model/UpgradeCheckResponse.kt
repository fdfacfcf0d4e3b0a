package com.bytedance.ttgame.module.upgrade.model

/**
 * The upgrade server's answer to an upgrade check.
 */
class UpgradeCheckResponse {
    var data: Data? = null

    data class Data(
        val needUpgrade: Boolean = false,
        val targetVersion: String? = null,
        val downloadUrl: String? = null,
        val upgradeType: Int = 0,
    )
}
