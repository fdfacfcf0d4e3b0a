/*
 * Wraps one device-support helper, built from a WebRtcAudioEarBack, behind the hardware ear-return
 * interface. Each public method first passes its arguments to PatchProxy along with the static
 * changeQuickRedirect; if that gives back a result, the method returns it and skips the device
 * call. Otherwise the call goes straight to the helper, and the helper's own return code comes
 * back unchanged, except from init and release. Release runs close before it destroys the helper.
 */
package com.bytedance.bae.hwearback;

import com.bytedance.bae.router.device.HWEarBackDeviceSupport;
import com.bytedance.bae.webrtc.WebRtcAudioEarBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HuaweiEarback implements IHardWareEarback {
    
    /**
     * Shared by every instance and checked on each call; while PatchProxy returns null, the normal
     * device path runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor replaces this null, so every method has a helper once the object exists.
     */
    private HWEarBackDeviceSupport hwEarback = null;
    
    public HuaweiEarback(WebRtcAudioEarBack webRtcAudioEarBack) {
        hwEarback = new HWEarBackDeviceSupport(webRtcAudioEarBack);
    }
    
    @Override
    public int init() {
        // 返回类型:  int
        // 方法说明:   init(),初始化
        // @return       int
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, "9c8264f5a1e9271348d17bc128838e2d");
        // A non-null result takes the place of the method's work; its boxed value must match the
        // return type, or the cast throws ClassCastException.
        if (proxyResult != null) {
            return (int)proxyResult.result;
        }
        hwEarback.HWEarBack_init();
        // HWEarBack_init gives no status back to this method, so a call that is not redirected
        // always reports 0.
        return 0;
    }
    
    @Override
    public int release() {
        // 返回类型:  int
        // 方法说明:   release(),释放
        // @return       int
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, "60ba1965a99e482825af633a02c59921");
        if (proxyResult != null) {
            return (int)proxyResult.result;
        }
        // Karaoke is turned off through close, which does its own proxy check, before the helper
        // is destroyed; close's return code is dropped.
        close();
        hwEarback.HWDestroy();
        return 0;
    }
    
    @Override
    public boolean isSupport() {
        // 返回类型:  boolean
        // 方法说明:   isSupport(),获取是否支持
        // @return       boolean
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, "eb52f7250256d7b89b1ae1ea54db73be");
        if (proxyResult != null) {
            return (boolean)proxyResult.result;
        }
        return hwEarback.HWGetKaraokeSupport();
    }
    
    @Override
    public int open() {
        // 返回类型:  int
        // 方法说明:   open(),打开耳返
        // @return       int
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, "8737b981aaca3f8ab0ac503b1a7db6d0");
        if (proxyResult != null) {
            return (int)proxyResult.result;
        }
        // open and close both go through HWEnableKaraoke and differ only in the flag, true here.
        return hwEarback.HWEnableKaraoke(true);
    }
    
    @Override
    public int close() {
        // 返回类型:  int
        // 方法说明:   close(),关闭耳返
        // @return       int
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, "cfb8383cd100929abaaa48bf84b22178");
        if (proxyResult != null) {
            return (int)proxyResult.result;
        }
        return hwEarback.HWEnableKaraoke(false);
    }
    
    @Override
    public int setEffect(int effect) {
        // 返回类型:  int
        // 方法说明:   setEffect(int effect),设置音效
        // @return       int
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{effect}, this, changeQuickRedirect, false, "9621b07e97d2e89dae1cc0cbd097e408");
        if (proxyResult != null) {
            return (int)proxyResult.result;
        }
        // The effect id goes to the helper unchecked; the helper's code decides whether it is
        // valid.
        return hwEarback.HWSetEffectMode(effect);
    }
    
    @Override
    public int setEqualizer(int equalizer) {
        // 返回类型:  int
        // 方法说明:   setEqualizer(int equalizer),设置均衡度
        // @return       int
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {equalizer}, this, changeQuickRedirect, false,
                "b75617a4438d39dffbb412331b3eaadf");
        if (proxyResult != null) {
            return (int)proxyResult.result;
        }
        return hwEarback.HWSetEqualizerMode(equalizer);
    }
    
    @Override
    public int setVolume(int vol) {
        // 返回类型:  int
        // 方法说明:   setVolume(int vol),设置音量
        // @param vol 音量
        // @return       int
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{vol}, this, changeQuickRedirect, false, "d2fd7b2adc7728b04fd2f09bd41c9233");
        if (proxyResult != null) {
            return (int)proxyResult.result;
        }
        // No range clamp is applied here, so a value such as -1 reaches the helper as it is.
        return hwEarback.setVolume(vol);
    }
}
