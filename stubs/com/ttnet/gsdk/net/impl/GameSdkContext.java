// Stand-in for the Cronet engine's GameSdkContext: the built engine. Its part toward the client-log
// library: a user's network-diagnosis log goes to the library as a realtime log.
package com.ttnet.gsdk.net.impl;

import org.chromium.gsdk.engine.GameSdkClsMonitorAdapter;

import java.nio.charset.StandardCharsets;

public class GameSdkContext {
    /** The log type the engine reports user network-diagnosis logs under. */
    public static final String NET_DIAGNOSIS_USER_LOG = "net_diagnosis_user_log";

    public void reportNetDiagnosisUserLog(String log) {
        GameSdkClsMonitorAdapter.sendClsLog(log.getBytes(StandardCharsets.UTF_8), NET_DIAGNOSIS_USER_LOG, true);
    }
}
