package gsdk.impl.rating.DEFAULT;

import android.util.Log;

/** The praise dialog's lines in the device log. */
public class PraiseLog {
    private static final String TAG = "PraiseSDK";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
