// Launcher commands that the SDK's modules add (the bridge and the like).
package standin;

import android.app.Activity;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;

import java.util.List;

class Commands {
    static Object extra(String cmd, List<String> args, Activity activity) throws Exception {
        switch (cmd) {
            case "bridge":
                // bridge <tunnel> <callName> [json]: a Unity call to a bridge module; prints its answer.
                return GBridgeManager.call(args.get(0), args.get(1), args.size() > 2 ? args.get(2) : "{}");
            default:
                return "unknown command " + cmd;
        }
    }
}
