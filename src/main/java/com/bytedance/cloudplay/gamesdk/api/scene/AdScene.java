/*
 * Covers ads: requestAd sends an ad request, with or without an extra map. AdListener reports back
 * separately for the request and for the watch outcome, each time with a Result and the extra map.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;
import com.bytedance.cloudplay.gamesdk.mock.Mock;
import com.bytedance.cloudplay.gamesdk.mock.MockParameter;
import com.bytedance.cloudplay.gamesdk.mock.MockType;

import java.util.Map;

/**
 * 和广告相关的场景
 */
public interface AdScene extends Scene<AdScene.AdListener> {

    /**
     * Evaluates to "AdScene".
     */
    String SCENE_NAME = AdScene.class.getSimpleName();

    /**
     * 广告请求
     */
    @Mock(name = "ad", type = MockType.SCENE)
    void requestAd();

    /**
     * 广告请求
     */
    @Mock(name = "ad", type = MockType.SCENE)
    void requestAd(Map<String, Object> extra);

    /**
     * Both callbacks share one shape, a Result plus an extra map; Result names its ad outcomes
     * with codes 13001 to 13006.
     */
    interface AdListener extends Scene.Listener {

        /**
         * 收到服务端的广告请求回包
         * @param result 广告请求结果
         */
        @Mock(name = "ad.onRequestAdResult", type = MockType.CALLBACK)
        void onRequestAdResult(@MockParameter(name = "result") Result result,
                               @MockParameter(name = "extra") Map<String, Object> extra);

        /**
         * 收到服务端的广告观看结果
         * @param result 广告观看结果
         */
        @Mock(name = "ad.onWatchAdResult", type = MockType.CALLBACK)
        void onWatchAdResult(@MockParameter(name = "result") Result result,
                               @MockParameter(name = "extra") Map<String, Object> extra);
    }
}
