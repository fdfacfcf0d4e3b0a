/*
 * Declares a module API, extending IModuleApi, for upgrading the running app package. It covers
 * querying and starting upgrades, downloading and installing packages, and reading current and
 * base version data. It also covers a custom pre-download flow and restarting or killing
 * processes. startUpgradeForOwnRule comes in plain, V2 and V3 forms that differ only in callback
 * type, and each form has an overload that adds an isSuperman flag. Several calls take an Activity
 * or Context, so callers supply the UI or application scope themselves.
 */
package com.bytedance.ttgame.module.thanos.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2;
import com.bytedance.ttgame.module.thanos.api.v2.customui.DialogNewListener;
import com.bytedance.ttgame.module.thanos.api.v2.info.CustomPreDownloadUpgradeInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;

import java.io.File;

public interface IThanosService extends IModuleApi {
    void queryForOwnRule(IRuleRequestCallback mCallback);

    /**
     * Overload without an Activity or isShow flag; a ThanosPackageInfo describes the package to
     * fetch.
     */
    void downloadAndHotUpdateInstallForOwnRule(boolean isFilterERB, boolean isReport, ThanosPackageInfo packageInfo, IDownloadAndInstallCallback callback);

    void downloadAndHotUpdateInstallForOwnRule(Activity activity, boolean isFilterERB, boolean isReport, ThanosPackageInfo newPackage, IDownloadAndInstallCallback callback, boolean isShow);

    void replaceInstallForOwnRule(String filePath);

    int getPatchMaxCount();

    void killHunterProcess(Context context);

    void killProcessBySubName(Context context, String subName);

    void restartAppForOwnRule();

    void killAppDuringThanos(Context context);

    void stopUpgradeProcessDuringPreload();

    Context getCurrentApplicationContext();

    void markUseMLBBCustomApi();

    boolean isUseMLBBCustomApi();

    void resetThanosCacheDir();

    void showNewCheckDialogV2WithCustomUI(Activity activity, int localVersionCode,
                                          int remoteVersionCode, String version, String description,
                                          DialogNewListener listener, String downloadUrl);

    void restartAppV2();

    /**
     * Current and base getters come in pairs: version code, version name and apk identity are each
     * exposed for both the current and the base package.
     */
    int getCurrentVersionCodeV2();

    int getBaseVersionCodeV2();

    String getCurrentVersionNameV2();

    String getBaseVersionNameV2();

    String getCurrentApkIdentityV2();

    String getBaseApkIdentityV2();

    void thanosInitV2(String appId, String channel, String userId, String deviceId, boolean isOverSea);

    void thanosStartV2(UpgradeHandleTaskWrapper handleTask, ThanosTaskLifecycleCallbacksWrapper listener);


    void thanosStartV2WithCustomUI(Activity activity, UpgradeHandleTaskWrapper handleTask, int dialogStyleId, IDefaultUIUpgradeListenerWrapper listener,
                                   boolean isSuperman);

    /**
     * These three overloads differ only in callback type; the three below repeat them with an
     * extra isSuperman flag.
     */
    void startUpgradeForOwnRule(UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapper listener);

    void startUpgradeForOwnRuleV2(UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapperV2 listener);

    void startUpgradeForOwnRuleV3(UpgradeInfoWrapper upgradeInfo, IThanosTaskLifecycleCallbacksWrapperV3 listener);

    void startUpgradeForOwnRule(UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapper listener, boolean isSuperman);

    void startUpgradeForOwnRuleV2(UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapperV2 listener, boolean isSuperman);

    void startUpgradeForOwnRuleV3(UpgradeInfoWrapper upgradeInfo, IThanosTaskLifecycleCallbacksWrapperV3 listener, boolean isSuperman);

    /**
     * Both queries return a CustomPreDownloadUpgradeInfoWrapper, which carries the
     * UpgradeInfoWrapper, target path and upgrade step that the two calls below work with.
     */
    CustomPreDownloadUpgradeInfoWrapper queryForCustomPreDownload();

    CustomPreDownloadUpgradeInfoWrapper queryForCustomPreDownloadV2();

    void notifyCustomPreDownloadFinished(UpgradeInfoWrapper upgradeInfoWrapper);

    boolean checkPreDownloadFinished(UpgradeInfoWrapper upgradeInfoWrapper);

    void killAppV2();

    /**
     * The overloads take either a File or a directory path string.
     */
    void overwriteInstallV2(File file);

    void overwriteInstallV2(String saveDir);
}
