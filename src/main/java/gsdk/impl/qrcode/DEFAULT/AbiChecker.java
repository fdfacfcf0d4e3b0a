package gsdk.impl.qrcode.DEFAULT;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * The scanner ships for the ARM ABIs only: a device that supports none of them (an x86 emulator)
 * cannot scan.
 */
public final class AbiChecker {
    private static final List<String> SUPPORTED = Arrays.asList("armeabi-v7a", "arm64-v8a");

    private AbiChecker() {
    }

    public static boolean isAbiNotSupported() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (SUPPORTED.contains(abi)) {
                return false;
            }
        }
        return true;
    }
}
