/*
 * Reads the CPU hardware name from /proc/cpuinfo and caches it in a static field; getHardware
 * triggers the read on first use.
 */
package gsdk.impl.geas.DEFAULT;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 提供cpu硬件信息
 */
public class CpuHardware {

    private static boolean initialized;

    private static String hardware = "unknown";

    public static void initialize() {
        // The flag is set before reading, so a failed read or a missing line is not retried and
        // the value stays unknown.
        initialized = true;
        loadHardware();
    }

    public static void loadHardware() {
        FileReader fileReader = null;
        BufferedReader reader = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            reader = new BufferedReader(fileReader);
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("Hardware") && line.contains(":")) {
                    // Takes the trimmed text after the first colon, so a line such as Hardware\t:
                    // abc gives abc. Only the first matching line is used.
                    hardware = line.substring(line.indexOf(':') + 1).trim();
                    break;
                }
            }
        } catch (IOException e) {
            // ignored
        } finally {
            IoUtils.closeQuietly(fileReader);
            IoUtils.closeQuietly(reader);
        }
    }

    public static String getHardware() {
        if (!initialized) {
            initialize();
        }
        return hardware;
    }
}
