/*
 * Owns the HandlerThread for one poll. start sends an immediate first message, so the first query
 * runs at once and later ones wait interval milliseconds.
 */
package gsdk.impl.osdk.douyin_cloudgame

import android.os.HandlerThread
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PollTask(val maxCount: Int, val interval: Long, val resultCallback: (status: Int) -> Unit) {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    val thread = HandlerThread("osdk_query_order_result")
    fun start(queryJob: () -> Int) {
        PatchProxy.proxy(
            arrayOf<Any>(queryJob), this, quickRedirect,false,
            "071f65c11fe6789395f46e08b59ba87d"
        )?.let { return }

        // A HandlerThread can only be started once, so start must be called at most once per task.
        thread.start()
        PollHandler(thread.looper, intArrayOf(0), queryJob, this).sendEmptyMessage(0)
    }
}
