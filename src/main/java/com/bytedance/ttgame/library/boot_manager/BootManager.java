package com.bytedance.ttgame.library.boot_manager;

import android.util.Log;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the modules' boot tasks at the SDK's start and remembers which modules have started, by
 * name (a module's name is the simple name of its service interface, e.g. "IGeasService").
 */
public class BootManager {
    private static final String TAG = "BootManager";
    private static final BootManager INSTANCE = new BootManager();

    private final Set<String> initModules = ConcurrentHashMap.newKeySet();

    public static BootManager getInstance() {
        return INSTANCE;
    }

    /** Runs the task; its module counts as started once the task returns. */
    public void run(BootTask task) {
        String name = task.getContext().getModuleName();
        Log.i(TAG, "boot " + name);
        task.init();
        setModuleInit(name);
    }

    public void setModuleInit(String moduleName) {
        initModules.add(moduleName);
    }

    public boolean isModuleInit(String moduleName) {
        return moduleName != null && initModules.contains(moduleName);
    }
}
