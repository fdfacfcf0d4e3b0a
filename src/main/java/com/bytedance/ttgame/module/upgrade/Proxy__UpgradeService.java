/*
 * Wraps a single UpgradeService so that every IUpgradeService call takes the same two steps before
 * it is forwarded. Each method first passes its arguments, this instance, the shared
 * changeQuickRedirect and a key string of its own to PatchProxy.proxy. A non-null result ends the
 * call there, and methods that return a value hand back the cast result. Otherwise the wrapped
 * service's moduleApiMonitor is told which interface, implementation, method, parameter types and
 * return type are being entered. Only then is the same-named method on the wrapped service called
 * with the arguments unchanged. The one wrapped instance, created with this object and never
 * replaced, is the only state kept.
 */
package com.bytedance.ttgame.module.upgrade;

import android.app.Activity;

import com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2;
import com.bytedance.ttgame.module.thanos.api.v2.info.CustomPreDownloadUpgradeInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallbackWithCustomUI;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeRuleRequestCallback;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Callers holding this object get the patch check and the monitor entry on every call; callers who
 * use getProxy instead get neither.
 */
public class Proxy__UpgradeService implements IUpgradeService {
  /**
   * Public and static, so it can be assigned from outside the class; every instance and every
   * method passes this same value to PatchProxy.proxy, so one assignment reaches all of them.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Built when this object is constructed and never reassigned, so the moduleApiMonitor read in
   * each method always belongs to the same service that then receives the call.
   */
  private UpgradeService proxy = new UpgradeService();

  /**
   * Returns the wrapped service itself, typed as the interface; calls made through it go straight
   * to UpgradeService and skip both the PatchProxy check and the monitor entry made here.
   */
  public IUpgradeService getProxy() {
    return this.proxy;
  }

  @Override
  public void cancelUpgrade() {
    // The empty array matches the empty parameter list, and the key string differs per method,
    // each overload included, so each one is looked up on its own; a non-null result means the
    // call is taken over and nothing below runs.
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "879901b285e4edcc18837442bcd487a2") != null) {
      return ;
    }
    // Reported before delegating, so the entry is recorded even if the service call throws; the
    // arguments are a module tag, the interface name, the implementation name, the method name,
    // the parameter type names (none here) and the return type.
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "cancelUpgrade", new String[]{}, "void");
    this.proxy.cancelUpgrade();
  }

  @Override
  public void installPreDownload(Activity activity, UpgradeInfoWrapper upgradeInfo,
      boolean isCustomDialog) {
    // The boolean is boxed as a Byte, 1 for true and 0 for false, so isCustomDialog true travels
    // as Byte 1 in the third slot; the other arguments go in unchanged and in declaration order.
    if (PatchProxy.proxy(new Object[]{activity, upgradeInfo, new Byte(isCustomDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c7eb1c4d3f4c5fae2a648253af1e6edc") != null) {
      return ;
    }
    // The parameter type names follow declaration order and must match the signature; for
    // same-named overloads this list is the only thing that tells the entries apart.
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "installPreDownload", new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","boolean"}, "void");
    this.proxy.installPreDownload(activity, upgradeInfo, isCustomDialog);
  }

  @Override
  public boolean isHykbUpdateInstalled(Activity activity) {
    // Unlike the void methods, the result object is kept here because its result field becomes the
    // return value.
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "5d96c8f1d8e7001da1ac6267e2dc19c2");
    if (localPatchProxyResult != null) {
      // The result field must hold a Boolean, because it is cast to Boolean and then unboxed: any
      // other type throws ClassCastException and a null field throws NullPointerException.
      return ((boolean)(Boolean)localPatchProxyResult.result);
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "isHykbUpdateInstalled", new String[]{"android.app.Activity"}, "boolean");
    // Reached only when PatchProxy returned null, so the answer comes straight from the wrapped
    // service.
    return this.proxy.isHykbUpdateInstalled(activity);
  }

  @Override
  public void notifyCustomPreDownloadFinished(UpgradeInfoWrapper upgradeInfoWrapper) {
    // The wrapper object itself fills the single array slot, not its contents.
    if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper}, this, changeQuickRedirect, false, "3058f495229b17fcc9bd707a4f95d797") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "notifyCustomPreDownloadFinished", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper"}, "void");
    this.proxy.notifyCustomPreDownloadFinished(upgradeInfoWrapper);
  }

  @Override
  public void overwriteInstallApk(String filePath) {
    // filePath is passed through as given; this layer does no null or empty check, so such values
    // reach the wrapped service as they are.
    if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, "f4ff458a2cbab610330b61df70ebcda6") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "overwriteInstallApk", new String[]{"java.lang.String"}, "void");
    this.proxy.overwriteInstallApk(filePath);
  }

  @Override
  public CustomPreDownloadUpgradeInfoWrapper queryForCustomPreDownload() {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "4f402d135c7225f5abb486cbba610d6d");
    if (localPatchProxyResult != null) {
      // A null result field simply gives null to the caller, while a result of any other type
      // throws ClassCastException at this cast.
      return ((CustomPreDownloadUpgradeInfoWrapper)localPatchProxyResult.result);
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "queryForCustomPreDownload", new String[]{}, "com.bytedance.ttgame.module.thanos.api.v2.info.CustomPreDownloadUpgradeInfoWrapper");
    return this.proxy.queryForCustomPreDownload();
  }

  @Override
  public CustomPreDownloadUpgradeInfoWrapper queryForCustomPreDownloadV2() {
    // Same shape as queryForCustomPreDownload, but with its own key and method name, so the two
    // are patched and monitored separately even though they share a return type.
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "af4c7ff80e0ac72ec708dbad4f30b3f4");
    if (localPatchProxyResult != null) {
      return ((CustomPreDownloadUpgradeInfoWrapper)localPatchProxyResult.result);
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "queryForCustomPreDownloadV2", new String[]{}, "com.bytedance.ttgame.module.thanos.api.v2.info.CustomPreDownloadUpgradeInfoWrapper");
    return this.proxy.queryForCustomPreDownloadV2();
  }

  @Override
  public void queryUpgradeInfoForOwnRule(IUpgradeRuleRequestCallback callBack) {
    // The callback is handed on untouched; when the patch check takes over, the wrapped service
    // never sees it, so whether it is called at all then depends on the patch alone.
    if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, "1118ba0a3f0b07c546342d68b26b8799") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "queryUpgradeInfoForOwnRule", new String[]{"com.bytedance.ttgame.module.upgrade.api.IUpgradeRuleRequestCallback"}, "void");
    this.proxy.queryUpgradeInfoForOwnRule(callBack);
  }

  @Override
  public void resetThanosCacheDir() {
    // No parameters, so the argument array is empty and the key alone identifies this method to
    // PatchProxy.
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "2b2b2ba62313f701a8d598b631f00f77") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "resetThanosCacheDir", new String[]{}, "void");
    // Delegates with no arguments; nothing about the cache directory is read or changed in this
    // class.
    this.proxy.resetThanosCacheDir();
  }

  @Override
  public void restartApp() {
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "4a5556dfcf1f4de896990254ba193fe6") != null) {
      // Returning here skips the monitor entry as well as the delegation, so intercepted calls
      // leave no record in moduleApiMonitor.
      return ;
    }
    // Recorded before delegating, so the entry exists even if the wrapped restart does not return
    // normally.
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "restartApp", new String[]{}, "void");
    this.proxy.restartApp();
  }

  @Override
  public void setCustomDialog(ICustomDialogUI customDialog) {
    if (PatchProxy.proxy(new Object[]{customDialog}, this, changeQuickRedirect, false, "34963231fe26d0be8abae62b688b37f7") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "setCustomDialog", new String[]{"com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI"}, "void");
    // Nothing is stored in this class; because every call goes to the same wrapped instance,
    // whatever the service keeps from this call is seen by later calls made through this object.
    this.proxy.setCustomDialog(customDialog);
  }

  @Override
  public void setUpgradeCallBack(IUpgradeCallBack upgradeCallBack) {
    if (PatchProxy.proxy(new Object[]{upgradeCallBack}, this, changeQuickRedirect, false, "37abf7b3add11e812c4a2ea7a265fe51") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "setUpgradeCallBack", new String[]{"com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack"}, "void");
    // Same forwarding as setCustomDialog: the callback reaches the one wrapped service only when
    // the patch check returns null.
    this.proxy.setUpgradeCallBack(upgradeCallBack);
  }

  @Override
  public void setUpgradeCallbackWithCustomUI(IUpgradeCallbackWithCustomUI upgradeCallBack) {
    if (PatchProxy.proxy(new Object[]{upgradeCallBack}, this, changeQuickRedirect, false, "f315b13ca0216c85db9d603c0083b829") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "setUpgradeCallbackWithCustomUI", new String[]{"com.bytedance.ttgame.module.upgrade.api.IUpgradeCallbackWithCustomUI"}, "void");
    // The callback type is IUpgradeCallbackWithCustomUI, and that full interface name is what the
    // monitor receives as the only parameter type.
    this.proxy.setUpgradeCallbackWithCustomUI(upgradeCallBack);
  }

  @Override
  public void startForceUpgrade(Activity activity) {
    // The Activity is the single array element; startForceUpgradeV2 below uses a different key, so
    // patching one leaves the other untouched.
    if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "7b8f11e34baa1365fd3fd3bb56e9de32") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "startForceUpgrade", new String[]{"android.app.Activity"}, "void");
    this.proxy.startForceUpgrade(activity);
  }

  @Override
  public void startForceUpgradeV2(Activity activity) {
    if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "59de30243381eb00dc0f4633c5e15a16") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "startForceUpgradeV2", new String[]{"android.app.Activity"}, "void");
    // Forwards to the V2 method of the service, keeping it separate from startForceUpgrade in both
    // patch lookup and monitoring.
    this.proxy.startForceUpgradeV2(activity);
  }

  @Override
  public void startUpgradeForOwnRule(Activity activity, UpgradeInfoWrapper upgradeInfo,
      ThanosTaskLifecycleCallbacksWrapper callbacks) {
    // First of three overloads sharing this name; each has its own key, and the monitor tells them
    // apart only through the parameter type list.
    if (PatchProxy.proxy(new Object[]{activity, upgradeInfo, callbacks}, this, changeQuickRedirect, false, "b5fbeaaceb97671d554de6837024ce69") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "startUpgradeForOwnRule", new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper"}, "void");
    this.proxy.startUpgradeForOwnRule(activity, upgradeInfo, callbacks);
  }

  @Override
  public void startUpgradeForOwnRule(Activity activity, UpgradeInfoWrapper upgradeInfo,
      ThanosTaskLifecycleCallbacksWrapper callbacks, boolean installNow) {
    // installNow is boxed as Byte 1 or 0 and appended after callbacks, giving a four-element
    // array, with "boolean" as the matching fourth type name.
    if (PatchProxy.proxy(new Object[]{activity, upgradeInfo, callbacks, new Byte(installNow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a7dcbc26196037b04ccc6be002dcbd83") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "startUpgradeForOwnRule", new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper","boolean"}, "void");
    this.proxy.startUpgradeForOwnRule(activity, upgradeInfo, callbacks, installNow);
  }

  @Override
  public void startUpgradeForOwnRule(UpgradeInfoWrapper upgradeInfo,
      ThanosTaskLifecycleCallbacksWrapper callbacks) {
    // This overload takes no Activity, so the array has two elements and the monitor's type list
    // starts at UpgradeInfoWrapper.
    if (PatchProxy.proxy(new Object[]{upgradeInfo, callbacks}, this, changeQuickRedirect, false, "413e51ca8535cbf31a1ed5adddd931e3") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "startUpgradeForOwnRule", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper"}, "void");
    this.proxy.startUpgradeForOwnRule(upgradeInfo, callbacks);
  }

  @Override
  public void startUpgradeForOwnRuleV2(Activity activity, UpgradeInfoWrapper upgradeInfoWrapper,
      ThanosTaskLifecycleCallbacksWrapperV2 callbacks) {
    // V2 overloads mirror the three startUpgradeForOwnRule forms but take
    // ThanosTaskLifecycleCallbacksWrapperV2, with keys of their own.
    if (PatchProxy.proxy(new Object[]{activity, upgradeInfoWrapper, callbacks}, this, changeQuickRedirect, false, "083c4166aed3e9518f6d86b85e2449de") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "startUpgradeForOwnRuleV2", new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2"}, "void");
    this.proxy.startUpgradeForOwnRuleV2(activity, upgradeInfoWrapper, callbacks);
  }

  @Override
  public void startUpgradeForOwnRuleV2(Activity activity, UpgradeInfoWrapper upgradeInfoWrapper,
      ThanosTaskLifecycleCallbacksWrapperV2 callbacks, boolean startInstantly) {
    // startInstantly is boxed the same way as the other booleans, so false goes in as Byte 0 in
    // the fourth slot.
    if (PatchProxy.proxy(new Object[]{activity, upgradeInfoWrapper, callbacks, new Byte(startInstantly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "721b1ef02c52ec3b884a7737c6271d06") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "startUpgradeForOwnRuleV2", new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2","boolean"}, "void");
    this.proxy.startUpgradeForOwnRuleV2(activity, upgradeInfoWrapper, callbacks, startInstantly);
  }

  @Override
  public void startUpgradeForOwnRuleV2(UpgradeInfoWrapper upgradeInfoWrapper,
      ThanosTaskLifecycleCallbacksWrapperV2 callbacks) {
    // Two-element array with no Activity; the wrapped service receives exactly these two
    // arguments.
    if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper, callbacks}, this, changeQuickRedirect, false, "28c88a7ce34c98718e21d6988026a5ae") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "startUpgradeForOwnRuleV2", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2"}, "void");
    this.proxy.startUpgradeForOwnRuleV2(upgradeInfoWrapper, callbacks);
  }

  @Override
  public void startUpgradeForOwnRuleV3(Activity activity, UpgradeInfoWrapper upgradeInfoWrapper,
      IThanosTaskLifecycleCallbacksWrapperV3 callbacks) {
    // The V3 overloads take the interface IThanosTaskLifecycleCallbacksWrapperV3, and that
    // interface name is what the monitor records as the third type.
    if (PatchProxy.proxy(new Object[]{activity, upgradeInfoWrapper, callbacks}, this, changeQuickRedirect, false, "bf94e808453d83dd199520ee69986815") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "startUpgradeForOwnRuleV3", new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3"}, "void");
    this.proxy.startUpgradeForOwnRuleV3(activity, upgradeInfoWrapper, callbacks);
  }

  @Override
  public void startUpgradeForOwnRuleV3(Activity activity, UpgradeInfoWrapper upgradeInfoWrapper,
      IThanosTaskLifecycleCallbacksWrapperV3 callbacks, boolean startInstantly) {
    // Four elements, with startInstantly boxed as Byte 1 or 0 after the callbacks.
    if (PatchProxy.proxy(new Object[]{activity, upgradeInfoWrapper, callbacks, new Byte(startInstantly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7137465f55425eda837bb64766ae8379") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "startUpgradeForOwnRuleV3", new String[]{"android.app.Activity","com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3","boolean"}, "void");
    this.proxy.startUpgradeForOwnRuleV3(activity, upgradeInfoWrapper, callbacks, startInstantly);
  }

  @Override
  public void startUpgradeForOwnRuleV3(UpgradeInfoWrapper upgradeInfoWrapper,
      IThanosTaskLifecycleCallbacksWrapperV3 callbacks) {
    // The V3 form without an Activity: two arguments, with its own key.
    if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper, callbacks}, this, changeQuickRedirect, false, "d146d69d3aa61635e9323aea1b81205a") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "startUpgradeForOwnRuleV3", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper","com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3"}, "void");
    this.proxy.startUpgradeForOwnRuleV3(upgradeInfoWrapper, callbacks);
  }

  @Override
  public void stopUpgradeProcessDuringPreload() {
    // No arguments; when the patch check returns non-null, the wrapped service's stop method is
    // not reached at all.
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "235d6fa6e2480b9da9adc0fca8cd5a1c") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "stopUpgradeProcessDuringPreload", new String[]{}, "void");
    this.proxy.stopUpgradeProcessDuringPreload();
  }

  @Override
  public void tryForceUpgrade(Activity mActivity) {
    // The Activity is forwarded unchanged; tryForceUpgrade and tryForceUpgradeV2 use separate keys
    // and monitor names.
    if (PatchProxy.proxy(new Object[]{mActivity}, this, changeQuickRedirect, false, "3027b5566e62db922f0afdb1d341a908") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "tryForceUpgrade", new String[]{"android.app.Activity"}, "void");
    this.proxy.tryForceUpgrade(mActivity);
  }

  @Override
  public void tryForceUpgradeV2(Activity mActivity) {
    // One-element array holding the Activity; the V2 delegate is called only when PatchProxy
    // returns null.
    if (PatchProxy.proxy(new Object[]{mActivity}, this, changeQuickRedirect, false, "4faff824d5085ce080a40dedf0120205") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "tryForceUpgradeV2", new String[]{"android.app.Activity"}, "void");
    this.proxy.tryForceUpgradeV2(mActivity);
  }

  @Override
  public void tryForceUpgradeV2WithCustomUI(Activity mActivity) {
    // The one-argument tryForceUpgradeV2WithCustomUI form; its monitor type list holds only the
    // Activity.
    if (PatchProxy.proxy(new Object[]{mActivity}, this, changeQuickRedirect, false, "af99988583424580989a6a469f51ec14") != null) {
      return ;
    }
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "tryForceUpgradeV2WithCustomUI", new String[]{"android.app.Activity"}, "void");
    this.proxy.tryForceUpgradeV2WithCustomUI(mActivity);
  }

  @Override
  public void tryForceUpgradeV2WithCustomUI(Activity mActivity, boolean showInstantly) {
    // showInstantly is boxed as Byte 1 or 0 after the Activity, making a two-element array under a
    // key distinct from the one-argument form.
    if (PatchProxy.proxy(new Object[]{mActivity, new Byte(showInstantly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d4f7e25ace5ad91b5d8fbb250729e88a") != null) {
      return ;
    }
    // Both overloads report the same method name, so only the second type entry, boolean,
    // separates this one in the monitor.
    this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade:impl:DEFAULT", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "tryForceUpgradeV2WithCustomUI", new String[]{"android.app.Activity","boolean"}, "void");
    this.proxy.tryForceUpgradeV2WithCustomUI(mActivity, showInstantly);
  }
}
