/*
 * Sends voice translation requests to the SDK server and reports the outcome asynchronously to an
 * IVoiceTranslateListener. translateLocalVoice checks a local file, fills any empty language or
 * region with defaults, and posts the file data with app id and access token through translateV2.
 * translate sends only a voice id and a language through translate. Each request uses a fresh
 * Retrofit client with 60-second timeouts. Both paths read the response the same way: success
 * needs code 0 and message "success"; anything else becomes a GSDKError built by ErrorFactory.
 */
package com.bytedance.ttgame.module.vtranslate;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener;
import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService;
import com.bytedance.ttgame.module.vtranslate.api.VoiceTranslateApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.location.model.Location;
import com.bytedance.ttnet.http.RequestContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.voice.DEFAULT.ErrorFactory;
import gsdk.impl.voice.DEFAULT.TranslateResponse;
import gsdk.impl.voice.DEFAULT.VoiceFileUtils;
import gsdk.impl.voice.DEFAULT.VoiceLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class VoiceTranslateService implements IVoiceTranslateService {
    /**
     * Public so the proxy class can report onProxyApiEnter on it; this class itself reports
     * onApiEnter.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    public static ChangeQuickRedirect changeQuickRedirect;

    public VoiceTranslateService() {

    }

    @Override
    public void translateLocalVoice(String voiceFilePath, String voiceLanguage, String voiceRegion, String textLanguage, final IVoiceTranslateListener listener) {

        if (PatchProxy.proxy(new Object[]{voiceFilePath, voiceLanguage, voiceRegion, textLanguage, listener}, this, changeQuickRedirect, false, "a22aee2fe9ae9df3d1874a06738fdd03") != null)
            return;

        // Reported before the listener check, so even calls that return at once for a null
        // listener still show up in the monitor.
        moduleApiMonitor.onApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translateLocalVoice", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");


        VoiceLogger.INSTANCE.d("gsdk_voice_service", "VoiceTranslateService -> translateLocalVoice, voiceFilePath is " + voiceFilePath + ", voiceLanguage is " + voiceLanguage
                + ", voiceRegion is " + voiceRegion + ", textLanguage is " + textLanguage);
        // With no listener there is nowhere to send a result, so no file is read and no request is
        // made.
        if (listener == null) {
            return;
        }

        // Empty path and missing file share error code -110208 and differ only in message.
        if (TextUtils.isEmpty(voiceFilePath)) {
            listener.onFail(new GSDKError(-110208, "VoiceFilePath is empty"));
            return;
        }
        // A path naming a directory also ends here, since isLocalVoiceFileExist requires a regular
        // file.
        if (!isLocalVoiceFileExist(voiceFilePath)) {
            listener.onFail(new GSDKError(-110208, "LocalVoiceFile is not exist"));
            return;
        }

        // A new Retrofit client is built for every call, aimed at
        // ChannelConstants.GSDK_SERVER_URL.
        VoiceTranslateApi voiceTranslateApi = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(VoiceTranslateApi.class);
        File localVoiceFile = new File(voiceFilePath);
        String voiceData = VoiceFileUtils.readFileData(localVoiceFile);
        String voiceId = VoiceFileUtils.getVoiceId(localVoiceFile.getPath());
        // Each empty input falls back separately. For example, voiceLanguage "", voiceRegion ""
        // and textLanguage "fr" send the SDK's current language as language_code, the country from
        // getCountry as region_code, and "fr" as target_language.
        String language_code = TextUtils.isEmpty(voiceLanguage) ?
                ModuleManager.INSTANCE.getService(ICoreInternalService.class).getCurrentLanguage() : voiceLanguage;
        String region = TextUtils.isEmpty(voiceRegion) ?
                getCountry(ModuleManager.INSTANCE.getAppContext()) : voiceRegion;
        final String targetLanguage = TextUtils.isEmpty(textLanguage) ?
                ModuleManager.INSTANCE.getService(ICoreInternalService.class).getCurrentLanguage() : textLanguage;
        RequestContext context = new RequestContext();
        // Connect, read and write timeouts are each 60000 ms, i.e. 60 seconds.
        context.timeout_connect = 60000;
        context.timeout_read = 60000;
        context.timeout_write = 60000;
        HashMap<String, Object> body = new HashMap<>();
        body.put("voice_id", voiceId);
        body.put("language_code", language_code);
        body.put("region_code", region);
        body.put("target_language", targetLanguage);
        body.put("voice_data", voiceData);
        // The app id is parsed with Integer.parseInt on the calling thread, before enqueue; a
        // non-numeric appId throws NumberFormatException to the caller, and the listener is not
        // called.
        body.put("aid", Integer.parseInt(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().appId));
        body.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        Call<TranslateResponse> translateResponseCall = voiceTranslateApi.translateV2(body, context);
        // enqueue returns at once; the listener hears back only from one of the two callbacks
        // below.
        translateResponseCall.enqueue(new Callback<TranslateResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Call<TranslateResponse> call, SsResponse<TranslateResponse> response) {

                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "2b31e4c2186e4eb580ae7b5981d38390") != null)
                    return;

                // When response is null, neither onSuccess nor onFail is called.
                if (response != null) {
                    TranslateResponse translateResponse = response.body();
                    if (translateResponse == null) {
                        // An empty body is reported as error code 6 with message "no value".
                        listener.onFail(ErrorFactory.create(6, "no value"));
                    } else {
                        // Both conditions must hold. A body with code 0 but message "ok" goes to
                        // onFail, with the code from getStatusCode and the server's message.
                        if (translateResponse.code == 0 && "success".equals(translateResponse.message)) {
                            listener.onSuccess(translateResponse.data);
                        } else {
                            listener.onFail(ErrorFactory.create(translateResponse.getStatusCode(), translateResponse.message));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TranslateResponse> call, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{call, throwable}, this, changeQuickRedirect, false, "b84644afc6daaa2c0dfac455d3edf80a") != null)
                    return;

                // Transport failures use code -113001 and carry the request URL from
                // call.request().
                listener.onFail(ErrorFactory.create(-113001, "network error", call.request().getUrl()));
            }
        });
    }

    /**
     * The double negation reduces to exists() && isFile(), so it is true only for an existing
     * regular file.
     */
    private boolean isLocalVoiceFileExist(final String voiceFilePath) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{voiceFilePath}, this, changeQuickRedirect, false, "62f5f24c7fc0559c6da8e8b55dbfb524");
        if (proxy != null) {
            // A patched result is cast straight to boolean.
            return ((boolean) proxy.result);
        }

        File file = new File(voiceFilePath);
        return !(!file.exists() || !file.isFile());
    }

    @Override
    public void translate(String voiceId, IVoiceTranslateListener listener) {

        if (PatchProxy.proxy(new Object[]{voiceId, listener}, this, changeQuickRedirect, false, "98d06ca5d95c56b82cd80d3b0fe96832") != null)
            return;

        moduleApiMonitor.onApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translate", new String[]{"java.lang.String", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");


        VoiceLogger.INSTANCE.d("gsdk_voice_service", "VoiceTranslateService -> translate, voiceId is " + voiceId);
        // Passing an empty region makes the three-argument form fall back to the current language.
        // Because the call goes through this instance and not the proxy, onApiEnter is reported a
        // second time for that overload.
        translate(voiceId, "", listener);
    }

    @Override
    public void translate(String voiceId, String region, final IVoiceTranslateListener listener) {

        if (PatchProxy.proxy(new Object[]{voiceId, region, listener}, this, changeQuickRedirect, false, "ebf257e32fe3dc1444d258484ce47703") != null)
            return;

        moduleApiMonitor.onApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translate", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");


        // Returns without a request when there is no listener to report to; the monitor report
        // above has already been made.
        if (listener == null) {
            return;
        }
        VoiceTranslateApi voiceTranslateApi = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(VoiceTranslateApi.class);
        String language;
        // The region argument is what gets sent as the language value. An empty region means the
        // SDK's current language is used; otherwise region is passed through as given.
        if (TextUtils.isEmpty(region)) {
            language = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getCurrentLanguage();
        } else {
            language = region;
        }
        RequestContext context = new RequestContext();
        context.timeout_connect = 60000;
        context.timeout_read = 60000;
        context.timeout_write = 60000;
        // Unlike the local-file path, this request carries no app id or access token in the code
        // here, and voiceId is not checked for emptiness first.
        Call<TranslateResponse> translateResponseCall = voiceTranslateApi.translate(voiceId, language, context);
        translateResponseCall.enqueue(new Callback<TranslateResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Call<TranslateResponse> call, SsResponse<TranslateResponse> response) {

                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "68a1e8d3380ee0ed11c6528580cbab99") != null)
                    return;

                // Same response handling as translateLocalVoice: a null response calls nothing, an
                // empty body gives code 6, and only code 0 with message "success" counts as
                // success.
                if (response != null) {
                    TranslateResponse translateResponse = response.body();
                    if (translateResponse == null) {
                        listener.onFail(ErrorFactory.create(6, "no value"));
                    } else {
                        if (translateResponse.code == 0 && "success".equals(translateResponse.message)) {
                            listener.onSuccess(translateResponse.data);
                        } else {
                            listener.onFail(ErrorFactory.create(translateResponse.getStatusCode(), translateResponse.message));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TranslateResponse> call, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{call, throwable}, this, changeQuickRedirect, false, "6afa85553c2166f433e8bae1dc960d29") != null)
                    return;

                listener.onFail(ErrorFactory.create(-113001, "network error", call.request().getUrl()));
            }
        });
    }

    /**
     * Returns the country code from the location service when it returns a Location. Otherwise it
     * falls back to the default Locale's country, which can be an empty string when that locale
     * sets no country.
     */
    private String getCountry(Context context) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "e63ca9c547ddcfca8366825de4434c6d");
        if (proxy != null) {
            // A patched result is cast straight to String.
            return ((String) proxy.result);
        }

        Location location = null;
        ILocationCommonService locationCommonService = ModuleManager.INSTANCE.getService(ILocationCommonService.class);
        // getService can give null here, for example when no location module is registered, so
        // that case is handled by going straight to the Locale fallback.
        if (locationCommonService != null) {
            location = locationCommonService.getLocationInfo(context);
        }
        if (location == null) {
            VoiceLogger.INSTANCE.d("gsdk_voice_service", "VoiceTranslateService -> getCountry, LocationCommon.getLocationInfoFromSp(context) == null");
            return Locale.getDefault().getCountry();
        } else {
            return location.getCountryCode();
        }
    }
}
