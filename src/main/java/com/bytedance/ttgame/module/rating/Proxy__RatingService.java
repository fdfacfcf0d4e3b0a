/*
 * Wraps one RatingService and forwards each IRatingService method to it, reporting each call to
 * that service's API monitor first. Each method first asks PatchProxy.proxy; a non-null result
 * ends the call there, and for the boolean method its value is returned. Only otherwise are the
 * monitor report and the delegation made. The monitor is the moduleApiMonitor field of the wrapped
 * service, so the entry reports made here and any the service makes itself go to one object.
 */
package com.bytedance.ttgame.module.rating;

import android.app.Activity;

import com.bytedance.ttgame.module.rating.api.IRatingService;
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__RatingService implements IRatingService {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Created together with this wrapper, so each wrapper owns a separate RatingService and, with
   * it, a separate monitor.
   */
  private RatingService proxy = new RatingService();

  /**
   * Hands out the wrapped service directly; calls made on it skip the onProxyApiEnter reports made
   * here.
   */
  public IRatingService getProxy() {
    return proxy;
  }

  @Override
  public boolean checkIfNeedTapCustomUI() {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, "99e320736d096361283882f1a9a0f135");
    if (result != null) {
      return (boolean) result.result;
    }
    // The arguments are the module id, interface name, implementing class name, method name,
    // parameter type names and return type name. RatingService.checkIfNeedTapCustomUI then reports
    // its own entry with onApiEnter to the same monitor, so one call produces two reports.
    proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "checkIfNeedTapCustomUI", new String[] {}, "boolean");
    return this.proxy.checkIfNeedTapCustomUI();
  }

  @Override
  public void dismissRatingView() {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, "2cc4b4233e02df6496e6df93ed3482e8");
    if (result != null) {
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "dismissRatingView", new String[] {}, "void");
    this.proxy.dismissRatingView();
  }

  @Override
  public void setCustomUICallback(ICustomRatingDialog iCustomRatingDialog) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {iCustomRatingDialog}, this, changeQuickRedirect, false, "7f156afc9bc7457107e495ccaf35f217");
    if (result != null) {
      return;
    }
    // The parameter list names the callback interface's type, while the callback object itself
    // goes only to the delegate, not to the monitor.
    proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "setCustomUICallback", new String[] {"com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog"}, "void");
    this.proxy.setCustomUICallback(iCustomRatingDialog);
  }

  @Override
  public void showRatingView(Activity activity, IRatingViewCallback iRatingViewCallback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {activity, iRatingViewCallback}, this, changeQuickRedirect, false, "a344def4c6a7aa0359ec0c9489316156");
    if (result != null) {
      return;
    }
    // The two showRatingView overloads report the same method name and differ only in the second
    // parameter type name, which is what tells them apart in the monitor.
    proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showRatingView", new String[] {"android.app.Activity", "com.bytedance.ttgame.module.rating.api.IRatingViewCallback"}, "void");
    this.proxy.showRatingView(activity, iRatingViewCallback);
  }

  @Override
  public void showRatingView(Activity activity, IRatingConfig iRatingConfig) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {activity, iRatingConfig}, this, changeQuickRedirect, false, "77e642368958d341e1bf8709b3965600");
    if (result != null) {
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showRatingView", new String[] {"android.app.Activity", "com.bytedance.ttgame.module.rating.api.configration.IRatingConfig"}, "void");
    this.proxy.showRatingView(activity, iRatingConfig);
  }

  @Override
  public void showTapTapReview() {
    PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, "8ebcacb068df1615688116bbaafa2687");
    if (result != null) {
      return;
    }
    // As with checkIfNeedTapCustomUI, the delegate also calls onApiEnter, so this call is reported
    // twice.
    proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showTapTapReview", new String[] {}, "void");
    this.proxy.showTapTapReview();
  }
}
