package com.bytedance.ttgame.library.boot_manager;

import android.content.Context;

/** What a module's boot task is given: the module's name and the application context. */
public class SubModuleContext {
    private final String moduleName;
    private final Context context;

    public SubModuleContext(String moduleName, Context context) {
        this.moduleName = moduleName;
        this.context = context;
    }

    public String getModuleName() {
        return moduleName;
    }

    public Context getContext() {
        return context;
    }
}
