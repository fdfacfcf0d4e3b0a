// Stand-in for the Cronet engine's GameSdkMonitorProvider: where the engine sends its monitor events.
package com.ttnet.gsdk.net.impl;

public interface GameSdkMonitorProvider {
    void sendAppMonitorEvent(String eventName, String eventParams);
}
