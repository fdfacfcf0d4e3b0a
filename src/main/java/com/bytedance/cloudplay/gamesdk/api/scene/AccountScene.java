/*
 * Covers the account flow: requestAuthToken starts an auth request. The outcome arrives either
 * through SceneListener as a Result plus an access token, or through TicketListener as a Result
 * plus a session ticket.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;
import com.bytedance.cloudplay.gamesdk.mock.Mock;
import com.bytedance.cloudplay.gamesdk.mock.MockParameter;
import com.bytedance.cloudplay.gamesdk.mock.MockType;

/**
 * 和账号相关的场景
 */
public interface AccountScene extends Scene<Scene.Listener> {

    /**
     * Implicitly public static final, and evaluates to "AccountScene".
     */
    String SCENE_NAME = AccountScene.class.getSimpleName();

    /**
     * 鉴权请求
     */
    @Mock(name = "login", type = MockType.SCENE)
    void requestAuthToken();

    /**
     * The scene's type parameter is the base Scene.Listener, so both this interface and
     * TicketListener fit it.
     */
    interface SceneListener extends Scene.Listener {

        /**
         * 收到服务端的鉴权结果
         * @param result 鉴权结果
         * @param token access token
         */
        @Mock(name = "login.onCheckTokenResult", type = MockType.CALLBACK)
        void onCheckTokenResult(@MockParameter(name = "result") Result result,
                                @MockParameter(name = "token") String token);
    }

    interface TicketListener extends Scene.Listener {

        /**
         * 获取sessionTicket结果回调
         */
        void onCheckTicketResult(Result result, String sessionTicket);
    }
}
