package com.bytedance.ttgame.core.net;

import android.os.Bundle;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.utils.CommonHardwareUtils;
import com.bytedance.ttgame.core.utils.ExtraCommonParamsUtils;
import com.bytedance.ttgame.core.utils.MsdkUtils;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP clients for the SDK's servers. A call marked @AddCommonParam true carries the common
 * parameters: app id, channel, SDK version, device and install ids, the platform, the Google
 * advertising id, and the SDK config's "extra_common_params" and "msdk" values.
 */
public class RetrofitService implements IRetrofitService {
    private final IMainInternalService host;

    public RetrofitService(IMainInternalService host) {
        this.host = host;
    }

    @Override
    public IRetrofit createNewRetrofit(String baseUrl) {
        Retrofit retrofit = new Retrofit(baseUrl, this::commonParams);
        return retrofit::create;
    }

    private Map<String, String> commonParams() {
        SdkConfig config = host.getSdkConfig();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("aid", config.appId);
        params.put("channel", config.channel);
        params.put("sdk_version", config.sdkVersion);
        params.put("device_id", host.getDeviceId());
        params.put("install_id", host.getInstallId());
        params.put("os", "android");
        params.put("google_aid", CommonHardwareUtils.getGoogleAid());
        Bundle extra = new Bundle();
        ExtraCommonParamsUtils.putExtraCommonParams(extra);
        MsdkUtils.putMsdkParams(extra);
        for (String key : extra.keySet()) {
            params.put(key, String.valueOf(extra.get(key)));
        }
        return params;
    }
}
