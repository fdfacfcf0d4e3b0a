/*
 * Immutable value holders whose parameters all have defaults, so a caller names only the fields it
 * knows. Being data classes, they get equals, hashCode, copy and toString.
 */
package gsdk.impl.upgrade.DEFAULT

/**
 * What UpgradeReporter reports of an upgrade check and an upgrade download.
 */
data class UpgradeCheckInfo(
    val packageVersion: String? = null,
    val targetPackageVersion: String? = null,
    val url: String? = null,
    val isSuccess: Boolean = false,
    val errorMsg: String? = null,
    val errorTimes: Int = 0,
    val errorCode: Int = 0,
    val updateCheckResult: Int = 0,
    val duration: Long = 0,
    val upgradeType: Int = 0,
    val upgradeSectionStart: String? = null,
)

/**
 * Has the fields of UpgradeCheckInfo plus forceUpdateType and upgradeSectionEnd.
 */
data class ForceUpgradeCheckInfo(
    val packageVersion: String? = null,
    val targetPackageVersion: String? = null,
    val url: String? = null,
    val isSuccess: Boolean = false,
    val errorMsg: String? = null,
    val errorTimes: Int = 0,
    val errorCode: Int = 0,
    val updateCheckResult: Int = 0,
    val duration: Long = 0,
    val upgradeType: Int = 0,
    val forceUpdateType: Int = 0,
    val upgradeSectionStart: String? = null,
    val upgradeSectionEnd: String? = null,
)

/**
 * A download result: adds urlType and drops the retry count, check result and section fields.
 */
data class UpgradeDownloadInfo(
    val packageVersion: String? = null,
    val targetPackageVersion: String? = null,
    val url: String? = null,
    val urlType: String? = null,
    val isSuccess: Boolean = false,
    val duration: Long = 0,
    val errorCode: Int = 0,
    val errorMsg: String? = null,
)

/**
 * An upgrade check; CheckResult is what it found.
 */
class UpgradeCheck {
    /**
     * Has no defaults, so all three values must be supplied; targetVersion alone may be null.
     */
    data class CheckResult(val needUpgrade: Boolean, val targetVersion: String?, val upgradeType: Int)
}
