/*
 * Runs one query attempt per message on the poll thread and counts attempts in ref[0]. After each
 * attempt it either schedules the next one after task.interval, or ends the poll by invoking the
 * callback and quitting the thread.
 */
package gsdk.impl.osdk.douyin_cloudgame

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PollHandler(
    looper: Looper,
    private val ref: IntArray,
    private val queryJob: () -> Int,
    private val task: PollTask
) : Handler(looper) {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun handleMessage(msg: Message) {
        PatchProxy.proxy(
            arrayOf<Any>(msg), this, quickRedirect,false,
            "95215d0b27eb43e604f0c305e72ee6de"
        )?.let { return }

        ref[0]++
        val code = queryJob.invoke()
        if (code == 0) {
            task.resultCallback.invoke(0)
            task.thread.quitSafely()
            return
        }
        // With maxCount 5, attempts 1 to 5 each schedule another one, and the sixth reports its
        // code, so up to maxCount + 1 queries run.
        if (ref[0] <= task.maxCount) {
            sendMessageDelayed(
                Message.obtain(),
                task.interval
            )
        } else {
            task.resultCallback.invoke(code)
            task.thread.quitSafely()
        }
    }
}
