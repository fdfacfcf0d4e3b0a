/*
 * Routes each log level to the IGLogService from ModuleManager, adding TAG_PREFIX to every tag,
 * and uses android.util.Log when that service is null.
 */
package gsdk.impl.osdk.common

import android.util.Log
import com.bytedance.osdk.inner.host_api.HostLogger
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService

class OsdkLogger : HostLogger {
    /**
     * logService is resolved once, when the companion is first initialised, so a service
     * registered later is never picked up.
     */
    companion object {
        /**
         * Prepended with no separator, for example tag "Net" becomes "[OSDK]Net".
         */
        const val TAG_PREFIX = "[OSDK]"

        // Falls back to android.util.Log when the log service is unavailable
        val logService: IGLogService? = ModuleManager
            .getService(IGLogService::class.java)
    }

    override fun debug(tag: String, msg: String) {
        logService?.d(TAG_PREFIX + tag, msg) ?: Log.d(TAG_PREFIX + tag, msg)
    }

    override fun info(tag: String, msg: String) {
        logService?.i(TAG_PREFIX + tag, msg) ?: Log.i(TAG_PREFIX + tag, msg)
    }

    override fun error(tag: String, msg: String) {
        logService?.e(TAG_PREFIX + tag, msg) ?: Log.e(TAG_PREFIX + tag, msg)
    }

    /**
     * takeIf drops the service when tr is null, so a null throwable always goes to Log.e, even
     * when the service exists.
     */
    override fun error(tag: String, msg: String, tr: Throwable?) {
        logService?.takeIf { tr != null }?.e(TAG_PREFIX + tag, msg, tr)
            ?: Log.e(TAG_PREFIX + tag, msg, tr)
    }

    override fun error(tag: String, tr: Throwable) {
        logService?.e(TAG_PREFIX + tag, "", tr) ?: Log.e(TAG_PREFIX + tag, "", tr)
    }

    override fun verbose(tag: String, msg: String) {
        logService?.v(TAG_PREFIX + tag, msg) ?: Log.v(TAG_PREFIX + tag, msg)
    }

    override fun warn(tag: String, msg: String) {
        logService?.w(TAG_PREFIX + tag, msg) ?: Log.w(TAG_PREFIX + tag, msg)
    }

    override fun warn(tag: String, msg: String, tr: Throwable?) {
        logService?.takeIf { tr != null }?.w(TAG_PREFIX + tag, msg, tr)
            ?: Log.w(TAG_PREFIX + tag, msg, tr)
    }

    /**
     * Unlike error(tag, tr), this uses the message-less w overload rather than passing an empty
     * string.
     */
    override fun warn(tag: String, tr: Throwable) {
        logService?.w(TAG_PREFIX + tag, tr) ?: Log.w(TAG_PREFIX + tag, tr)
    }
}
