package com.bytedance.ttgame.module.vtranslate.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * The result of a voice translation: the text, or the error.
 */
public interface IVoiceTranslateListener {
    void onSuccess(String text);

    void onFail(GSDKError error);
}
