/*
 * Returns a JSON string holding the current network's operator code and operator name. From
 * Android N it asks a TelephonyManager bound to the default data subscription, so on devices with
 * several SIMs the data SIM is the one described. Earlier versions use the default
 * TelephonyManager.
 */
package com.bytedance.ttgame.main.internal.device

import android.content.Context
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.Log

import org.json.JSONException
import org.json.JSONObject

object TelSubscriptionManager {
    fun getNetworkOperator(context: Context): String {
        return if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val tm: TelephonyManager? = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            var result: JSONObject = JSONObject()
            try {
                // If tm is null, putting a null value leaves the key absent, so the result can be
                // "{}".
                result.put("network_operator", tm?.getNetworkOperator())
                result.put("network_operator_name", tm?.getNetworkOperatorName())
            } catch (e: JSONException) {
                // A JSON error is logged, and whatever was put before it is still returned.
                Log.e("TelSubscriptionManager", "getNetworkOperator: ", e)
            }
            result.toString()
        } else {
            val subscriptionId: Int = SubscriptionManager.getDefaultDataSubscriptionId()
            var tm: TelephonyManager? = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // When the telephony service is unavailable, tm stays null and both keys are left out.
            if (tm != null) {
                tm = tm.createForSubscriptionId(subscriptionId)
            }
            var result: JSONObject = JSONObject()
            try {
                result.put("network_operator", tm?.getNetworkOperator())
                result.put("network_operator_name", tm?.getNetworkOperatorName())
            } catch (e: JSONException) {
                Log.e("TelSubscriptionManager", "getNetworkOperator: ", e)
            }
            result.toString()
        }
    }
}
