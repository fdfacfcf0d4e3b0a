package com.bytedance.ttgame.module.vtranslate.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttnet.http.RequestContext;

import gsdk.impl.voice.DEFAULT.TranslateResponse;

import java.util.Map;

/**
 * The voice translate server: a local voice file sent with the request, or a voice the server has.
 */
public interface VoiceTranslateApi {
    @FormUrlEncoded
    @POST("/gsdk/voice/translate/v2")
    Call<TranslateResponse> translateV2(@FieldMap Map<String, Object> body, @ExtraInfo RequestContext context);

    @FormUrlEncoded
    @POST("/gsdk/voice/translate")
    Call<TranslateResponse> translate(@Field("voice_id") String voiceId, @Field("language") String language,
            @ExtraInfo RequestContext context);
}
