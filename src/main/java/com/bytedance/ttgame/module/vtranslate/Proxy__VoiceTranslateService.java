/*
 * Wraps one VoiceTranslateService and forwards each IVoiceTranslateService call to it. Each method
 * first lets PatchProxy take over the call, returning early if it does, then reports entry through
 * the wrapped service's moduleApiMonitor.onProxyApiEnter before delegating with the same
 * arguments.
 */
package com.bytedance.ttgame.module.vtranslate;

import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener;
import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__VoiceTranslateService implements IVoiceTranslateService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the constructor; every call, and the monitor used for reporting, belong to
     * this single instance.
     */
    private VoiceTranslateService proxy;

    public Proxy__VoiceTranslateService() {
        proxy = new VoiceTranslateService();
    }

    /**
     * Callers using the returned instance bypass both the patch check and the proxy-level monitor
     * report below.
     */
    public IVoiceTranslateService getProxy() {
        return proxy;
    }

    @Override
    public void translateLocalVoice(String voiceFilePath, String voiceLanguage, String voiceRegion, String textLanguage, IVoiceTranslateListener listener) {

        // A non-null result ends the call before reporting or delegating.
        if (PatchProxy.proxy(new Object[]{voiceFilePath, voiceLanguage, voiceRegion, textLanguage, listener}, this, changeQuickRedirect, false, "4137decb7f717f1a95e821e1f3b1b7ea") != null)
            return;

        proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translateLocalVoice", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");


        proxy.translateLocalVoice(voiceFilePath, voiceLanguage, voiceRegion, textLanguage, listener);
    }

    /**
     * The two translate overloads are told apart in the monitor only by their parameter type
     * arrays, since both report the name "translate".
     */
    @Override
    public void translate(String voiceId, IVoiceTranslateListener listener) {

        if (PatchProxy.proxy(new Object[]{voiceId, listener}, this, changeQuickRedirect, false, "196fd64c9ebf60fe5898b6c2861ac3f5") != null)
            return;

        proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translate", new String[]{"java.lang.String", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");


        proxy.translate(voiceId, listener);
    }

    @Override
    public void translate(String voiceId, String region, IVoiceTranslateListener listener) {

        // region is forwarded as given; the wrapped service decides what an empty value means.
        if (PatchProxy.proxy(new Object[]{voiceId, region, listener}, this, changeQuickRedirect, false, "efd5bba9615284c506ccd85ece649a40") != null)
            return;

        proxy.moduleApiMonitor.onProxyApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translate", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");


        proxy.translate(voiceId, region, listener);
    }
}
