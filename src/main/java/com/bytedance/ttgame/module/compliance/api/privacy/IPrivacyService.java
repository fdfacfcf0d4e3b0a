/*
 * Declares the privacy-consent operations offered through the module system: checking and
 * resetting consent, and showing consent prompts whose Boolean outcome arrives through an
 * ICallback rather than a return value, with InternalApi marking members meant for internal
 * callers.
 */
package com.bytedance.ttgame.module.compliance.api.privacy;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

public interface IPrivacyService extends IModuleApi {

    @InternalApi
    boolean isPrivacyProtectionProcess(Context context);

    boolean isAgreedPrivacyProtection();

    void privacyProtection(Activity activity, ICallback<Boolean> callback);

    void privacyProtection(Activity activity, String content, ICallback<Boolean> callback);

    void resetPrivacyProtectionConsent(Context context);

    @InternalApi
    boolean isNeedPrivateVerify();

    @InternalApi
    void setOpenPrivacyPanel(boolean enable);
}
