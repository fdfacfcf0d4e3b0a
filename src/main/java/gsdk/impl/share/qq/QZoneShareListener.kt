package gsdk.impl.share.qq

/** QZone's answer to a share, reported as QQ's is. */
class QZoneShareListener : QQShareUiListener("qzone") {
    companion object {
        private val INSTANCE = QZoneShareListener()

        @JvmStatic
        fun getInstance(): QZoneShareListener = INSTANCE
    }
}
