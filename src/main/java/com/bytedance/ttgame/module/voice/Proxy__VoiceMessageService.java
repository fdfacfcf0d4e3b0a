/*
 * Wraps a single VoiceMessageService, created in the constructor, and exposes it through the
 * IVoiceMessageService interface. Each method runs the same three steps in order. First it offers
 * the call to PatchProxy and returns at once if a patch handled it. Otherwise it reports the call
 * to the wrapped service's moduleApiMonitor through onProxyApiEnter, then forwards the same
 * arguments unchanged to the wrapped service. The wrapped instance and its monitor are the only
 * state shared across calls; getProxy hands out that same instance.
 */
package com.bytedance.ttgame.module.voice;

import android.app.Activity;

import com.bytedance.ttgame.module.voice.api.IUploadVoiceListener;
import com.bytedance.ttgame.module.voice.api.IVoiceMessageService;
import com.bytedance.ttgame.module.voice.api.VoiceMessageConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class Proxy__VoiceMessageService implements IVoiceMessageService {
    /**
     * Static hook that PatchProxy consults on every call; while no patch is installed here, every
     * method falls through to the monitor and delegate steps.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once per proxy and never replaced, so every forwarded call, and every monitor
     * report, goes to the same VoiceMessageService.
     */
    private VoiceMessageService proxy;

    public Proxy__VoiceMessageService() {
        proxy = new VoiceMessageService();
    }

    /**
     * Calls made directly on the returned instance skip this class's PatchProxy check and its
     * onProxyApiEnter report.
     */
    public IVoiceMessageService getProxy() {
        return proxy;
    }

    @Override
    public void initWithConfig(Activity context, VoiceMessageConfig config) {

        // A non-null result means a patch ran in place of this method, so neither the monitor
        // report nor the delegate call happens.
        if (PatchProxy.proxy(new Object[]{context, config}, this, changeQuickRedirect, false, "31e29e9eeaacbfdd98e9ea8876d775eb") != null)
            return;

        // Arguments are module key, interface name, implementation name, method name, parameter
        // type names and return type name. The type array is what tells apart the two beginRecord
        // and the two play overloads, since they share a method name.
        proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.voice.api.IVoiceMessageService", "com.bytedance.ttgame.module.voice.VoiceMessageService", "initWithConfig", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.voice.api.VoiceMessageConfig"}, "void");


        proxy.initWithConfig(context, config);
    }

    @Override
    public void beginRecord() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "601546cfe23db331a25355856764c422") != null)
            return;

        proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.voice.api.IVoiceMessageService", "com.bytedance.ttgame.module.voice.VoiceMessageService", "beginRecord", new String[]{}, "void");


        proxy.beginRecord();
    }

    @Override
    public void beginRecord(String openId, String prefix) {

        // Same sequence as the no-argument beginRecord; openId and prefix are passed through as
        // given, including null.
        if (PatchProxy.proxy(new Object[]{openId, prefix}, this, changeQuickRedirect, false, "8230de27ca2733e362473ecec3e1f3a7") != null)
            return;

        // The two String type names here are what set this report apart from the empty-array one
        // for the other beginRecord.
        proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.voice.api.IVoiceMessageService", "com.bytedance.ttgame.module.voice.VoiceMessageService", "beginRecord", new String[]{"java.lang.String", "java.lang.String"}, "void");


        proxy.beginRecord(openId, prefix);
    }

    @Override
    public void endRecordAndUpload() {

        // The endRecordAndUpload and endRecordWithoutUpload forms differ only in which wrapped
        // method they reach; neither adds a check of its own.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "8fa4aa58460d641b2fbdc2f52adf538f") != null)
            return;

        proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.voice.api.IVoiceMessageService", "com.bytedance.ttgame.module.voice.VoiceMessageService", "endRecordAndUpload", new String[]{}, "void");


        proxy.endRecordAndUpload();
    }

    @Override
    public void endRecordWithoutUpload() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "a4744113a62768f2daf73e4eaa13f9c2") != null)
            return;

        proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.voice.api.IVoiceMessageService", "com.bytedance.ttgame.module.voice.VoiceMessageService", "endRecordWithoutUpload", new String[]{}, "void");


        proxy.endRecordWithoutUpload();
    }

    @Override
    public void cancelRecord() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "17d5c17fb25aa1ac56e53b6fdae7aed5") != null)
            return;

        proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.voice.api.IVoiceMessageService", "com.bytedance.ttgame.module.voice.VoiceMessageService", "cancelRecord", new String[]{}, "void");


        proxy.cancelRecord();
    }

    @Override
    public void fetchVoiceLocalPathByVid(String vid) {

        // The vid is forwarded without any empty or null check at this layer.
        if (PatchProxy.proxy(new Object[]{vid}, this, changeQuickRedirect, false, "6557a7dc700f4a1d62bbfd1e39a481ae") != null)
            return;

        proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.voice.api.IVoiceMessageService", "com.bytedance.ttgame.module.voice.VoiceMessageService", "fetchVoiceLocalPathByVid", new String[]{"java.lang.String"}, "void");


        proxy.fetchVoiceLocalPathByVid(vid);
    }

    @Override
    public void play(List vids) {

        // Takes a raw List; its element type is neither checked nor converted before forwarding.
        if (PatchProxy.proxy(new Object[]{vids}, this, changeQuickRedirect, false, "280b4e87330ef93ab4f22dfdadc565f1") != null)
            return;

        proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.voice.api.IVoiceMessageService", "com.bytedance.ttgame.module.voice.VoiceMessageService", "play", new String[]{"java.util.List"}, "void");


        proxy.play(vids);
    }

    @Override
    public void play(String vid) {

        // Reported with java.lang.String as its single type, which keeps it apart from the List
        // overload of play in the monitor.
        if (PatchProxy.proxy(new Object[]{vid}, this, changeQuickRedirect, false, "d44027ab8f6ecc4b7dddb9ccfe4035d1") != null)
            return;

        proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.voice.api.IVoiceMessageService", "com.bytedance.ttgame.module.voice.VoiceMessageService", "play", new String[]{"java.lang.String"}, "void");


        proxy.play(vid);
    }

    @Override
    public void stop() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "9183106f2fc20cdf97e9c3a7cd58e346") != null)
            return;

        proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.voice.api.IVoiceMessageService", "com.bytedance.ttgame.module.voice.VoiceMessageService", "stop", new String[]{}, "void");


        proxy.stop();
    }

    @Override
    public void release() {

        // Wrapped in the same way as every other method; after release, this proxy and its wrapped
        // instance are still the ones later calls reach.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "28427a551cab3b72ec1ab2ddf600cb0a") != null)
            return;

        proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.voice.api.IVoiceMessageService", "com.bytedance.ttgame.module.voice.VoiceMessageService", "release", new String[]{}, "void");


        proxy.release();
    }

    @Override
    public void uploadAudioFile(String path, IUploadVoiceListener listener) {

        // path and listener are handed on unchecked; any reporting back to the listener happens
        // inside the wrapped service.
        if (PatchProxy.proxy(new Object[]{path, listener}, this, changeQuickRedirect, false, "6aa2fd3c7c287915ce2b39bffc4a876c") != null)
            return;

        proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.voice.api.IVoiceMessageService", "com.bytedance.ttgame.module.voice.VoiceMessageService", "uploadAudioFile", new String[]{"java.lang.String", "com.bytedance.ttgame.module.voice.api.IUploadVoiceListener"}, "void");


        proxy.uploadAudioFile(path, listener);
    }
}
