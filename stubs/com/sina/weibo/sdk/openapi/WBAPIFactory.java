// Small replacement for the Weibo SDK (com.sina.weibo.sdk.openapi.WBAPIFactory), which is not served.
// As on a phone, it checks through the PackageManager that Weibo is installed and hands the message
// to Weibo's activity with an intent carrying the message bundle; Weibo's answer comes back as the
// activity result, which doResultIntent turns into a listener call.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WBAPIFactory {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";
    public static final int REQUEST_SHARE = 10001;
    /** Extras of Weibo's answer: its code (0 done, 1 cancelled, else failed) and the error's text. */
    public static final String RESP_ERRCODE = "_weibo_resp_errcode";
    public static final String RESP_ERRSTR = "_weibo_resp_errstr";

    public static IWBAPI createWBAPI(Context context) {
        return new Api(context);
    }

    private static class Api implements IWBAPI {
        private final Context context;
        private AuthInfo authInfo;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        @Override
        public boolean isWBAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
            Intent intent = new Intent(ACTION_SHARE);
            intent.setPackage(WEIBO_PACKAGE);
            intent.putExtras(message.toBundle());
            if (authInfo != null) {
                intent.putExtra("_weibo_appKey", authInfo.getAppKey());
                intent.putExtra("_weibo_redirectUrl", authInfo.getRedirectUrl());
                intent.putExtra("_weibo_scope", authInfo.getScope());
            }
            activity.startActivityForResult(intent, REQUEST_SHARE);
        }

        /** A result without Weibo's answer (Weibo left without one) is a cancel. */
        @Override
        public void doResultIntent(Intent data, WbShareCallback callback) {
            int code = data == null ? 1 : data.getIntExtra(RESP_ERRCODE, 1);
            if (code == 0) {
                callback.onComplete();
            } else if (code == 1) {
                callback.onCancel();
            } else {
                callback.onError(new UiError(code, data.getStringExtra(RESP_ERRSTR), null));
            }
        }
    }
}
