/*
 * Exposes privacy consent operations on the bridge named by the tunnel, each looked up as
 * IPrivacyService from RocketCn and run against the current activity. The two prompt methods
 * register the requestShowPrivacyResult event, call the service, and turn the Boolean it reports
 * into a JSON event with a hasAgree field sent on the same tunnel. The plain prompt also listens
 * for an app-wide agree broadcast, which sends the same event and then removes its own receiver.
 * The consent check runs synchronously and returns its answer directly.
 */
package com.bytedance.ttgame.module.compliance.bridge.privacy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService;
import com.bytedance.ttgame.rocketapi.RocketCn;

import org.json.JSONObject;

/**
 * @Desc: privacy 相关invoke方法
 */
public class PrivacyModule implements BaseModule {

    /**
     * Event name shared by both callbacks and the broadcast receiver, so the caller listens for
     * one name whichever path delivers the result.
     */
    private final static String GSDK_REQUEST_SHOWPRIVACY_RESULT = "requestShowPrivacyResult";
    private String mTunnel;
    private IApplicationProvider mApplication;

    /**
     * The tunnel tags every event sent and is what getBridgeTunnel returns, while the provider
     * supplies the current activity and the application used to register the receiver.
     */
    public PrivacyModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
    }

    /**
     * 接入方主动拉起用户隐私选择
     */
    @GBridgeMethod(callName = "requestShowPrivacy")
    public void requestShowPrivacy() {
        SdkLog.v("SdkInteraction", "start to requestShowPrivacy");
        Activity activity = mApplication.getCurrentActivity();

        // Registered before the service is called, so the event name is declared before any
        // callback can send it.
        GBridgeManager.registerEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT);
        /*
         * The privacy status is also delivered by a broadcast; the receiver forwards it
         * as a requestShowPrivacyResult event and then unregisters itself.
         */
        registerBroadCastReceiver(requestPrivacyBroadcastReceiver);
        RocketCn.getInstance().getComponent(IPrivacyService.class)
                .privacyProtection(activity, new ICallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, "hasAgree", result);
                        GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT, jsonObject);
                    }

                    @Override
                    public void onFailed(Boolean error) {
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, "hasAgree", error);
                        GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT, jsonObject);
                    }
                });
    }

    @GBridgeMethod(callName = "requestShowPrivacyWithContent")
    public void requestShowPrivacyWithContent(@GBridgeParam("content") String content) {
        SdkLog.v("SdkInteraction", "start to requestShowPrivacy with content");
        Activity activity = mApplication.getCurrentActivity();
        GBridgeManager.registerEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT);
        RocketCn.getInstance().getComponent(IPrivacyService.class)
                .privacyProtection(activity, content, new ICallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, "hasAgree", result);
                        GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT, jsonObject);
                        SdkLog.v("SdkInteraction", "start to send requestShowPrivacy success:" + result);
                    }

                    @Override
                    public void onFailed(Boolean error) {
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, "hasAgree", error);
                        GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT, jsonObject);
                        SdkLog.v("SdkInteraction", "start to send requestShowPrivacy onFailed:" +error );
                    }
                });
    }

    /**
     * Marked sync, so the boolean is returned straight to the bridge caller instead of being sent
     * as an event.
     */
    @GBridgeMethod(callName = "requestCheckHasAgreePrivacy", sync = true)
    public boolean requestCheckHasAgreePrivacy() {
       SdkLog.v("SdkInteraction", "start to requestCheckHasAgreePrivacy");
        return RocketCn.getInstance().getComponent(IPrivacyService.class)
                .isAgreedPrivacyProtection();
    }

    @GBridgeMethod(callName = "resetPrivacyProtectionConsent")
    public void resetPrivacyProtectionConsent() {
        SdkLog.v("SdkInteraction", "start to resetPrivacyProtectionConsent");
        // The current activity is passed where the service expects a Context.
        Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().getComponent(IPrivacyService.class)
                .resetPrivacyProtectionConsent(activity);
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * Listens only for the gsdk_privacyservice_agree_notification action and is registered on the
     * application, so the registration does not depend on the current activity.
     */
    private void registerBroadCastReceiver(BroadcastReceiver receiver) {
        SdkLog.v("SdkInteraction", "privacyservice registerBroadCastReceiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("gsdk_privacyservice_agree_notification");
        // Register with an explicit not-exported flag where the overload exists
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mApplication.getApplication().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mApplication.getApplication().registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * A final field, so the same receiver object that was registered is the one later unregistered
     * by reference.
     */
    private final BroadcastReceiver requestPrivacyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the isAgree extra is treated as not agreed.
            boolean isAgree = intent.getBooleanExtra("isAgree", false);
            SdkLog.v("SdkInteraction", "onReceive broadcast, privacy isAgree:" + isAgree);
            sendRequestShowPrivacyResult(isAgree);
        }

        private void sendRequestShowPrivacyResult(boolean isAgree) {
            JSONObject jsonObject = new JSONObject();
            BaseModule.add(jsonObject, "hasAgree", isAgree);
            GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_SHOWPRIVACY_RESULT, jsonObject);
            // Unregistered after the first broadcast, so each registration forwards at most one
            // broadcast result.
            unRegisterPrivacyBroadcastReceiver();
        }

        private void unRegisterPrivacyBroadcastReceiver() {
            mApplication.getApplication().unregisterReceiver(requestPrivacyBroadcastReceiver);
        }
    };
}
