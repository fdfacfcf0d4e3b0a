/*
 * Exposes a bridge call that starts a QR code scan and reports the outcome back as an event on
 * this module's tunnel. scanQRCode registers the result event, then hands the scan to a background
 * executor, which asks the QR code service to scan from the current activity. The scan callback
 * then sends either the scanned text or an error object under that same event name.
 * convertGSDKErrorToJson builds the error object and is static, so it can be called without an
 * instance. The tunnel string given at construction is used for registering, for sending and by
 * getBridgeTunnel.
 */
package com.bytedance.ttgame.module.qrcode.bridge;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.qrcode.api.IQRCodeService;
import com.bytedance.ttgame.module.qrcode.api.IScanResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class QRCodeModule implements BaseModule {
    /**
     * Error code that convertGSDKErrorToJson reports when it is given no error object.
     */
    public static final int GSDK_ACCOUNT_CLIENT_OTHER = -105999;
    private static final String SCAN_QRCODE_RESULT_EVENT = "scanQRCodeResult";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bridge tunnel name; every event this module registers or sends goes through it, and
     * getBridgeTunnel returns it.
     */
    String mTunnel;
    /**
     * Source of the activity the scanner is launched from; it is read when the background task
     * runs, not when scanQRCode is called.
     */
    private IApplicationProvider mGameApplication;

    public QRCodeModule(String tunnel, IApplicationProvider gameApplication) {
        this.mTunnel = tunnel;
        this.mGameApplication = gameApplication;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    @GBridgeMethod(callName = "requestScanQRCode")
    public void scanQRCode() {
        // When PatchProxy.proxy returns a result, the whole call is skipped, so no event is
        // registered and no scan starts.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3c55d79da6c4894aafd1700eb244ed41")
                != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "scanQRCode");
        JSONObject resultEvent = new JSONObject();
        // Registers the result event before the task is submitted, so the event exists before
        // either callback can send on it.
        GBridgeManager.registerEvent(mTunnel,
                SCAN_QRCODE_RESULT_EVENT);
        // The scan request runs on an executor from the main internal service, so the bridge call
        // returns at once and the outcome arrives later only as an event.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).submit(() -> {
            if (PatchProxy.proxy(new Object[]{resultEvent}, this, changeQuickRedirect, false,
                    "03990d7095d58ec34b4e04dbd6ae8dff") != null) {
                return;
            }
            // resultEvent is created once per scanQRCode call and captured here, so each scan
            // fills its own object.
            ServiceManager.get().getService(IQRCodeService.class).scanQRCode(mGameApplication.getCurrentActivity(), new IScanResultCallback() {
                @Override
                public void onSuccess(String result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false,
                            "d4e345019b3763dcfc6d4523558ebf12") != null) {
                        return;
                    }
                    // On success the payload sent is {"result": <scanned text>}.
                    BaseModule.add(resultEvent, "result", result);
                    //send data
                    GBridgeManager.sendEvent(mTunnel,
                            SCAN_QRCODE_RESULT_EVENT, resultEvent);
                }

                @Override
                public void onFailed(GSDKError error) {
                    // On failure a new object from convertGSDKErrorToJson is sent instead of
                    // resultEvent. It is built with an empty action string, so a null error yields
                    // code -105999 and an empty message.
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false,
                            "d30c4051ab1f7f00bd9cba4a153b5697") != null) {
                        return;
                    }
                    //send error
                    GBridgeManager.sendEvent(mTunnel,
                            SCAN_QRCODE_RESULT_EVENT, convertGSDKErrorToJson(error, ""));
                }
            });

        });
    }

    static public JSONObject convertGSDKErrorToJson(GSDKError error, String action) {
        // A non-null PatchProxy result replaces the whole conversion and is cast to the returned
        // JSON object.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error, action}, null, changeQuickRedirect, true,
                "6a997346fb901db23345f7bf1ba0c98e");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject jsonObject = new JSONObject();
        // With an error, its code, message, extra code, extra message and additional info are
        // copied under five fixed keys.
        if (error != null) {
            BaseModule.add(jsonObject, "code", error.getCode());
            BaseModule.add(jsonObject, "message", error.getMessage());
            BaseModule.add(jsonObject, "extraErrorCode", error.getExtraErrorCode());
            BaseModule.add(jsonObject, "extraErrorMessage", error.getExtraErrorMessage());
            BaseModule.add(jsonObject, "additionalInfo", error.getAdditionalInfo());
        } else {
            // Without an error the same five keys are still filled, so readers always find them;
            // for example, (null, "login") gives code -105999, message "login", extraErrorCode 0
            // and empty strings for the other two.
            BaseModule.add(jsonObject, "code", GSDK_ACCOUNT_CLIENT_OTHER);
            BaseModule.add(jsonObject, "message", action);
            BaseModule.add(jsonObject, "extraErrorCode", 0);
            BaseModule.add(jsonObject, "extraErrorMessage", "");
            BaseModule.add(jsonObject, "additionalInfo", "");

        }

        return jsonObject;
    }

}
