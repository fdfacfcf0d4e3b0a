// Launcher commands that the SDK's modules add (the bridge and the like).
package standin;

import android.app.Activity;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;

import java.util.List;

class Commands {
    static Object extra(String cmd, List<String> args, Activity activity) throws Exception {
        switch (cmd) {
            case "bridge":
                // bridge <tunnel> <callName> [json]: a Unity call to a bridge module; prints its answer.
                return GBridgeManager.call(args.get(0), args.get(1), args.size() > 2 ? args.get(2) : "{}");
            // rn <module> <method> <json>: an RN page calls a registered bridge module.
            case "rn": {
                RNEngineService engine = (RNEngineService) ModuleManager.INSTANCE.getService(IRNEngineService.class);
                boolean found = engine.call(args.get(0), args.get(1), args.size() > 2 ? args.get(2) : "{}",
                        result -> System.out.println("RN callback " + args.get(0) + "." + args.get(1) + " " + result));
                return found ? Void.TYPE : "no RN module " + args.get(0);
            }
            // install-wechat: WeChat installed, signed with the certificate its SDK checks for.
            case "install-wechat":
                ShareStandIn.installWeChat(activity);
                return Void.TYPE;
            // open: runs the activity the app last started (e.g. the QR scanner).
            case "open":
                return Device.openStarted(activity);
            // network wifi|mobile|none: the device's connectivity changes.
            case "network":
                Connectivity.change(args.get(0));
                return Void.TYPE;
            // camera back|none|busy: the device's back camera, none, or one that another app holds.
            case "camera":
                CameraStandIn.backCamera = args.get(0);
                return Void.TYPE;
            // sdk <level>: the device runs that Android version (Build.VERSION.SDK_INT).
            case "sdk":
                org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", Integer.parseInt(args.get(0)));
                return Void.TYPE;
            // js <method> [json]: the SDK's web page calls a JS bridge method; prints its reply.
            case "js":
                return com.bytedance.sdk.bridge.f.b.call(args.get(0),
                        new org.json.JSONObject(args.size() > 1 ? args.get(1) : "{}"), activity).toString();
            default:
                return "unknown command " + cmd;
        }
    }
}
