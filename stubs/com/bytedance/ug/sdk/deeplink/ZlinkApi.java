// Stand-in for the deeplink library's entry (com.bytedance.ug.sdk.deeplink.ZlinkApi, not served): it
// matches a URI's scheme and host against the configured lists, honours the forbidden and deeplink
// activity lists, and hands matches to the host app's callbacks.
package com.bytedance.ug.sdk.deeplink;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public final class ZlinkApi {
    public static final ZlinkApi INSTANCE = new ZlinkApi();

    private Application application;
    private IDeepLinkDepend depend;
    private Activity currentActivity;
    private int startedActivities;
    private Application lifeCycleApplication;
    private final ClipboardHandler clipboardHandler = new ClipboardHandler(this);
    private final LaunchLogManager launchLogManager = new LaunchLogManager(this);

    private ZlinkApi() {
    }

    public void init(Application application, IDeepLinkDepend depend) {
        this.application = application;
        this.depend = depend;
    }

    /** Follows the activities: a link that starts an activity is handled; coming to the front checks the clipboard. */
    public void registerLifeCycle(Application application) {
        this.application = application;
        if (lifeCycleApplication == application) {
            return;
        }
        lifeCycleApplication = application;
        startedActivities = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) {
                currentActivity = activity;
                if (state == null) {
                    parseNewIntent(activity.getIntent());
                }
            }
            @Override public void onActivityStarted(Activity activity) {
                if (++startedActivities == 1 && depend != null && depend.getAutoCheck()) {
                    new Handler(Looper.getMainLooper()).postDelayed(clipboardHandler::checkClipboard, depend.delayMillis());
                }
            }
            @Override public void onActivityResumed(Activity activity) { currentActivity = activity; }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { startedActivities = Math.max(0, startedActivities - 1); }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /** Hands the intent's URI to dealWithSchema when its scheme and host are configured and the activity allows it. */
    public boolean parseNewIntent(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (depend == null || uri == null || !isConfigured(uri) || !activityAllowed()) {
            return false;
        }
        return depend.dealWithSchema(uri.toString());
    }

    public ClipboardHandler getClipboardHandler() {
        return clipboardHandler;
    }

    public LaunchLogManager getLaunchLogManager() {
        return launchLogManager;
    }

    Application getApplication() {
        return application;
    }

    IDeepLinkDepend getDepend() {
        return depend;
    }

    boolean isConfigured(Uri uri) {
        return uri.getScheme() != null && uri.getHost() != null
                && contains(depend.getSchemeList(), uri.getScheme()) && contains(depend.getHostList(), uri.getHost());
    }

    private boolean activityAllowed() {
        if (currentActivity == null) {
            return true;
        }
        String name = currentActivity.getClass().getName();
        List<String> allowed = depend.getDeepLinkActivityList();
        List<String> forbidden = depend.getForbiddenActivityList();
        return (forbidden == null || !forbidden.contains(name)) && (allowed == null || allowed.isEmpty() || allowed.contains(name));
    }

    private static boolean contains(List<String> list, String value) {
        if (list == null) {
            return false;
        }
        for (String item : list) {
            if (item != null && item.toLowerCase(Locale.ROOT).equals(value.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
