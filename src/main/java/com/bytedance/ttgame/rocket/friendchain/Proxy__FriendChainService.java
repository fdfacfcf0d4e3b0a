/*
 * Wraps one FriendChainService and exposes the same IFriendChainService methods. Each method runs
 * its own PatchProxy check, records the call on the wrapped service's moduleApiMonitor with
 * onProxyApiEnter, and forwards the arguments unchanged. The wrapped service then calls
 * onApiEnter, so a call through this class reaches the monitor twice, once through each method.
 * Callbacks are taken as raw ICallback and passed straight through.
 */
package com.bytedance.ttgame.rocket.friendchain;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.friendchain.api.FriendChainModel;
import com.bytedance.ttgame.module.friendchain.api.IFriendChainService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__FriendChainService implements IFriendChainService{
    /**
     * Created along with the wrapper; all calls and getProxy share this single instance.
     */
    private FriendChainService proxy = new FriendChainService();

    public Proxy__FriendChainService() {
    }

    /**
     * Returns the wrapped implementation itself, so calls made on it skip this class's proxy-level
     * monitor entry.
     */
    public IFriendChainService getProxy() {
        return proxy;
    }

    public void hasOpenFriendChainPermission(int platFormId, ICallback callback) {
        // The local variable named proxy hides the field, which is why the field is reached as
        // this.proxy below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{platFormId, callback}, this, changeQuickRedirect, false, "2ea5143b3ba2ace7dd295f852895eac4");
        if (proxy != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter(
                        "friendchain:impl:DEFAULT",
                        "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                        "com.bytedance.ttgame.rocket.friendchain.FriendChainService",
                        "hasOpenFriendChainPermission",
                        new String[]{
                            "int",
                            "com.bytedance.ttgame.framework.module.callback.ICallback"
                        },
                        "void");
                this.proxy.hasOpenFriendChainPermission(platFormId, callback);
            
    }

    public void showFriendChainInfo(int platFormId, boolean needRoleInfo, ICallback callback) {
        // Boxes the boolean as a Byte, 1 or 0, for the PatchProxy argument array, as the wrapped
        // method does.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{platFormId, new Byte(needRoleInfo ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "b06273279f1607c9313dfafbf7875420");
        if (proxy != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter(
                    "friendchain:impl:DEFAULT",
                    "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                    "com.bytedance.ttgame.rocket.friendchain.FriendChainService",
                    "showFriendChainInfo",
                    new String[]{
                        "int",
                        "boolean",
                        "com.bytedance.ttgame.framework.module.callback.ICallback"
                    },
                    "void");
                this.proxy.showFriendChainInfo(platFormId, needRoleInfo, callback);
            
    }

    /**
     * Forwards without checking login or model; the wrapped service makes those checks.
     */
    public void showFriendChainInfo(FriendChainModel model, ICallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model, callback}, this, changeQuickRedirect, false, "f4f334f1ff89e8feb14caf8c2efcad72");
        if (proxy != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter(
                    "friendchain:impl:DEFAULT",
                    "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                    "com.bytedance.ttgame.rocket.friendchain.FriendChainService",
                    "showFriendChainInfo",
                    new String[]{
                        "com.bytedance.ttgame.module.friendchain.api.FriendChainModel",
                        "com.bytedance.ttgame.framework.module.callback.ICallback"
                    },
                    "void");
                this.proxy.showFriendChainInfo(model, callback);
            
    }

    /**
     * Static redirect field read by the PatchProxy checks above; it is declared last but, being
     * static, is usable from every method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
