// Stand-in for the RTC native engine's speech recognition settings (taken by startASR).
package com.ss.bytertc.engine.data;

public class RTCASRConfig {
    public enum ASRAuthorizationType {
        ASR_AUTHORIZATION_TYPE_TOKEN(0), ASR_AUTHORIZATION_TYPE_SIGNATURE(1);

        private final int value;

        ASRAuthorizationType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public final String userId, accessToken, secretKey, cluster, appId, url;
    public final ASRAuthorizationType authorizationType;
    public final int audioVolumeIndicationInterval;

    public RTCASRConfig(String userId, String accessToken, String secretKey, ASRAuthorizationType authorizationType,
            String cluster, String appId, String url, int audioVolumeIndicationInterval) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.secretKey = secretKey;
        this.authorizationType = authorizationType;
        this.cluster = cluster;
        this.appId = appId;
        this.url = url;
        this.audioVolumeIndicationInterval = audioVolumeIndicationInterval;
    }
}
