/*
 * Implements IRtcService by forwarding each call to one RtcService created in the constructor,
 * with two steps first. Each method packs its arguments into an Object array and hands them to
 * Robust's PatchProxy.proxy, together with this instance, the shared static changeQuickRedirect
 * and a string that differs per method. A non-null result ends the call: int methods return that
 * result cast to Integer, and void methods simply return. Otherwise the call is reported to the
 * delegate's moduleApiMonitor with the interface name, implementation name, method name, parameter
 * type names and return type name. Only then is the same RtcService method called with the
 * unchanged arguments.
 */
package com.bytedance.ttgame.module.rtc;

import android.app.Activity;

import com.bytedance.ttgame.module.rtc.api.AudioCallback;
import com.bytedance.ttgame.module.rtc.api.AudioPerfProfile;
import com.bytedance.ttgame.module.rtc.api.IRtcService;
import com.bytedance.ttgame.module.rtc.api.RangeAudioMode;
import com.bytedance.ttgame.module.rtc.api.RtcConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Every interface method follows the same order: patch check, then monitor report, then delegate
 * call. A new method added here needs its own distinct string and matching type-name strings to
 * fit that pattern.
 */
public class Proxy__RtcService
    implements IRtcService {

  /**
   * Static, so every instance consults one shared value. It is passed as-is to each
   * PatchProxy.proxy call and is never assigned anywhere in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The single delegate, set once in the constructor and never reassigned. Every forwarded call
   * and every monitor report therefore goes to the same RtcService and its moduleApiMonitor.
   */
  private RtcService proxy;

  public Proxy__RtcService() {
    proxy = new RtcService();
  }

  /**
   * Returns the delegate itself rather than this wrapper. Callers who use it bypass both the patch
   * check and the monitor report that every method below performs.
   */
  public IRtcService getProxy() {
    return proxy;
  }

  @Override
  public int adjustPlaybackSignalVolume(int volume) {
    // Arguments go into the array in declaration order, and the int is boxed because PatchProxy
    // takes only objects.
    Object[] args = new Object[] {new Integer(volume)};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "6152f22f58769af900ffd1340c4bc5c4");
    // A non-null result means the call was handled before reaching RtcService. Its result must be
    // an Integer, which is unboxed and returned, and neither the monitor nor the delegate is
    // called.
    if (patchProxyResult != null) {
      return ((Integer) patchProxyResult.result);
    }
    // Reached only when nothing intercepted the call. The reported names are plain strings, so
    // renaming or retyping this method means updating them by hand to keep the report accurate.
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "adjustPlaybackSignalVolume",
        new String[]{"int"},
        "int");
    // The volume passes through unchanged; any range check is left to RtcService.
    return proxy.adjustPlaybackSignalVolume(volume);
  }

  @Override
  public int adjustRecordingSignalVolume(int volume) {
    // Same pattern as the playback variant, but with its own distinct string, so a handler can
    // tell the two volume calls apart.
    Object[] args = new Object[] {new Integer(volume)};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "2aea0453fb7e9bff86586e86df26396e");
    if (patchProxyResult != null) {
      return ((Integer) patchProxyResult.result);
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "adjustRecordingSignalVolume",
        new String[]{"int"},
        "int");
    return proxy.adjustRecordingSignalVolume(volume);
  }

  @Override
  public void adjustRemoteAudioVolume(String uid, int volume) {
    // The order uid, then volume, matches both the parameter order and the type list reported to
    // the monitor below.
    Object[] args = new Object[] {uid, new Integer(volume)};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "5cc3623b1084c2c8e5b750b988b35b08");
    // For void methods a non-null result only signals that the call was handled; its value is
    // ignored.
    if (patchProxyResult != null) {
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "adjustRemoteAudioVolume",
        new String[]{"java.lang.String", "int"},
        "void");
    proxy.adjustRemoteAudioVolume(uid, volume);
  }

  @Override
  public int configTeamId(String teamId) {
    // A String needs no boxing. A null teamId is placed in the array as null and is still
    // forwarded to RtcService if nothing intercepts.
    Object[] args = new Object[] {teamId};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "f6c4fd79ff51d821a024956ecbe8709a");
    if (patchProxyResult != null) {
      return ((Integer) patchProxyResult.result);
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "configTeamId",
        new String[]{"java.lang.String"},
        "int");
    return proxy.configTeamId(teamId);
  }

  @Override
  public int disableMicrophone(Activity activity, boolean isDefaultDisable) {
    // Booleans reach PatchProxy as a Byte, 1 for true and 0 for false. For example,
    // isDefaultDisable false becomes Byte 0, while the delegate still receives the original
    // boolean.
    Object[] args = new Object[] {activity, new Byte(isDefaultDisable ? (byte) 1 : (byte) 0)};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "2be9578210142a5a0bb56217919d5922");
    if (patchProxyResult != null) {
      return ((Integer) patchProxyResult.result);
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "disableMicrophone",
        new String[]{"android.app.Activity", "boolean"},
        "int");
    return proxy.disableMicrophone(activity, isDefaultDisable);
  }

  @Override
  public int disableMicrophone(boolean isDefaultDisable) {
    // This overload has no Activity. It carries its own string and a one-entry type list, so
    // PatchProxy and the monitor can tell the two disableMicrophone variants apart.
    Object[] args = new Object[] {new Byte(isDefaultDisable ? (byte) 1 : (byte) 0)};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "f95429eb268d6773c83bf067f7bd1718");
    if (patchProxyResult != null) {
      return ((Integer) patchProxyResult.result);
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "disableMicrophone",
        new String[]{"boolean"},
        "int");
    return proxy.disableMicrophone(isDefaultDisable);
  }

  @Override
  public int enableLocalAudio(Activity activity, boolean isEnableAudio) {
    // The Activity comes first and the boolean second, as a Byte. For example, enabling audio
    // yields the array holding the activity and Byte 1.
    Object[] args = new Object[] {activity, new Byte(isEnableAudio ? (byte) 1 : (byte) 0)};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "a27fd81e4d1dd5cf19e0e9f7b017968f");
    if (patchProxyResult != null) {
      return ((Integer) patchProxyResult.result);
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "enableLocalAudio",
        new String[]{"android.app.Activity", "boolean"},
        "int");
    return proxy.enableLocalAudio(activity, isEnableAudio);
  }

  @Override
  public int enableRangeAudio(boolean enable) {
    // enable true becomes Byte 1 in the array; RtcService still gets the plain boolean.
    Object[] args = new Object[] {new Byte(enable ? (byte) 1 : (byte) 0)};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "d89d92ddf653b3e9360cd206227f21f3");
    if (patchProxyResult != null) {
      return ((Integer) patchProxyResult.result);
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "enableRangeAudio",
        new String[]{"boolean"},
        "int");
    return proxy.enableRangeAudio(enable);
  }

  @Override
  public void init(RtcConfig config) {
    // The configuration object is forwarded without inspection. This wrapper imposes no call
    // order, so whether init must precede joinRoom is decided by RtcService.
    Object[] args = new Object[] {config};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "9ad7c90034eacd76d0b793e14db0bca9");
    if (patchProxyResult != null) {
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "init",
        new String[]{"com.bytedance.ttgame.module.rtc.api.RtcConfig"},
        "void");
    proxy.init(config);
  }

  @Override
  public void joinRoom(Activity activity, String appId, String rangeAudioSchemeId,
      String userInfo, AudioCallback callback) {
    // All five arguments, including the callback, go into the array in order. A handler that takes
    // over the call therefore finds the callback at index four.
    Object[] args = new Object[] {activity, appId, rangeAudioSchemeId, userInfo, callback};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "9a2134a8fe661883d312cbb7cbed1b82");
    // When intercepted, RtcService.joinRoom is not called, so the callback is invoked only if the
    // handler itself does so.
    if (patchProxyResult != null) {
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "joinRoom",
        new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rtc.api.AudioCallback"},
        "void");
    proxy.joinRoom(activity, appId, rangeAudioSchemeId, userInfo, callback);
  }

  @Override
  public void leaveRoom() {
    // An empty array, not null, is passed for this parameterless method, and the monitor below
    // receives an empty type list to match.
    Object[] args = new Object[] {};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "11fe1c31a468ae77866c112a34562d1a");
    if (patchProxyResult != null) {
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "leaveRoom",
        new String[]{},
        "void");
    proxy.leaveRoom();
  }

  @Override
  public int muteAllUsers(boolean isAllMute) {
    // isAllMute is converted to Byte 1 or 0; for example, muting everyone passes Byte 1.
    Object[] args = new Object[] {new Byte(isAllMute ? (byte) 1 : (byte) 0)};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "688d5dd07807903df6b584f07a8b45ab");
    if (patchProxyResult != null) {
      return ((Integer) patchProxyResult.result);
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "muteAllUsers",
        new String[]{"boolean"},
        "int");
    return proxy.muteAllUsers(isAllMute);
  }

  @Override
  public int muteUserByUid(String uid, boolean mute) {
    // The uid stays a String while mute becomes a Byte, in parameter order, matching the type list
    // "java.lang.String", "boolean" reported below.
    Object[] args = new Object[] {uid, new Byte(mute ? (byte) 1 : (byte) 0)};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "1f8c74c1b9df56d9697fc4fc36c512b7");
    if (patchProxyResult != null) {
      return ((Integer) patchProxyResult.result);
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "muteUserByUid",
        new String[]{"java.lang.String", "boolean"},
        "int");
    return proxy.muteUserByUid(uid, mute);
  }

  @Override
  public int renewToken(String token) {
    // The token is placed in the array and forwarded unchanged; this class does not store it.
    Object[] args = new Object[] {token};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "86319330565652322e928730bec2c9d0");
    if (patchProxyResult != null) {
      return ((Integer) patchProxyResult.result);
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "renewToken",
        new String[]{"java.lang.String"},
        "int");
    return proxy.renewToken(token);
  }

  @Override
  public void setAudioPerfProfile(AudioPerfProfile audioPerfProfile) {
    // The profile object passes through unchanged. The void return means any intercepted result is
    // discarded.
    Object[] args = new Object[] {audioPerfProfile};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "76f7e9ec6183c54831029c2c59581ea1");
    if (patchProxyResult != null) {
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "setAudioPerfProfile",
        new String[]{"com.bytedance.ttgame.module.rtc.api.AudioPerfProfile"},
        "void");
    proxy.setAudioPerfProfile(audioPerfProfile);
  }

  @Override
  public int setAudioReceiveMode(RangeAudioMode mode) {
    // The enum value is passed as the object itself; no ordinal or name conversion happens here.
    Object[] args = new Object[] {mode};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "e72e61675a106c22898a37536fcd243d");
    if (patchProxyResult != null) {
      return ((Integer) patchProxyResult.result);
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "setAudioReceiveMode",
        new String[]{"com.bytedance.ttgame.module.rtc.api.RangeAudioMode"},
        "int");
    return proxy.setAudioReceiveMode(mode);
  }

  @Override
  public int setAudioSendMode(Activity activity, RangeAudioMode mode) {
    // The Activity-taking overload of setAudioSendMode. Its two-entry type list and separate
    // string distinguish it from the single-argument form below.
    Object[] args = new Object[] {activity, mode};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "05129fd014274f9d8e51026d45f0c3c2");
    if (patchProxyResult != null) {
      return ((Integer) patchProxyResult.result);
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "setAudioSendMode",
        new String[]{"android.app.Activity", "com.bytedance.ttgame.module.rtc.api.RangeAudioMode"},
        "int");
    return proxy.setAudioSendMode(activity, mode);
  }

  @Override
  public int setAudioSendMode(RangeAudioMode mode) {
    // The one-argument setAudioSendMode. It reports only the RangeAudioMode type, so monitor
    // records separate it from the Activity variant.
    Object[] args = new Object[] {mode};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "d48d1ec9e0803502799f6a13be5a4305");
    if (patchProxyResult != null) {
      return ((Integer) patchProxyResult.result);
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "setAudioSendMode",
        new String[]{"com.bytedance.ttgame.module.rtc.api.RangeAudioMode"},
        "int");
    return proxy.setAudioSendMode(mode);
  }

  @Override
  public int setClientRole(int role) {
    // The role int is boxed and forwarded unchanged; which values are valid is left to RtcService.
    Object[] args = new Object[] {new Integer(role)};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "d61a2808af6e5f7d62fdd08ef5857648");
    if (patchProxyResult != null) {
      return ((Integer) patchProxyResult.result);
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "setClientRole",
        new String[]{"int"},
        "int");
    return proxy.setClientRole(role);
  }

  @Override
  public int setDefaultLocalAudioEnable(boolean enableAudio) {
    // enableAudio becomes Byte 1 or 0 for PatchProxy, while the delegate receives the boolean
    // itself.
    Object[] args = new Object[] {new Byte(enableAudio ? (byte) 1 : (byte) 0)};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "ee6a1a1ffc4ef32374365c722544b54d");
    if (patchProxyResult != null) {
      return ((Integer) patchProxyResult.result);
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "setDefaultLocalAudioEnable",
        new String[]{"boolean"},
        "int");
    return proxy.setDefaultLocalAudioEnable(enableAudio);
  }

  @Override
  public int updateAudioReceiveRange(int near, int far) {
    // near and far are boxed in that order. Nothing here checks that near is below far, so a call
    // such as (50, 10) reaches RtcService as given.
    Object[] args = new Object[] {new Integer(near), new Integer(far)};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "640b57b9792bfbe37378610a93cd8048");
    if (patchProxyResult != null) {
      return ((Integer) patchProxyResult.result);
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "updateAudioReceiveRange",
        new String[]{"int", "int"},
        "int");
    return proxy.updateAudioReceiveRange(near, far);
  }

  @Override
  public int updateSelfPosition(int pox, int poy, int poz) {
    // The three coordinates are boxed in x, y, z order. For example, updateSelfPosition(3, -2, 7)
    // yields the array 3, -2, 7, and the same values reach RtcService.
    Object[] args = new Object[] {new Integer(pox), new Integer(poy), new Integer(poz)};
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(args, this, changeQuickRedirect, false,
            "3dedf036bebf113860562a51420c5c45");
    if (patchProxyResult != null) {
      return ((Integer) patchProxyResult.result);
    }
    proxy.moduleApiMonitor.onProxyApiEnter(
        "rtc:impl:DEFAULT",
        "com.bytedance.ttgame.module.rtc.api.IRtcService",
        "com.bytedance.ttgame.module.rtc.RtcService",
        "updateSelfPosition",
        new String[]{"int", "int", "int"},
        "int");
    return proxy.updateSelfPosition(pox, poy, poz);
  }
}
