/*
 * Receives the connectivity broadcast and calls the callback only when the computed state differs
 * from the last state stored in NetStateChangeManager, then stores the new one.
 */
package com.bytedance.ttgame.main.internal.device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import com.bytedance.ttgame.main.internal.NetStateManager
import com.bytedance.ttgame.rocketapi.callback.NetStateCallback

/** The connectivity broadcast before network callbacks: reports the state when it changes. */
class NetStateBroadcast(private val callback: NetStateCallback) : BroadcastReceiver() {
    @Suppress("DEPRECATION")
    val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)

    override fun onReceive(context: Context, intent: Intent) {
        val currentNetState = NetStateManager.getCurrentNetState(context)
        // The callback runs before the stored state is updated, so a callback that reads
        // lastNetState still sees the previous value.
        if (currentNetState != NetStateChangeManager.lastNetState) {
            callback.stateChanged(currentNetState)
            NetStateChangeManager.lastNetState = currentNetState
        }
    }
}
