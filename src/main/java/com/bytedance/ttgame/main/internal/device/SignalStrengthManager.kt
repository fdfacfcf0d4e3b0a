/*
 * Returns a signal level for the current connection. It uses Wi-Fi RSSI when the active network is
 * Wi-Fi, and otherwise the last cellular reading. The first getSignalStrength call registers a
 * telephony listener that keeps phoneSignal updated, and the cellular value stays -1 until that
 * listener fires. The listener is registered once per process and never removed.
 */
package com.bytedance.ttgame.main.internal.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService

object SignalStrengthManager {
    /**
     * -1 means unknown: either no reading has arrived yet, or the last reading had no usable
     * value.
     */
    private var phoneSignal = -1
    private var registered = false

    fun getSignalStrength(context: Context): Int {
        registerSignalStrengthsListener(context)
        return if (isWifi(context)) getWifiLevel() else phoneSignal
    }

    private fun registerSignalStrengthsListener(context: Context) {
        // The flag is set before registering, so a registration that throws is not attempted
        // again.
        if (registered) return
        registered = true
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephonyManager.registerTelephonyCallback(
                context.mainExecutor,
                object : TelephonyCallback(), TelephonyCallback.SignalStrengthsListener {
                    @RequiresApi(Build.VERSION_CODES.S)
                    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
                        calculatePhoneSignal(signalStrength)
                    }
                })
        } else {
            telephonyManager.listen(object : PhoneStateListener() {
                override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
                    calculatePhoneSignal(signalStrength)
                }
            }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
        }
    }

    @Suppress("DEPRECATION")
    internal fun calculatePhoneSignal(signalStrength: SignalStrength?) {
        try {
            // On API 23 and above the platform level is used. Older versions convert the GSM ASU
            // value through dBm into the same 0 to 4 scale.
            phoneSignal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                signalStrength?.level ?: -1
            } else {
                val asu = signalStrength?.gsmSignalStrength ?: -1
                if (asu != Int.MAX_VALUE) {
                    // For example, ASU 10 gives -113 + 20 = -93 dBm, which is level 2. An ASU
                    // outside 0..31 becomes Int.MAX_VALUE and then -1.
                    getCellLevelFromDbm(getRssiDbmFromAsu(asu))
                } else -1
            }
        } catch (ignored: Exception) {
            // ignored
        }
    }

    private fun getRssiDbmFromAsu(asu: Int): Int {
        if (asu in 0..31) {
            return -113 + 2 * asu
        }
        return Int.MAX_VALUE
    }

    @Suppress("DEPRECATION")
    private fun isWifi(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = manager.activeNetworkInfo
        // Only the active network counts. With no active network this returns false, and the
        // cellular value is used.
        return activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_WIFI
    }

    private fun getWifiLevel(): Int {
        // Uses the application context from ICoreInternalService, not the caller's context. The !!
        // throws if that service is not available.
        val wifiManager =
            ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Five buckets give levels 0 to 4, the same range as the cellular levels.
        return WifiManager.calculateSignalLevel(wifiManager.connectionInfo.rssi, 5)
    }

    private fun getCellLevelFromDbm(dbm: Int): Int {
        return when {
            dbm == Int.MAX_VALUE -> -1
            dbm >= -75 -> 4
            dbm >= -85 -> 3
            dbm >= -95 -> 2
            dbm >= -100 -> 1
            else -> 0
        }
    }
}
