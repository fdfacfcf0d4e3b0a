/*
 * Tests the device helpers under Robolectric, with the Connectivity helper switching the simulated
 * network. Network state changes must reach the game as OnNetStateChanged messages in the "Unity"
 * log. SignalStrengthManager and TelSubscriptionManager read their values from the shadowed
 * TelephonyManager.
 */
package com.bytedance.ttgame.main.internal.device;

import android.content.Context;
import android.os.Looper;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSubscriptionManager;

import java.util.ArrayList;
import java.util.List;

import standin.Connectivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void connectivityChangesReachTheGameOncePerState() {
        // The sequence mobile, wifi, wifi, none yields 2, 1, 0; the repeated wifi sends no second
        // message.
        Connectivity.change("mobile");
        Connectivity.change("wifi");
        Connectivity.change("wifi");
        Connectivity.change("none");
        assertEquals(List.of("2", "1", "0"), netStateMessages());
    }

    @Test
    public void signalStrengthAndOperatorAnswer() throws Exception {
        Connectivity.change("mobile");
        // Before any signal strength is reported the answer is -1. Once an empty SignalStrength
        // has been delivered on the main looper, the answer is 0.
        assertEquals(-1, SignalStrengthManager.INSTANCE.getSignalStrength(context));
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSignalStrength(new SignalStrength());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, SignalStrengthManager.INSTANCE.getSignalStrength(context));

        // The test maps default data subscription id 1 to the shadowed TelephonyManager before it
        // reads the operator.
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(1);
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(1, telephony);
        shadowOf(telephony).setNetworkOperator("46000");
        shadowOf(telephony).setNetworkOperatorName("CMCC");
        // The answer is a JSON string with network_operator and network_operator_name keys.
        JSONObject operator = new JSONObject(TelSubscriptionManager.INSTANCE.getNetworkOperator(context));
        assertEquals("46000", operator.optString("network_operator"));
        assertEquals("CMCC", operator.optString("network_operator_name"));
    }

    private static List<String> netStateMessages() {
        List<String> states = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("SendToUnity:OnNetStateChanged,")) {
                // Keeps the text after the first comma, which is the state value.
                states.add(item.msg.substring(item.msg.indexOf(',') + 1));
            }
        }
        return states;
    }
}
