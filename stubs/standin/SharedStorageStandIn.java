// Stand-in for the device's shared storage (android.os.Environment under Robolectric): the public
// folders (Movies, Pictures, ...) lie in the external storage directory, as on a device; Robolectric
// puts them in a folder of their own.
package standin;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@Implements(Environment.class)
public class SharedStorageStandIn extends ShadowEnvironment {
    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        File dir = type == null ? getExternalStorageDirectory() : new File(getExternalStorageDirectory(), type);
        dir.mkdirs();
        return dir;
    }
}
