/*
 * Consent state lives in two places: the has_agreed flag in the app-wide gsdk_privacy_protection
 * preferences, and an in-memory openPrivacyPanel switch that gates the whole check.
 * privacyProtection reads both and shows the dialog only when the switch is on and no agreement is
 * stored. answer then writes the flag, broadcasts and calls back. A refusal is stored as false, so
 * the next privacyProtection call asks again.
 */
package com.bytedance.ttgame.module.compliance.impl.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService;

/**
 * The privacy consent: a dialog on the current activity asks the user to agree or refuse; the
 * answer is remembered, told to the callback and broadcast as gsdk_privacyservice_agree_notification
 * with isAgree. Once agreed, the dialog is not shown again until the consent is reset.
 */
public class PrivacyService implements IPrivacyService {
    public static final String ACTION_AGREE_NOTIFICATION = "gsdk_privacyservice_agree_notification";
    private static final String PREFS = "gsdk_privacy_protection";
    private static final String KEY_AGREED = "has_agreed";

    /**
     * Not persisted, and true in each new instance; setting it to false makes privacyProtection
     * succeed without a dialog and makes isPrivacyProtectionProcess return false.
     */
    private boolean openPrivacyPanel = true;

    private static SharedPreferences prefs(Context context) {
        // The application context keeps the same preferences file whichever activity or context is
        // passed in.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True while the consent is asked for and not yet given. */
    @Override
    public boolean isPrivacyProtectionProcess(Context context) {
        return isNeedPrivateVerify() && !prefs(context).getBoolean(KEY_AGREED, false);
    }

    @Override
    public boolean isAgreedPrivacyProtection() {
        return prefs(ModuleManager.INSTANCE.getAppContext()).getBoolean(KEY_AGREED, false);
    }

    @Override
    public void privacyProtection(Activity activity, ICallback<Boolean> callback) {
        privacyProtection(activity, activity.getString(R.string.gsdk_privacy_content), callback);
    }

    @Override
    public void privacyProtection(Activity activity, String content, ICallback<Boolean> callback) {
        if (!isNeedPrivateVerify() || isAgreedPrivacyProtection()) {
            callback.onSuccess(true);
            return;
        }
        // The dialog is built on the UI thread, and because it is not cancelable, back presses and
        // outside taps don't dismiss it, so the user has to pick one of the two buttons.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(R.string.gsdk_privacy_title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(R.string.gsdk_privacy_agree, (dialog, which) -> answer(activity, true, callback))
                .setNegativeButton(R.string.gsdk_privacy_refuse, (dialog, which) -> answer(activity, false, callback))
                .show());
    }

    private void answer(Context context, boolean agree, ICallback<Boolean> callback) {
        prefs(context).edit().putBoolean(KEY_AGREED, agree).apply();
        // setPackage limits the broadcast to receivers inside this app.
        Intent notification = new Intent(ACTION_AGREE_NOTIFICATION).setPackage(context.getPackageName());
        context.sendBroadcast(notification.putExtra("isAgree", agree));
        if (agree) {
            callback.onSuccess(true);
        } else {
            callback.onFailed(false);
        }
    }

    @Override
    public void resetPrivacyProtectionConsent(Context context) {
        // Removing the key makes it read as false again, so the next privacyProtection call shows
        // the dialog while the panel switch is on.
        prefs(context).edit().remove(KEY_AGREED).apply();
    }

    @Override
    public boolean isNeedPrivateVerify() {
        return openPrivacyPanel;
    }

    @Override
    public void setOpenPrivacyPanel(boolean enable) {
        openPrivacyPanel = enable;
    }
}
