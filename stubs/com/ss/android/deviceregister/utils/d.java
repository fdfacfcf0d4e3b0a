// Stand-in for the device register library (com.ss.android.deviceregister): device settings reads.
package com.ss.android.deviceregister.utils;

import android.content.Context;
import android.provider.Settings;

public class d {
    /** The device's ANDROID_ID, or null when it cannot be read. */
    public static String c(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
