/*
 * Each level method writes the message to Timber under the given tag. It then hands the level
 * name, tag and message to reportLog, which sends them as a "game_debug_monitor" event. The Format
 * variants build the message with String.format and delegate to their plain counterpart. All
 * methods are static, and each one offers the call to PatchProxy first.
 */
package gsdk.impl.rtc.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

// Logs through Timber and reports every message to the SDK monitor.
public class VoiceLogger {
    /**
     * Public static hook used by every PatchProxy.proxy call in this class; a non-null result
     * skips the body.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static void verbose(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, patchRedirect, true, "c05e7930605a3a45c22dd2f99c1a0b69")
                != null) {
            return;
        }
        Timber.tag(tag).v(message);
        // Reporting does not depend on Timber, so every call reaches the monitor, whatever the
        // level.
        reportLog("VERBOSE", tag, message);
    }

    public static void verboseFormat(String tag, String format, Object... args) {
        if (PatchProxy.proxy(new Object[]{tag, format, args}, null, patchRedirect, true, "8d7b77f8d8365a3297a7fd2b4e2cc634")
                != null) {
            return;
        }
        // String.format uses the default locale and throws on a bad format before anything is
        // logged; the delegated call passes through PatchProxy again.
        verbose(tag, String.format(format, args));
    }

    public static void debug(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, patchRedirect, true, "bae03f8dee7de0df4adee8da9c41c2b5")
                != null) {
            return;
        }
        Timber.tag(tag).d(message);
        reportLog("DEBUG", tag, message);
    }

    public static void debugFormat(String tag, String format, Object... args) {
        if (PatchProxy.proxy(new Object[]{tag, format, args}, null, patchRedirect, true, "4611898edc674d599a2131be7c0eb189")
                != null) {
            return;
        }
        debug(tag, String.format(format, args));
    }

    public static void info(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, patchRedirect, true, "71d48abf8719fc2c83aef3c214e64f45")
                != null) {
            return;
        }
        Timber.tag(tag).i(message);
        reportLog("INFO", tag, message);
    }

    public static void infoFormat(String tag, String format, Object... args) {
        if (PatchProxy.proxy(new Object[]{tag, format, args}, null, patchRedirect, true, "858423eec1e096d5d8bd50920741aae3")
                != null) {
            return;
        }
        info(tag, String.format(format, args));
    }

    public static void error(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, patchRedirect, true, "4fb56db9097439b582e8080a16dd780a")
                != null) {
            return;
        }
        Timber.tag(tag).e(message);
        reportLog("ERROR", tag, message);
    }

    /**
     * Builds a four-key JSON object whose module is always "gsdk_voice"; a JSONException from put
     * is printed, and the partly filled object is still sent.
     */
    private static void reportLog(String logType, String tag, String message) {
        if (PatchProxy.proxy(new Object[]{logType, tag, message}, null, patchRedirect, true, "37d684f28109d7d4a3e8b74f2f34a452")
                != null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("logType", logType);
            params.put("module", "gsdk_voice");
            params.put("tag", tag);
            params.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The service returned by ModuleManager is used without a null check.
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog("game_debug_monitor", params);
    }
}
