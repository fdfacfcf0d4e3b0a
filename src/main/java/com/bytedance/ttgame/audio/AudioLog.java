/*
 * Sends the audio module's log calls either to an installed LogPrinter or, when none is set, to
 * android.util.Log, at five severities with three overloads each. Every public method first passes
 * its arguments to PatchProxy.proxy with the shared changeQuickRedirect field; when that returns a
 * non-null result, its value is returned and the method's own work is skipped. One-argument
 * overloads log under TAG as it is, while the overloads that take a tag run it through formatTag
 * so it is nested inside TAG. The level value, its constants and the printer are static,
 * process-wide state.
 */
package com.bytedance.ttgame.audio;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Deprecated
public class AudioLog {
    /**
     * Handed to every PatchProxy.proxy call in this class along with a null receiver, since every
     * method here is static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used bare by the one-argument overloads and as the prefix formatTag builds on, e.g. a tag of
     * "decoder" becomes "GameREC_Audio[Java][decoder]".
     */
    public static final String TAG = "GameREC_Audio[Java]";
    /**
     * Starts at 3, the same value as LEVEL_WARN; setLevel stores any int, including values outside
     * 0..4, without checking it.
     */
    private static int level = 3;

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 4;
    /**
     * Integer.MAX_VALUE sits above every other level constant here.
     */
    public static final int LEVEL_SILENT = Integer.MAX_VALUE;

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static int getLevel() {
        return level;
    }

    /**
     * Replacement sink: when installed, each log call goes here instead of android.util.Log,
     * receiving the already formatted tag and a null tr for overloads without a Throwable; its int
     * return is passed back to the caller.
     */
    public interface LogPrinter {
        int verbose(String tag, String msg, Throwable tr);
        int debug(String tag, String msg, Throwable tr);
        int info(String tag, String msg, Throwable tr);
        int warn(String tag, String msg, Throwable tr);
        int error(String tag, String msg, Throwable tr);
    }

    /**
     * Null until setLogPrinter is called; setting it back to null restores the android.util.Log
     * path.
     */
    private static LogPrinter logPrinter;

    public static void setLogPrinter(LogPrinter printer) {
        logPrinter = printer;
    }

    public static int verbose(String msg) {
        // A non-null PatchProxyResult replaces the body: its result is cast to Integer and unboxed
        // as the return value.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "7e90b526b8f2aa1e3a09db06e938e4dd");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        // Read into a local once so the null check and the call use the same printer even if
        // another thread calls setLogPrinter in between.
        LogPrinter printer = logPrinter;
        // Without a printer the return value is whatever android.util.Log itself returns.
        return printer != null ? printer.verbose(TAG, msg, null) : Log.v(TAG, msg);
    }

    public static int verbose(String tag, String msg) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "ec2c3c619719b81ab94d91d6b108008b");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        LogPrinter printer = logPrinter;
        // formatTag runs on both branches, so a printer sees the same nested tag that Log.v would.
        return printer != null ? printer.verbose(formatTag(tag), msg, null) : Log.v(formatTag(tag), msg);
    }

    public static int verbose(String tag, String msg, Throwable tr) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, "d6857ab804e7e9f6a1d53ce8b286eae1");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        LogPrinter printer = logPrinter;
        // tr is forwarded unchanged to whichever sink is chosen, including when it is null.
        return printer != null ? printer.verbose(formatTag(tag), msg, tr) : Log.v(formatTag(tag), msg, tr);
    }

    public static int debug(String msg) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "8b8aa91d6d4c26e28fea578632d8e558");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        LogPrinter printer = logPrinter;
        return printer != null ? printer.debug(TAG, msg, null) : Log.d(TAG, msg);
    }

    public static int debug(String tag, String msg) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "ae805f4603a5dafb067297909439c60e");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        LogPrinter printer = logPrinter;
        // Same dispatch as verbose(tag, msg), with the wrapped tag going to the printer's debug or
        // to Log.d.
        return printer != null ? printer.debug(formatTag(tag), msg, null) : Log.d(formatTag(tag), msg);
    }

    public static int debug(String tag, String msg, Throwable tr) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, "34bfde39cf7985453afff2b1355a71f9");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        LogPrinter printer = logPrinter;
        return printer != null ? printer.debug(formatTag(tag), msg, tr) : Log.d(formatTag(tag), msg, tr);
    }

    public static int info(String msg) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "dd223265b131d6a04f48df68d999af8e");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        LogPrinter printer = logPrinter;
        // info(String) sends TAG unwrapped, so output from it and from info(tag, msg) carries
        // different tags, e.g. "GameREC_Audio[Java]" versus "GameREC_Audio[Java][mixer]".
        return printer != null ? printer.info(TAG, msg, null) : Log.i(TAG, msg);
    }

    public static int info(String tag, String msg) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "f115cede4776bafef87e8f385919c4a5");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        LogPrinter printer = logPrinter;
        return printer != null ? printer.info(formatTag(tag), msg, null) : Log.i(formatTag(tag), msg);
    }

    public static int info(String tag, String msg, Throwable tr) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, "39401dc37b9968830c633c75cce4e885");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        LogPrinter printer = logPrinter;
        return printer != null ? printer.info(formatTag(tag), msg, tr) : Log.i(formatTag(tag), msg, tr);
    }

    public static int warn(String msg) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "7c339daf1cc66fc630655095654693fb");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        LogPrinter printer = logPrinter;
        return printer != null ? printer.warn(TAG, msg, null) : Log.w(TAG, msg);
    }

    public static int warn(String tag, String msg) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "8cc0ee780f084b6f7bf056035452637f");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        LogPrinter printer = logPrinter;
        // Warnings follow the same printer-or-Log choice; on the fallback path they go to Log.w.
        return printer != null ? printer.warn(formatTag(tag), msg, null) : Log.w(formatTag(tag), msg);
    }

    public static int warn(String tag, String msg, Throwable tr) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, "1cb796305ee3ccef2b82e9067246a326");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        LogPrinter printer = logPrinter;
        // Log.w with a throwable appends its stack trace to the message, while a printer gets tr
        // as a separate argument.
        return printer != null ? printer.warn(formatTag(tag), msg, tr) : Log.w(formatTag(tag), msg, tr);
    }

    public static int error(String msg) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "e65f4310f1c650f565d0b54218e2c799");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        LogPrinter printer = logPrinter;
        return printer != null ? printer.error(TAG, msg, null) : Log.e(TAG, msg);
    }

    public static int error(String tag, String msg) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, "6ec3140c0846bda774911e91ddd9619d");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        LogPrinter printer = logPrinter;
        return printer != null ? printer.error(formatTag(tag), msg, null) : Log.e(formatTag(tag), msg);
    }

    public static int error(String tag, String msg, Throwable tr) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, "4f98cf620577c141a952e2b9c52922f6");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        LogPrinter printer = logPrinter;
        // This throwable-taking error overload is the one NativeLibLoader uses to report load
        // failures.
        return printer != null ? printer.error(formatTag(tag), msg, tr) : Log.e(formatTag(tag), msg, tr);
    }

    /**
     * Converts a Throwable's stack trace to text capped at 2048 characters; a null tr gives "".
     */
    public static String stackTraceToString(Throwable tr) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tr}, null, changeQuickRedirect, true, "71f1f7a3ca1745b10335f7549fc3a2bc");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (tr == null) {
            return "";
        }

        // Built from android.util.Log's rendering of the whole trace.
        StringBuilder sb = new StringBuilder(Log.getStackTraceString(tr));
        // Traces shorter than 2048 characters are returned whole.
        if (sb.length() < 2048) {
            return sb.toString();
        }

        // Keeps characters 0 through 2047; a 5000-character trace loses its last 2952 characters,
        // and one of exactly 2048 comes back whole.
        return sb.substring(0, 2048);
    }

    /**
     * Nests the caller's tag inside TAG in square brackets; a null tag yields
     * "GameREC_Audio[Java][null]" through string concatenation.
     */
    private static String formatTag(String tag) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, "3ce1d94d0a972829764b26f0fde86f42");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        return TAG + "[" + tag + "]";
    }
}
