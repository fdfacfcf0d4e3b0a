package com.bytedance.ttgame.sdk.module.core.internal;

import com.bytedance.ttgame.core.SdkConfig;

/**
 * The SDK's server URLs, taken from the SDK config's "urls" when this class is first used (after
 * the start has read the config).
 */
public class ChannelConstants {
    public static final String GSDK_SERVER_URL = SdkConfig.url("gsdk_server");
    public static final String BSDK_SERVER_URL = SdkConfig.url("bsdk_server");
}
