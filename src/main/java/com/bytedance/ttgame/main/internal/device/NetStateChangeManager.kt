/*
 * Reports network state changes to a NetStateCallback. From Lollipop it uses a ConnectivityManager
 * network callback, and on older versions a broadcast receiver. Each unregister method only clears
 * the object that its own register method created, so registering and unregistering must take the
 * same API-level branch. Both paths keep one shared instance in a field. The network path compares
 * each new reading from NetStateManager with lastNetState and calls stateChanged only when the
 * value differs, then stores it. lastNetState is not reset on unregister, so an unchanged state is
 * not reported again after re-registering.
 */
package com.bytedance.ttgame.main.internal.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

import com.bytedance.ttgame.main.internal.NetStateManager
import com.bytedance.ttgame.rocketapi.callback.NetStateCallback

object NetStateChangeManager {
    /**
     * Starts at Int.MAX_VALUE, so the first reading is reported unless NetStateManager itself
     * returns that value. Being internal, it is shared with other code in the module.
     */
    internal var lastNetState = Int.MAX_VALUE

    private var mNetStateBroadcast: NetStateBroadcast? = null

    fun netStateRegisterReceiver(context: Context, callback: NetStateCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            registerCallback(context, callback)
        } else {
            registerReceiver(context, callback)
        }
    }

    fun netStateUnregisterReceiver(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            unregisterCallback(context)
        } else {
            unregisterReceiver(context)
        }
    }

    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private fun registerCallback(context: Context, callback: NetStateCallback) {
        val mConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The request matches networks that offer either cellular or Wi-Fi transport, so networks
        // with other transports trigger no callbacks.
        val networkRequest =
            NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
        // The callback object is built only once. While it exists, a later call registers the same
        // object again, and the NetStateCallback captured the first time is the one still used.
        if (networkCallback == null) {
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    super.onCapabilitiesChanged(network, networkCapabilities)
                    val currentNetState = NetStateManager.getCurrentNetState(context)
                    // Capability changes that leave the overall state as it was, such as a signal
                    // update on the same network, do not reach the callback.
                    if (currentNetState != lastNetState) {
                        callback.stateChanged(currentNetState)
                        lastNetState = currentNetState
                    }
                }

                // 断网不会触发 onCapabilitiesChanged。
                override fun onLost(network: Network) {
                    super.onLost(network)
                    // The state is read again here rather than assumed offline, because losing one
                    // network, for example Wi-Fi while cellular remains, can leave another one
                    // connected.
                    val currentNetState = NetStateManager.getCurrentNetState(context)
                    if (currentNetState != lastNetState) {
                        callback.stateChanged(currentNetState)
                        lastNetState = currentNetState
                    }
                }
            }
        }
        mConnectivityManager.registerNetworkCallback(networkRequest, networkCallback!!)
    }

    private fun unregisterCallback(context: Context) {
        if (networkCallback != null) {
            val mConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            mConnectivityManager.unregisterNetworkCallback(networkCallback!!)
            // Clearing the field lets the next register call build a new callback that captures
            // the new NetStateCallback.
            networkCallback = null
        }
    }

    private fun registerReceiver(context: Context, callback: NetStateCallback) {
        if (mNetStateBroadcast == null) {
            mNetStateBroadcast = NetStateBroadcast(callback)
        }

        // Registration goes through the application context, so unregisterReceiver below must use
        // that same application context to remove it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.applicationContext.registerReceiver(mNetStateBroadcast, mNetStateBroadcast?.intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            context.applicationContext.registerReceiver(mNetStateBroadcast, mNetStateBroadcast?.intentFilter)
        }
    }

    private fun unregisterReceiver(context: Context) {
        //移除监听
        if (mNetStateBroadcast != null) {
            context.applicationContext.unregisterReceiver(mNetStateBroadcast)
            mNetStateBroadcast = null
        }
    }
}
