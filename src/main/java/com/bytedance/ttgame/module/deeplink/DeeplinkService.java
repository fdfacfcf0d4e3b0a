/*
 * Implements the deeplink service on top of ZlinkApi. onInit registers lifecycle hooks and reads
 * the "deeplink" section of the SDK raw config into a DeeplinkConfig with Gson. If a config was
 * parsed, onInit hands ShareDeepLinkInitializer an ITTShareDeepLinkConfig adapter whose getters
 * read that config and whose handlers forward clipboard content and schemas to the
 * DeeplinkCallback stored by initDeeplinkCallback. The remaining public methods record the call
 * with ModuleApiMonitor and then forward to ZlinkApi's clipboard handler, intent parser or launch
 * log manager. Each method first offers the call to PatchProxy and skips its body when that
 * returns a non-null result.
 */
package com.bytedance.ttgame.module.deeplink;

import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.deeplink.api.IDeeplinkService;
import com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback;
import com.bytedance.ttgame.module.deeplink.api.callback.ProcessCustomParameter;
import com.bytedance.ttgame.module.deeplink.api.callback.TTCallBackForAppLink;
import com.bytedance.ttgame.module.deeplink.api.depend.ITTShareDeepLinkConfig;
import com.bytedance.ug.sdk.deeplink.LaunchLogManager;
import com.bytedance.ug.sdk.deeplink.ZlinkApi;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.deeplink.DEFAULT.DeeplinkConfig;
import gsdk.impl.deeplink.DEFAULT.ShareDeepLinkInitializer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

public class DeeplinkService implements IDeeplinkService {

    /**
     * Passed to every PatchProxy.proxy call in this class; a non-null proxy result stands in for
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public so Proxy__DeeplinkService can record its own entries on this same monitor before
     * delegating.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /***
     * 外部接收数据回流的回调接口
     * **/
    private DeeplinkCallback mdeeplinkCallback;

    /**
     * 一些配置选项
     * **/
    private DeeplinkConfig deeplinkConfig;

    private List<ProcessCustomParameter> mCallbacks = new ArrayList<>();

    public void onInit(Application context, SdkConfig config) {
        // A non-null PatchProxy result means the call was already handled, so the body is skipped;
        // the same guard opens every method below.
        if (PatchProxy.proxy(new Object[]{context, config}, this, changeQuickRedirect, false,
                "d83d209c56a74dcd727feaa5bff7adc5") != null) {
            return;
        }
        // A null application ends init here, so no lifecycle hooks are registered and
        // deeplinkConfig stays null.
        if (context == null) {
            return;
        }
        // Runs before the config is parsed, so lifecycle registration happens even when the
        // deeplink section is missing.
        ZlinkApi.INSTANCE.registerLifeCycle(context);

        Timber.tag("DeeplinkInitConfig").v("onInit");
        Gson gson = new Gson();
        // When the key is absent, optString falls back to the text "null", which Gson parses to a
        // null object; that leads to the else branch and no ShareDeepLinkInitializer setup.
        deeplinkConfig = gson.fromJson(config.rawConfig.optString("deeplink", JSONObject.NULL.toString()), DeeplinkConfig.class);
        if (deeplinkConfig != null) {
            Timber.tag("DeeplinkInitConfig").v("initShareDeepLinkConfig");
            initShareDeepLinkConfig(context);
        } else {
            Timber.tag("DeeplinkInitConfig").v("deeplinkConfig is null");
        }
    }

    /*** 初始化sdk需要的一些参数 **/
    public void initShareDeepLinkConfig(Application context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "74272852e96bfaf17687a607f73084a6") != null) {
            return;
        }
        // The adapter reads deeplinkConfig at each call rather than copying it, so it expects
        // onInit to have set a non-null config before this method runs.
        ShareDeepLinkInitializer.init(context, new ITTShareDeepLinkConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 返回配置中的 scheme 列表
             */
            @Override
            public List<String> getSchemeList() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "d303964afee79e0150528fc690ba3987");
                if (result != null) {
                    return (List) result.result;
                }
                Timber.tag("deeplinkCallback").v("getSchemeList");
                return deeplinkConfig.schemeList;
            }

            /** 用于处理从剪切板取出的数据 */
            @Override
            public boolean dealWithClipboard(boolean isClipboardSchema, String content) {
                // The boolean is boxed as a Byte, 1 for true and 0 for false, to travel in the
                // Object[] argument array.
                PatchProxyResult result = PatchProxy.proxy(
                        new Object[]{new Byte(isClipboardSchema ? (byte) 1 : (byte) 0), content}, this,
                        changeQuickRedirect, false, "2fa2963fc5cbd464d41e540441b02216");
                if (result != null) {
                    return (Boolean) result.result;
                }
                Timber.tag("deeplinkCallback").v("dealWithClipboard");
                // The callback is optional; without one, the content is still reported as handled
                // when it is non-empty.
                if (mdeeplinkCallback != null) {
                    mdeeplinkCallback.dealWithClipboard(isClipboardSchema, content);
                }
                // The result depends only on the content, not on the callback: "" gives false and
                // "abc" gives true.
                return !TextUtils.isEmpty(content);
            }

            /** 是否自动检查 配置项*/
            @Override
            public boolean getAutoCheck() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "a4529b44982b6ce04a8d5d4d62fb332a");
                if (result != null) {
                    return (Boolean) result.result;
                }
                Timber.tag("deeplinkCallback").v("AutoCheck=" + deeplinkConfig.autoCheck);
                return deeplinkConfig.autoCheck;
            }

            /** 延迟执行时间 配置项
             * **/
            @Override
            public long delayMillis() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "74bc78287eecbbc9d9c69a3d94bb26f8");
                if (result != null) {
                    return (Long) result.result;
                }
                return deeplinkConfig.delayMillis;
            }

            @Override
            public TTCallBackForAppLink getCallBackForAppLink() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "784890a506815ef31aedc754132e4a6e");
                if (result != null) {
                    return (TTCallBackForAppLink) result.result;
                }
                // A new object is built on each call, and it reads mdeeplinkCallback when a schema
                // arrives, so a callback registered after this point is still reached.
                return new TTCallBackForAppLink() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean dealWithSchema(String schema) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{schema}, this, changeQuickRedirect,
                                false, "2c6158df496730f110825a2481ddd6d0");
                        if (result != null) {
                            return (Boolean) result.result;
                        }
                        Timber.tag("deeplinkCallback").v("dealWithSchema");
                        if (mdeeplinkCallback != null) {
                            mdeeplinkCallback.dealWithSchema(schema);
                        }
                        // As with the clipboard, any non-empty schema counts as handled whether or
                        // not a callback exists.
                        return !TextUtils.isEmpty(schema);
                    }

                    @Override
                    public List<String> getHostList() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                "2cb5b4021225e34f159afc89e4f86e8a");
                        if (result != null) {
                            return (List) result.result;
                        }
                        Timber.tag("deeplinkCallback").v("getHostList");
                        // The host list comes straight from the parsed config, the same way as the
                        // scheme and activity lists.
                        return deeplinkConfig.hostList;
                    }
                };
            }

            /***
             * 禁止打开appLink的页面列表 配置项
             */
            @Override
            public List<String> getForbiddenActivityList() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "2c30f81fa7bf10433eea50fa84d4a506");
                if (result != null) {
                    return (List) result.result;
                }
                Timber.tag("deeplinkCallback").v("getForbiddenActivityList");
                return deeplinkConfig.forbiddenActivityList;
            }

            /***
             * 打开appLink的页面白名单 配置项
             */
            @Override
            public List<String> getDeepLinkActivityList() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "595ad3f43bc086936c925dad43a347cc");
                if (result != null) {
                    return (List) result.result;
                }
                Timber.tag("deeplinkCallback").v("getForbiddenActivityList");
                return deeplinkConfig.deepLinkActivityList;
            }
        });
    }

    /***
     * 初始化回调
     * @param callback 监听数据回流的回调
     */
    @Override
    public void initDeeplinkCallback(DeeplinkCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false,
                "b26e0316e53da3eb791f4f9b4fc865ce") != null) {
            return;
        }
        // Records the interface, class, method name, parameter types and return type, so the
        // monitor can tell this overload apart from others.
        moduleApiMonitor.onApiEnter("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService",
                "com.bytedance.ttgame.module.deeplink.DeeplinkService", "initDeeplinkCallback",
                new String[]{"com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback"},
                "void");

        Timber.tag("DeeplinkInitConfig").v("initDeeplinkCallback");
        // Replaces any earlier callback; passing null stops forwarding, since each handler checks
        // for null before calling it.
        mdeeplinkCallback = callback;
    }

    /***
     * 检测剪切板
     * **/
    @Override
    public void checkScheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "43a21d2318b7bb34a74b74676f567625")
                != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService",
                "com.bytedance.ttgame.module.deeplink.DeeplinkService", "checkScheme", new String[0],
                "void");

        // Lets ZlinkApi's clipboard handler read the clipboard itself instead of taking data from
        // the caller.
        ZlinkApi.INSTANCE.getClipboardHandler().checkClipboard();
    }

    /***
     * 使用传入的剪切板数据进行检测
     * **/
    @Override
    public void checkScheme(ClipData clipData) {
        if (PatchProxy.proxy(new Object[]{clipData}, this, changeQuickRedirect, false,
                "f1a2b5f777793930122c2405762a8b7f") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService",
                "com.bytedance.ttgame.module.deeplink.DeeplinkService", "checkScheme", new String[]{"android.content.ClipData"},
                "void");

        // Runs the same check on clip data the caller already holds.
        ZlinkApi.INSTANCE.getClipboardHandler().checkClipData(clipData);
    }

    /***
     * 解析新的 intent 进行数据回流
     * **/
    @Override
    public void parseNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false,
                "da3f742364be0bbd89ba25116ad9b20b") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService",
                "com.bytedance.ttgame.module.deeplink.DeeplinkService", "parseNewIntent", new String[]{"android.content.Intent"},
                "void");

        // Hands the intent unchanged to ZlinkApi for parsing.
        ZlinkApi.INSTANCE.parseNewIntent(intent);
    }

    /***
     * 上报启动日志，opaque 的 uri 不上报
     * **/
    @Override
    public void reportLaunchLog(Uri uri, String refer) {
        if (PatchProxy.proxy(new Object[]{uri, refer}, this, changeQuickRedirect, false,
                "d22daf7f139274e82d9673ad63bfe842") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService",
                "com.bytedance.ttgame.module.deeplink.DeeplinkService", "reportLaunchLog", new String[]{"android.net.Uri", "java.lang.String"},
                "void");

        LaunchLogManager launchLogManager = ZlinkApi.INSTANCE.getLaunchLogManager();

        if (uri.isOpaque()) {
            return;
        }

        // The launch scene is derived from the same URI and passed alongside it, and the last
        // argument is left null.
        launchLogManager.reportLaunchLog(launchLogManager.getLaunchScene(uri), uri, refer, null);
    }
}
