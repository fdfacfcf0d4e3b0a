// Stand-in for the native side of the audio router (AudioRouteController's JNI callbacks), which
// lives in the RTC native engine: each device event reaches the GameRTCEngine stand-in that made
// the controller. Registered in robolectric.properties, which also lets Robolectric instrument the
// router's and the audio hook's packages (their native methods and System.loadLibrary run there).
package standin;

import com.ss.bytertc.engine.GameRTCEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.bytedance.bae.router.AudioRouteController", isInAndroidSdk = false)
public class ShadowAudioRouteController {
    @Implementation
    protected void onWiredHeadsetOnline(long nativePtr) {
        GameRTCEngine.onRouterEvent(nativePtr, GameRTCEngine.ROUTE_WIRED, true);
    }

    @Implementation
    protected void onWiredHeadsetOffline(long nativePtr) {
        GameRTCEngine.onRouterEvent(nativePtr, GameRTCEngine.ROUTE_WIRED, false);
    }

    @Implementation
    protected void onUsbHeadsetOnline(long nativePtr) {
        GameRTCEngine.onRouterEvent(nativePtr, GameRTCEngine.ROUTE_USB, true);
    }

    @Implementation
    protected void onUsbHeadsetOffline(long nativePtr) {
        GameRTCEngine.onRouterEvent(nativePtr, GameRTCEngine.ROUTE_USB, false);
    }

    @Implementation
    protected void onBluetoothScoConnected(long nativePtr) {
        GameRTCEngine.onRouterEvent(nativePtr, GameRTCEngine.ROUTE_BLUETOOTH, true);
    }

    @Implementation
    protected void onBluetoothScoDisconnected(long nativePtr) {
        GameRTCEngine.onRouterEvent(nativePtr, GameRTCEngine.ROUTE_BLUETOOTH, false);
    }
}
