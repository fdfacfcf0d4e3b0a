package gsdk.impl.geas.DEFAULT;

import android.util.Log;

/**
 * The GEAS module's own log: every step of the probe loops and each session's outcome.
 */
public class GeasLog {
    private static final String TAG = "gsdk_geas";

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
