// Stand-in for the device register library (com.ss.android.deviceregister): the advertising id
// lookup. The device has no Google Play services, so there is no advertising id: null.
package com.ss.android.deviceregister;

import android.content.Context;
import android.util.Pair;

public class h {
    /** The advertising id and whether ad tracking is limited, or null when the device has none. */
    public static Pair<String, Boolean> a(Context context) {
        return null;
    }
}
