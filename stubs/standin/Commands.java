// Launcher commands that the SDK's modules add (the bridge and the like).
package standin;

import android.app.Activity;

import java.util.List;

class Commands {
    static Object extra(String cmd, List<String> args, Activity activity) throws Exception {
        switch (cmd) {
            default:
                return "unknown command " + cmd;
        }
    }
}
