/*
 * Holds process-wide switches as static flags with plain getters and setters. Each flag is
 * volatile, so a write made on one thread is seen by readers on other threads without locking. The
 * initial values hold until a setter is called.
 */
package gsdk.impl.geas.DEFAULT;

/**
 * The switches of the probe loops and the monitor's samples, set from the remote
 * gsdk_diagnosis_setting. The defaults are those SettingUpdateListener applies for a missing key.
 */
public class GeasSettings {
    private static volatile boolean commonEnabled = true;
    private static volatile boolean bigPacketEnabled = true;
    private static volatile boolean sceneEnabled = true;
    /**
     * Gates only the cpu_hardware entry in GeasMonitor.startCpuUsage; the usage figure is read
     * either way.
     */
    private static volatile boolean cpuModeEnabled = true;
    /**
     * Off by default, unlike most switches here; fps and gpu mode also start off.
     */
    private static volatile boolean cpuUsageEnabled = false;
    private static volatile boolean dbmEnabled = true;
    private static volatile boolean fpsEnabled = false;
    private static volatile boolean netPacketsEnabled = true;
    /**
     * When false, GeasMonitor.gpuMode answers disabled without calling into OpenGL ES.
     */
    private static volatile boolean gpuModeEnabled = false;

    public static boolean isCommonEnabled() { return commonEnabled; }
    public static void setCommonEnabled(boolean enabled) { commonEnabled = enabled; }
    public static boolean isBigPacketEnabled() { return bigPacketEnabled; }
    public static void setBigPacketEnabled(boolean enabled) { bigPacketEnabled = enabled; }
    public static boolean isSceneEnabled() { return sceneEnabled; }
    public static void setSceneEnabled(boolean enabled) { sceneEnabled = enabled; }
    public static boolean isCpuModeEnabled() { return cpuModeEnabled; }
    public static void setCpuModeEnabled(boolean enabled) { cpuModeEnabled = enabled; }
    public static boolean isCpuUsageEnabled() { return cpuUsageEnabled; }
    public static void setCpuUsageEnabled(boolean enabled) { cpuUsageEnabled = enabled; }
    public static boolean isDbmEnabled() { return dbmEnabled; }
    public static void setDbmEnabled(boolean enabled) { dbmEnabled = enabled; }
    public static boolean isFpsEnabled() { return fpsEnabled; }
    public static void setFpsEnabled(boolean enabled) { fpsEnabled = enabled; }
    public static boolean isNetPacketsEnabled() { return netPacketsEnabled; }
    public static void setNetPacketsEnabled(boolean enabled) { netPacketsEnabled = enabled; }
    public static boolean isGpuModeEnabled() { return gpuModeEnabled; }
    public static void setGpuModeEnabled(boolean enabled) { gpuModeEnabled = enabled; }
}
