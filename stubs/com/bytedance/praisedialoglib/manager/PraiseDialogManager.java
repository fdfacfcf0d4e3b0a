// Replacement for the praise-dialog library (not served): a plain dialog asking for a rating.
// "good" opens the app's page in the first installed market of the configured list, "feedback"
// opens the feedback URL; the listener gets the choice ("good", "feedback" or "cancel").
package com.bytedance.praisedialoglib.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

public class PraiseDialogManager {
    private static final PraiseDialogManager INSTANCE = new PraiseDialogManager();

    public interface PraiseDialogListener {
        void onChoice(String choice);
    }

    private JSONObject marketConfig = new JSONObject();
    private boolean enabled;
    private AlertDialog dialog;

    public static PraiseDialogManager getInstance() {
        return INSTANCE;
    }

    public void setMarketConfig(JSONObject config) {
        marketConfig = config;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** False, and no dialog, until a market config is enabled. */
    public boolean showPraiseDialog(Activity activity, String title, String content, PraiseDialogListener listener) {
        if (!enabled || activity == null || activity.isFinishing()) {
            return false;
        }
        dismissPraiseDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("good", (d, which) -> {
                    openMarket(activity);
                    listener.onChoice("good");
                })
                .setNegativeButton("cancel", (d, which) -> listener.onChoice("cancel"))
                .setOnCancelListener(d -> listener.onChoice("cancel"));
        if (marketConfig.optInt("showFeedback") == 1) {
            builder.setNeutralButton("feedback", (d, which) -> {
                String url = marketConfig.optString("feedbackUrl");
                if (!TextUtils.isEmpty(url)) {
                    start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                listener.onChoice("feedback");
            });
        }
        dialog = builder.show();
        return true;
    }

    public void dismissPraiseDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void openMarket(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        for (String market : marketConfig.optString("marketPackage").split("\\|")) {
            try {
                activity.getPackageManager().getPackageInfo(market, 0);
                intent.setPackage(market);
                break;
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed: try the next one
            }
        }
        start(activity, intent);
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
            // no app handles it
        }
    }
}
