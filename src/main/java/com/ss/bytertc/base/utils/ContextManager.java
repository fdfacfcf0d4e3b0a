/*
 * Holds one process-wide Context behind a lazily created singleton, so code without its own
 * Context can fetch one set earlier. setContext must run before getContext returns anything. The
 * reference is weak, so the held Context can still be collected, and getContext then yields null.
 * Each method first offers its call to PatchProxy and skips its own body when a result comes back.
 */
package com.ss.bytertc.base.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * 全局Context管理
 */
public class ContextManager {
    private WeakReference<Context> mContextWeakReference;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder class: the JVM builds INSTANCE only when instance() first touches it, which gives
     * lazy, thread-safe creation without locking.
     */
    private static class SingletonHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final ContextManager INSTANCE = new ContextManager();
    }

    public static ContextManager instance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "9d921bc0f59fcfb356986cb7f58f0121");
        if (patchProxyResult != null) return (ContextManager)patchProxyResult.result;
        return SingletonHelper.INSTANCE;
    }

    public void setContext(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "5f01edc8672d468b0f6a5ca203a6d93e");
        if (patchProxyResult != null) return;
        if (this.mContextWeakReference != null) {
            mContextWeakReference = null;
        }
        mContextWeakReference = new WeakReference<>(context);
    }

    public Context getContext() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "54327918e72c02f42bc528c77a283dc9");
        if (patchProxyResult != null) return (Context)patchProxyResult.result;
        if (mContextWeakReference != null && mContextWeakReference.get() != null) {
            return mContextWeakReference.get();
        }
        return null;
    }
}
