package com.bytedance.ttgame.module.vtranslate.api;

/**
 * Turns a voice message into text through the SDK's server.
 */
public interface IVoiceTranslateService {
    void translateLocalVoice(String voiceFilePath, String voiceLanguage, String voiceRegion, String textLanguage,
            IVoiceTranslateListener listener);

    void translate(String voiceId, IVoiceTranslateListener listener);

    void translate(String voiceId, String region, IVoiceTranslateListener listener);
}
