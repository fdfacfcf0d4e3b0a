/*
 * Collects device measurements into one shared concurrent map, which each GeasSession outcome
 * copies when the session stops. Each measure has a start or collect step that writes its key and
 * a stop step that removes it. CPU usage needs two reads of /proc/self/stat before it has a value.
 * FPS counting begins only after initFps, or after a first collectFps that calls it. The interval
 * setters and cpu_hardware also write to the map, but no stop step removes those keys.
 */
package gsdk.impl.geas.DEFAULT;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.Choreographer;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The device samples that go with each probe outcome: CPU usage, signal strength (dBm), this app's
 * network packets and frames per second. A stopped sample is removed.
 */
public class GeasMonitor {
    /**
     * One shared instance, so every session reports the same set of samples.
     */
    public static final GeasMonitor instance = new GeasMonitor();

    private final Map<String, Object> samples = new ConcurrentHashMap<>();
    private final AtomicLong frames = new AtomicLong();
    private volatile long fpsSince;
    private volatile boolean fpsRunning;
    /**
     * -1 means there is no baseline yet. These two fields are not volatile; the synchronized CPU
     * methods are what guard them.
     */
    private long lastCpuTicks = -1;
    private long lastCpuAt;

    public Map<String, Object> samples() {
        return samples;
    }

    public String gpuMode() {
        if (!GeasSettings.isGpuModeEnabled()) {
            return "disabled";
        }
        try {
            String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
            // A null renderer reports unknown, as does anything thrown by the GL call.
            return renderer == null ? "unknown" : renderer;
        } catch (Throwable e) {
            return "unknown";
        }
    }

    /**
     * Stored in the samples map, so the rate goes out with each outcome.
     */
    public void setSystemInfoInterval(int perMinute) {
        samples.put("system_info_per_minute", perMinute);
    }

    public void setFpsInterval(int perMinute) {
        samples.put("fps_per_minute", perMinute);
    }

    /** CPU usage of this process in percent since the last sample, from /proc/self/stat. */
    public synchronized void startCpuUsage() {
        if (GeasSettings.isCpuModeEnabled()) {
            samples.put("cpu_hardware", CpuHardware.getHardware());
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/stat"))) {
            String[] fields = reader.readLine().split(" ");
            // Fields 13 and 14 (0-based) of the stat line are the process's user and system time
            // in clock ticks, so their sum is the total CPU time used.
            long ticks = Long.parseLong(fields[13]) + Long.parseLong(fields[14]);
            long now = SystemClock.elapsedRealtime();
            // The first call, or a clock that has not advanced, only records a baseline. For
            // example, 50 ticks over 1000 ms gives 50 * 10 * 100 / 1000 = 50.
            if (lastCpuTicks >= 0 && now > lastCpuAt) {
                // Clock ticks are 1/100 s: ticks * 10 ms over the elapsed ms.
                samples.put("cpu_usage", (ticks - lastCpuTicks) * 10 * 100 / (now - lastCpuAt));
            }
            lastCpuTicks = ticks;
            lastCpuAt = now;
        } catch (Exception e) {
            // A failed read leaves the previous baseline and value in place.
            GeasLog.log("cpu usage failed: " + e);
        }
    }

    public synchronized void stopCpuUsage() {
        // Resetting to -1 makes the next start take a fresh baseline instead of measuring across
        // the stopped gap.
        lastCpuTicks = -1;
        samples.remove("cpu_usage");
    }

    /**
     * Only clears a stale reading; nothing is measured until collectDbm runs.
     */
    public void initDbm() {
        samples.remove("dbm");
    }

    /**
     * Reads the first cell entry only. A missing context, service, signal or cell list leaves the
     * previous value, or no key at all.
     */
    public void collectDbm() {
        Context context = ModuleManager.INSTANCE.getAppContext();
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        SignalStrength strength = tm == null ? null : tm.getSignalStrength();
        if (strength != null && !strength.getCellSignalStrengths().isEmpty()) {
            CellSignalStrength cell = strength.getCellSignalStrengths().get(0);
            samples.put("dbm", cell.getDbm());
        }
    }

    public void stopDbm() {
        samples.remove("dbm");
    }

    /**
     * The window ends now and reaches back intervalMillis; for example, 60000 covers the last
     * minute.
     */
    public void collectNetPackets(int intervalMillis) {
        Context context = ModuleManager.INSTANCE.getAppContext();
        if (context != null) {
            long now = System.currentTimeMillis();
            samples.put("net_packets", NetworkTrafficStats.getTotalTraffic(context, now - intervalMillis, now));
        }
    }

    public void stopNetPackets() {
        samples.remove("net_packets");
    }

    /** Counts frames on the main thread's Choreographer from now on. */
    public void initFps() {
        // Prevents a second self-reposting callback chain and a reset of a running count.
        if (fpsRunning) {
            return;
        }
        fpsRunning = true;
        frames.set(0);
        fpsSince = SystemClock.uptimeMillis();
        // Posted to the main looper because Choreographer.getInstance returns the choreographer of
        // the calling thread's looper.
        new Handler(Looper.getMainLooper()).post(() -> Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                frames.incrementAndGet();
                // After stopFps, one more frame is counted and then the chain ends.
                if (fpsRunning) {
                    Choreographer.getInstance().postFrameCallback(this);
                }
            }
        }));
    }

    /** Frames per second since the last sample. */
    public void collectFps() {
        // The first collect only starts counting, so no fps value exists until the next collect.
        if (!fpsRunning) {
            initFps();
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (now > fpsSince) {
            // getAndSet restarts the count so each sample covers only the time since the previous
            // one. For example, 300 frames over 5000 ms gives 60.
            samples.put("fps", frames.getAndSet(0) * 1000 / (now - fpsSince));
            fpsSince = now;
        }
    }

    public void stopFps() {
        // Frames are not cleared here; initFps clears them when counting restarts.
        fpsRunning = false;
        samples.remove("fps");
    }
}
