/*
 * Tracks native library loads per process, remembering each outcome in a concurrent map keyed by
 * library name so that a library is not loaded again once it has succeeded. loadLibrary checks the
 * map without locking, then repeats the check while holding a lock on the class before loading.
 * The load goes through the installable libraryLoader or, when that is null, through
 * System.loadLibrary. ChainedLibraryLoader wraps another LibraryLoader and adds a dependency step
 * for one library before delegating.
 */
package com.bytedance.ttgame.audio;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NativeLibLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LibLoader";
    /**
     * Holds true for loaded libraries and false for failed attempts; a stored false does not stop
     * a later call from trying again.
     */
    private static final Map<String, Boolean> loadedLibraries = new ConcurrentHashMap<>();
    /**
     * Public and unsynchronized; when set, it replaces System.loadLibrary for every later load.
     */
    public static LibraryLoader libraryLoader = null;

    public interface LibraryLoader {
        boolean load(String libName);
    }

    public static class ChainedLibraryLoader implements LibraryLoader {
        public static ChangeQuickRedirect changeQuickRedirect;
        LibraryLoader delegate;

        public ChainedLibraryLoader(LibraryLoader loader) {
            this.delegate = loader;
        }

        @Override
        public boolean load(String libName) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{libName}, this, changeQuickRedirect, false, "37db8b6b3a210db89b4b0287f23192ac");
            if (patchProxyResult != null) {
                return (Boolean) patchProxyResult.result;
            }
            // A null delegate is logged and reported as a failed load instead of throwing.
            if (this.delegate == null) {
                AudioLog.error(TAG, "lib loader is null");
                return false;
            }

            // the audio library depends on shadowhook, which has to be loaded first
            if ("ulien_audio".equals(libName)) {
                // The && short-circuits, so when shadowhook fails, ulien_audio is never attempted
                // and false is returned.
                return this.delegate.load("shadowhook")
                        && this.delegate.load("ulien_audio");
            }

            return this.delegate.load(libName);
        }
    }

    public static boolean loadLibrary(String libName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{libName}, null, changeQuickRedirect, true, "33f66e496de7531f12061af2190d92a5");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        // Fast path without the lock: only a stored true returns early.
        Boolean result = loadedLibraries.get(libName);
        if (result != null && result) {
            return true;
        }

        synchronized (NativeLibLoader.class) {
            // Checked again under the lock because another thread may have finished loading
            // between the first check and taking the lock.
            result = loadedLibraries.get(libName);
            if (result != null && result) {
                return true;
            }

            try {
                if (libraryLoader != null) {
                    result = libraryLoader.load(libName);
                } else {
                    System.loadLibrary(libName);
                    result = true;
                }
            } catch (Throwable throwable) {
                // Any Throwable, UnsatisfiedLinkError included, becomes a false result instead of
                // propagating to the caller.
                throwable.printStackTrace();

                AudioLog.error(TAG, throwable.getMessage(), throwable);
                result = false;
            }

            // Logged at error severity on success and failure alike, then recorded so the next
            // call's map lookup sees it.
            AudioLog.error(TAG, "load " + libName + " result: " + result);
            loadedLibraries.put(libName, result);
            return result;
        }
    }
}
