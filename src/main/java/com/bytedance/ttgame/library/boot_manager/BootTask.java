package com.bytedance.ttgame.library.boot_manager;

/** A module's start step, run once by the BootManager at the SDK's start. */
public abstract class BootTask {
    protected final SubModuleContext context;

    public BootTask(SubModuleContext context) {
        this.context = context;
    }

    public SubModuleContext getContext() {
        return context;
    }

    public abstract void init();
}
