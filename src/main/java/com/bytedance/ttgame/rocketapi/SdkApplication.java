package com.bytedance.ttgame.rocketapi;

import android.app.Application;
import android.content.Context;

/** The SDK's start: the application hands itself to RocketCn before the game's activity runs. */
public class SdkApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        RocketCn.getInstance().initAfterAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RocketCn.getInstance().init(this);
    }
}
