/*
 * Replays native library loads from a previous run and records this run's loads for the next one.
 * init reads names from preload_so_list.txt in the app's files directory and loads each one not
 * already marked in SoLoadFlags. Until finishRecording is called, recordSoName collects names
 * reported on the main thread. finishRecording then hands the save to Jato's work executor, which
 * rewrites the file and clears the lists. init must run first: it stores the Application that
 * saving needs, and finishRecording does nothing before it.
 */
package com.bytedance.common.jato.lock.so;

import android.app.Application;
import android.os.Looper;
import android.util.Log;

import com.bytedance.common.jato.Jato;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SoPreloader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Application app;
    private static LinkedList<String> mainThreadSoNames = new LinkedList();
    private static LinkedList<String> backgroundSoNames = new LinkedList();
    private static boolean finished = false;
    /**
     * Volatile so isPreloadActive can read it without taking the class lock.
     */
    private static volatile boolean initialized = false;
    /**
     * Captured once at class load; recordSoName compares thread identity against it.
     */
    private static Thread mainThread = Looper.getMainLooper().getThread();

    // Entry point used by the worker task to persist the recorded list.
    static void runSaveSoList() {
        if (PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, "244e859952e5a3a97ee07d8c58d2796a") != null) {
            return;
        }
        saveSoList();
    }

    public static void recordSoName(String name) {
        if (PatchProxy.proxy(new Object[]{name}, (Object)null, changeQuickRedirect, true, "4268191b1aaa0dc7001be5d4e0632c0c") != null) {
            return;
        }
        // Once finishRecording has set finished, later names are dropped, so the lists stop
        // growing before they are saved.
        if (!finished) {
            // Loads reported from any other thread are not recorded.
            if (mainThread == Thread.currentThread()) {
                mainThreadSoNames.add(name);
            }
        }
    }

    public static synchronized void init(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, (Object)null, changeQuickRedirect, true, "1118c8ac7d824f84677496f452682673") != null) {
            return;
        }
        if (!initialized) {
            initialized = true;
            SoPreloader.app = app;
            Jato.setPriority(-20);
            preloadSavedSoLibs();
            Jato.resetPriority();
        }
    }

    public static boolean isPreloadActive() {
        return initialized && !finished;
    }

    public static synchronized void finishRecording() {
        if (PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, "444ae7e04ac10f1f2a30b018851b56d5") != null) {
            return;
        }
        // Before init this call is ignored and finished stays false, so calling it again after
        // init still starts the save.
        if (!finished && initialized) {
            finished = true;
            Jato.getWorkExecutorService().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7635c96a2359cb310c862f352ee33973");
                    if (proxy == null) {
                        SoPreloader.runSaveSoList();
                        backgroundSoNames.clear();
                        mainThreadSoNames.clear();
                    }
                }
            });
        }
    }

    private static synchronized void preloadSavedSoLibs() {
        if (PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, "1d560daa505786fa76252e05ca33c01d") != null) {
            return;
        }
        LinkedList soList = new LinkedList();
        InputStreamReader isr = null;
        BufferedReader br = null;

        File file;
        try {
            String filesDir = app.getFilesDir().toString();
            file = new File(filesDir + "/preload_so_list.txt");
            if (!file.exists()) {
                return;
            }

            isr = new InputStreamReader(new FileInputStream(file));
            br = new BufferedReader(isr);

            String line;
            while((line = br.readLine()) != null) {
                soList.add(line);
            }
        } catch (Throwable ignored) {
        } finally {
            closeQuietly(br);
            closeQuietly(isr);
        }

        Iterator soIterator = soList.iterator();

        while(true) {
            String soName;
            AtomicBoolean flag;
            do {
                do {
                    if (!soIterator.hasNext()) {
                        return;
                    }

                    soName = (String)soIterator.next();
                } while(soName.contains("keva"));

                flag = SoLoadFlags.getLoadFlag(soName);
            } while(flag.get());

            // Locking the shared flag and checking it again keeps two threads that hold the same
            // name from loading it twice.
            synchronized(flag) {
                if (!flag.get()) {
                    Log.d("SoLoader", "preload so: " + soName);

                    try {
                        // A name with a slash is treated as a file path for System.load; a bare
                        // name such as foo goes to System.loadLibrary, which on Android resolves
                        // it to libfoo.so.
                        if (soName.contains("/")) {
                            File f = new File(soName);
                            if (!f.exists()) {
                                // Leaving through continue releases the flag's lock and moves on
                                // to the next name, with the flag still false.
                                continue;
                            }

                            System.load(soName);
                        } else {
                            System.loadLibrary(soName);
                        }

                        // Set only after a load succeeds, so a failed load leaves the name free
                        // for another loader to try.
                        flag.set(true);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }

    private static synchronized void saveSoList() {
        if (PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, "5e899c5b2d7f81c2d1e575925d017d3d") != null) {
            return;
        }
        boolean passed = false;
        BufferedWriter bw = null;
        String filesDir = app.getFilesDir().toString();
        File file = new File(filesDir + "/preload_so_list.txt");
        // With nothing recorded, an existing file is deleted so the next init preloads nothing.
        if (!backgroundSoNames.isEmpty() || !mainThreadSoNames.isEmpty()) {
            try {
                if (file.exists() || file.createNewFile()) {
                    passed = true;
                }

                if (!passed) {
                    return;
                }

                bw = new BufferedWriter(new FileWriter(file));
                // Copying into a HashSet writes each name once, for example a, b, a becomes a and
                // b, in no fixed order.
                Iterator soNameIterator = (new HashSet(mainThreadSoNames)).iterator();

                String soName;
                while(soNameIterator.hasNext()) {
                    soName = (String)soNameIterator.next();
                    bw.write(soName + "\n");
                }

                soNameIterator = (new HashSet(backgroundSoNames)).iterator();

                while(soNameIterator.hasNext()) {
                    soName = (String)soNameIterator.next();
                    bw.write(soName + "\n");
                }

                // Closing here flushes the buffer; the second close in finally then has no effect.
                bw.close();
            } catch (Throwable ignored) {
            } finally {
                closeQuietly(bw);
            }
        } else {
            if (file.exists()) {
                file.delete();
            }

        }
    }

    public static void closeQuietly(Closeable stream) {
        if (PatchProxy.proxy(new Object[]{stream}, (Object)null, changeQuickRedirect, true, "137a9accf85ba5204606dd87e720f0c6") != null) {
            return;
        }
        // Null is accepted so callers can pass streams that were never opened.
        if (stream != null) {
            try {
                stream.close();
            } catch (Throwable ignored) {
            }

        }
    }
}
