/*
 * Reports the device's primary ABI name and whether the running process is 32 or 64 bit. Bitness
 * comes from Process.is64Bit on API 23 and later; older systems fall back to checking where the
 * ART runtime library is found.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

// abi工具类
public class HostAbiUtils {
    private static String abi;
    private static Map<String, String> abiBitsByAbi = new HashMap<String, String>();
    static {
        abiBitsByAbi.put("arm64-v8a", "64");
        abiBitsByAbi.put("armeabi-v7a", "32");
        abiBitsByAbi.put("armeabi", "32");

        abiBitsByAbi.put("x86_64", "64");
        abiBitsByAbi.put("x86", "32");

        abiBitsByAbi.put("mips64", "64");
        abiBitsByAbi.put("mips", "32");
    }

    public static String getDeviceAbi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The first entry of SUPPORTED_ABIS is the preferred ABI; the result is also stored in
            // the static abi field.
            abi = Build.SUPPORTED_ABIS[0];
        } else {
            abi = Build.CPU_ABI;
        }
        return abi;
    }

    public static String getAbiBits(Context context) {
        // This local variable shadows the static abi field, so getAbiBits never changes what
        // getDeviceAbi stored.
        String abi;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Process.is64Bit()) {
                abi = "64";
            } else {
                abi = "32";
            }
        } else {
            if (is64BitRuntime(context)) {
                abi = "64";
            } else {
                abi = "32";
            }
        }
        Timber.tag("HostAbiUtils").d("abi is " + abi);
        return abi;
    }

    /**
     * Calls the protected ClassLoader.findLibrary by reflection to get the path of the art
     * library; a path containing lib64 means 64 bit. A null result or any exception yields false,
     * so getAbiBits reports such cases as 32 bit.
     */
    public static boolean is64BitRuntime(Context context) {
        String ret = null;
        boolean is64Bits = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Method method = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
            method.setAccessible(true);
            Object object = method.invoke(classLoader, "art");
            if (object != null) {
                ret = (String) object;
                is64Bits = ret.contains("lib64");
            }
        } catch (Exception e) {
            Timber.tag("HostAbiUtils").d(e.toString());
            is64Bits = false;
        }
        Timber.tag("HostAbiUtils").d("is64bits : " + is64Bits);
        return is64Bits;
    }
}
