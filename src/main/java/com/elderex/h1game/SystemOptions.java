package com.elderex.h1game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.DisplayCutout;
import android.view.WindowManager;

/**
 * Device options read or set for the game: brightness, battery, signal levels, location, Wi-Fi MAC
 * and the display notch.
 */
public class SystemOptions {

    /** Brightness 0-255 applied to the activity's window only. */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    /** Brightness 0-255 saved to the system settings. */
    public static void saveBrightness(Context context, int brightness) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                    Math.max(0, Math.min(255, brightness)));
        } catch (SecurityException e) {
            SDKUtil.LogError("saveBrightness: " + e);
        }
    }

    /** Battery level in percent, from the sticky battery broadcast; 0 when there is none. */
    public static int getSystemBattery(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? level * 100 / scale : 0;
    }

    /** Wi-Fi signal level 0-4; -1 when Wi-Fi is not available. */
    public static int getWifiSignalStrength(Activity activity) {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || wifi.getConnectionInfo() == null) {
            return -1;
        }
        return WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
    }

    /** Telephony signal level 0-4; -1 when no signal strength is known. */
    public static int getTeleSignalStrenght(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // getSignalStrength is from API 28
        SignalStrength strength = tm == null || Build.VERSION.SDK_INT < 28 ? null : tm.getSignalStrength();
        return strength == null ? -1 : strength.getLevel();
    }

    /** From API 28 the location switch; before it, whether the GPS or network provider is on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (Build.VERSION.SDK_INT < 28) {
            return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        }
        return lm != null && lm.isLocationEnabled();
    }

    public static String getWifiMac(Activity activity) {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /** Null (no notch) below API 29, where Display.getCutout is missing. */
    private static DisplayCutout getCutout(Activity activity) {
        if (Build.VERSION.SDK_INT < 29) {
            return null;
        }
        return activity.getWindowManager().getDefaultDisplay().getCutout();
    }

    public static boolean hasNotchInScreen(Activity activity) {
        DisplayCutout cutout = getCutout(activity);
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }

    /** The notch height in pixels: the cutout's top inset, 0 without a notch. */
    public static int getNotchHeight(Activity activity) {
        DisplayCutout cutout = getCutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
