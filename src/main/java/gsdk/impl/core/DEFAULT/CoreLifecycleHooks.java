package gsdk.impl.core.DEFAULT;

import android.content.Context;
import android.os.Bundle;

/**
 * Default lifecycle hooks; both static entry points do nothing.
 */
public class CoreLifecycleHooks {

    public static void initWithContext(Context context) {
        // Empty as default
    }
    
    public static void initWithBundle(Bundle bundle) {
        // Empty as default
    }


}
