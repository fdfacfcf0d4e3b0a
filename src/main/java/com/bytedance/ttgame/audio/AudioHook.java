package com.bytedance.ttgame.audio;

import android.content.Context;

/**
 * Hooks the game's audio output for the recorder: loads the native audio library, which needs the
 * shadowhook library first, once per process. AudioFileProvider runs it at start.
 */
public final class AudioHook {
    private static Boolean sInitResult;

    private AudioHook() {
    }

    public static synchronized boolean init(Context context) {
        if (sInitResult == null) {
            if (NativeLibLoader.libraryLoader == null) {
                NativeLibLoader.libraryLoader = new NativeLibLoader.ChainedLibraryLoader(libName -> {
                    System.loadLibrary(libName);
                    return true;
                });
            }
            sInitResult = context != null && NativeLibLoader.loadLibrary("ulien_audio");
        }
        return sInitResult;
    }
}
